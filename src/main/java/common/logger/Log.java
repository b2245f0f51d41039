package common.logger;

/**
 * Logs through android.util.Log; a null message is logged as "null".
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
