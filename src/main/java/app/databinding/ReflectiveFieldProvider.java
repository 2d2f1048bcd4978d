/*
 * Wraps three untyped fields and a kind so one class can serve as a reflective field accessor, a
 * provider of CreationContextFactory, or a cloneable holder of a_2 values. Reflection failures are
 * rethrown as zzbx carrying the field name and both class names.
 */
package app.databinding;

import android.content.Context;

import com.google.android.gms.internal.measurement.a_2;
import com.google.android.play.core.internal.zzbx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.time.Clock;
import provider.ValueProvider;

/**
 * Fields change meaning with kind: target, Field and Class for reflection; three providers for
 * CreationContextFactory; or, for kind 3, two a_2 values and a list of a_2.
 */
public class ReflectiveFieldProvider implements ValueProvider {
	public Object target;
	public Object field;
	public final Object type;
	public final int kind;

	public ReflectiveFieldProvider(Object object, Object field, Object cls, int kind) {
		this.kind = kind;
		this.target = object;
		this.field = field;
		this.type = cls;
	}

	public Object getFieldValue() {
		try {
			// Any failure, including the Class.cast mismatch when the field holds another type, is
			// caught below and wrapped.
			return ((Class) this.type).cast(((Field) this.field).get(this.target));
		} catch (Exception e) {
			throw new zzbx(String.format("Failed to get value of field %s of type %s on object of type %s", ((Field) this.field).getName(), this.target.getClass().getName(), ((Class) this.type).getName()), e);
		}
	}

	public void setFieldValue(Object value) {
		// No type check runs first; Field.set rejects a wrong-typed value with
		// IllegalArgumentException, which is wrapped like any other failure.
		try {
			((Field) this.field).set(this.target, value);
		} catch (Exception e) {
			throw new zzbx(String.format("Failed to set value of field %s of type %s on object of type %s", ((Field) this.field).getName(), this.target.getClass().getName(), ((Class) this.type).getName()), e);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		switch (this.kind) {
			case 3:
				// The copy's target is a clone of this target, and its constructor derives field
				// from that clone; each list entry is cloned into the copy's own new list.
				ReflectiveFieldProvider copy = new ReflectiveFieldProvider(((a_2) this.target).clone());
				for (a_2 entry : (List<a_2>) this.type) {
					((List) copy.type).add(entry.clone());
				}
				return copy;
			default:
				return super.clone();
		}
	}

	@Override
	public Object get() {
		// New CreationContextFactory on every call. field and type must yield Clock, or the cast
		// fails.
		Context context = (Context) ((ValueProvider) this.target).get();
		Clock first = (Clock) ((ValueProvider) this.field).get();
		Clock second = (Clock) ((ValueProvider) this.type).get();
		return CreationContextFactory_Factory.newInstance(context, first, second);
	}

	public ReflectiveFieldProvider() {
		this.kind = 3;
		// Builds kind 3 state from two new a_2 objects and an empty list, so clone has nothing to
		// copy from the list until entries are added.
		this.target = new a_2("", 0L, null);
		this.field = new a_2("", 0L, null);
		this.type = new ArrayList<>();
	}

	public ReflectiveFieldProvider(a_2 original) {
		this.kind = 3;
		this.target = original;
		this.field = original.clone();
		this.type = new ArrayList<>();
	}
}
