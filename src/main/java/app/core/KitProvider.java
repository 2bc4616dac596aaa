/*
 * Declares a source of kits, returned as a collection of any element type.
 */
package app.core;

import java.util.Collection;

public interface KitProvider {
	
	Collection<?> getKits();
}
