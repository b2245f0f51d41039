/*
 * Exposes the running device's API level and named constants for common platform releases, so a
 * caller can write, for example, getCurrentAndroidVersion() >= VERSION_LOLLIPOP.
 */
package util;

import android.os.Build;

public class AndroidUtils {

    /**
     * Each constant copies the matching Build.VERSION_CODES value.
     */
    public static final int VERSION_ICE_CREAM_SANDWICH = Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final int VERSION_JELLY_BEAN = Build.VERSION_CODES.JELLY_BEAN;
    public static final int VERSION_KITKAT = Build.VERSION_CODES.KITKAT;
    public static final int VERSION_LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;
    public static final int VERSION_MARSHMALLOW = Build.VERSION_CODES.M;
    public static final int VERSION_NOUGAT = Build.VERSION_CODES.N;

    public static int getCurrentAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }


}
