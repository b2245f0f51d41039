/*
 * Gives the key names for the public-cloud flag, the server address and the v10x mode setting.
 */
package util.Constants;

public class MDMConstants {

    public static final String KEY_PUBLIC_CLOUD = "publicCloud";
    public static final String KEY_SERVER_URL = "environmentUrl";
    public static final String KEY_V10X_MODE = "v10xEnvironment";
}
