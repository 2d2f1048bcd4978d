/*
 * Fixed-capacity stack of pooled objects: acquire pops the last one or returns null when empty,
 * and release pushes while room remains and returns false when full. Except with kind 0, release
 * first scans the pool by identity and throws on a duplicate.
 */
package app.solver;

import androidx.core.util.Pools;

public class ObjectPool implements Pools.Pool {
	// Kind 0 releases without the duplicate check; the no-arg form (kind 2) holds a StringBuilder instead of an array
	public final int kind;

	public final Object pool;

	public int size;

	public ObjectPool() {
		this.kind = 2;
		this.size = 0;
		this.pool = new StringBuilder();
	}

	public ObjectPool(int maxSize, int kind) {
		this.kind = kind;
		if (maxSize <= 0) {
			throw new IllegalArgumentException("The max pool size must be > 0");
		}
		this.pool = new Object[maxSize];
	}

	@Override
	public Object acquire() {
		int count = this.size;
		if (count > 0) {
			int last = count - 1;
			Object[] items = (Object[]) this.pool;
			Object item = items[last];
			// The slot is cleared so the pool keeps no reference to the object it hands out.
			items[last] = null;
			this.size = count - 1;
			return item;
		}
		return null;
	}

	@Override
	public boolean release(Object obj) {
		if (this.kind != 0 && isInPool(obj)) {
			throw new IllegalStateException("Already in the pool!");
		}
		int count = this.size;
		Object[] items = (Object[]) this.pool;
		if (count < items.length) {
			items[count] = obj;
			this.size = count + 1;
			return true;
		}
		return false;
	}

	public boolean isInPool(Object obj) {
		for (int i = 0; i < this.size; i++) {
			if (((Object[]) this.pool)[i] == obj) {
				return true;
			}
		}
		return false;
	}
}
