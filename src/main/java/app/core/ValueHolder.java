/*
 * Makes LazyValue concrete by keeping the value in a plain field. The inherited synchronized
 * getOrLoad controls when the field is written.
 */
package app.core;

public final class ValueHolder<T> extends LazyValue<T> {
	private T value;
	
	public ValueHolder() {
		this((byte) 0);
	}
	
	private ValueHolder(byte marker) {
		super((byte) 0);
	}
	
	@Override
	protected final T getValue() {
		return value;
	}
	
	@Override
	protected final void setValue(T value) {
		this.value = value;
	}
}
