/*
 * Holds a value that is created on first request. Subclasses supply the storage through getValue
 * and setValue.
 */
package app.core;

import android.content.Context;

public abstract class LazyValue<T> {
	private LazyValue<T> next = null;
	
	public LazyValue() {
		this((byte) 0);
	}
	
	public LazyValue(byte marker) { }
	
	protected abstract T getValue();
	protected abstract void setValue(T value);
	
	/**
	 * Synchronized on this instance, so at most one load runs at a time. A stored non-null value
	 * is returned without calling the loader. A loader that returns null causes a
	 * NullPointerException and stores nothing.
	 */
	public final synchronized T getOrLoad(Context context, Loaders.Loader<T> creator) {
		T value = getValue();
		if (value != null)
			return value;
		
		T new_value = creator.load(context);
		if (new_value == null)
			throw new NullPointerException();
		
		setValue(new_value);
		return new_value;
	}
	
}
