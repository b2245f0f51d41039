/*
 * Caches one Typeface per asset path, so each font file is read from the assets only once per
 * process; the lock on the map lets several threads share the cache.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the assets once and keeps them by asset path.
 */
public class Typefaces {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public static Typeface get(Context context, String assetPath) {
        synchronized (CACHE) {
            Typeface typeface = CACHE.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                CACHE.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
