// Stands in for Glide's array pool (obfuscated bitmap_recycle.b_2): f = ArrayPool.get, d = ArrayPool.put.
package com.bumptech.glide.load.engine.bitmap_recycle;

public class b_2 {
    private final ArrayPool pool;

    public b_2(ArrayPool pool) {
        this.pool = pool;
    }

    public <T> T f(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    public <T> void d(T array) {
        pool.put(array);
    }
}
