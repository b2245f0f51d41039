package util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size helpers.
 */
public class ScreenUtils {

    /**
     * Devices narrower than 600 dip (phones) stay in portrait; wider ones (the two-pane layouts)
     * may rotate.
     */
    public static boolean isPortraitOnly(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /**
     * For example 10 dip on a density of 2.0 gives 20 pixels.
     */
    public static int convertDIPToPixels(Context context, int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Width (x) and height (y) of the screen in dip.
     */
    public static Point getScreenDimensionsInDIP(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new Point(Math.round(displayMetrics.widthPixels / displayMetrics.density),
                Math.round(displayMetrics.heightPixels / displayMetrics.density));
    }
}
