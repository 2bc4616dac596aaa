/*
 * Holds one shared string constant, EMPTY_STRING, whose value is null.
 */
package app.core;

public final class Constants {
	
	public static final String EMPTY_STRING = null;
}
