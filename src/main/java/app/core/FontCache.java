/*
 * Loads typefaces from the assets "fonts/" folder and keeps one per file name.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public final class FontCache {
	
	private static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();
	
	// Returns null when the asset cannot be loaded.
	public static Typeface loadFont(Context context, String fileName) {
		Typeface typeface;
		
		// The lookup and insert run under one lock, so concurrent callers see the same cached
		// typeface.
		synchronized (typefaceCache) {
			if (!typefaceCache.containsKey(fileName)) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fileName));
					typefaceCache.put(fileName, typeface);
				} catch (RuntimeException rtex) {
					// A failed load is not cached, so a later call with the same name tries again.
					return null;
				}
			} else
				typeface = typefaceCache.get(fileName);
		}
		
		return typeface;
	}
}
