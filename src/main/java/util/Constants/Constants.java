/*
 * Gathers default values for network timeouts, proxy, tenant, cached login and screen size, along
 * with the separator and protocol strings used to build text and URLs. It also holds the yes and
 * no flags and the default server base addresses. Every empty-string and false default here is the
 * starting value before any setting is stored.
 */
package util.Constants;

public class Constants {

    /**
     * All four timeouts share the value 10; the time unit is decided by the code that applies
     * them.
     */
    public static final int DEFAULT_READ_TIMEOUT = 10;
    public static final int DEFAULT_CONNECTION_TIMEOUT = 10;
    public static final int DEFAULT_WRITE_TIMEOUT = 10;

    public static final int DEFAULT_CALL_TIMEOUT = 10;

    /**
     * Proxy, tenant and cached credential defaults are empty strings, and their switches default
     * to false.
     */
    public static final String DEFAULT_PROXY_USERNAME_AS_STRING = "";
    public static final String DEFAULT_PROXY_PASSWORD_AS_STRING = "";
    public static final boolean DEFAULT_PROXY_SWITCH_AS_BOOLEAN = false;
    public static final boolean DEFAULT_TENANT_SWITCH_AS_BOOLEAN = false;
    public static final String DEFAULT_CACHED_TENANT_ID_AS_STRING = "";
    public static final String DEFAULT_CACHED_USERNAME_AS_STRING = "";
    public static final String DEFAULT_CACHED_PASSWORD_AS_STRING = "";
    public static final boolean DEFAULT_AUTO_LOGIN_AS_BOOLEAN = false;
    public static final int DEFAULT_SCREEN_WIDTH_PORTRAIT = 320; // this is the default screen width in portrait mode
    public static final int DEFAULT_SCREEN_HEIGHT_LANDSCAPE = 100; // this is the default screen height in landscape mode
    public static final float DEFAULT_SCREEN_DIAGONAL_SIZE = 6; // this is the default screen diagonal size

    /**
     * This is the four-letter text "null", not a null reference, so it only matches a string with
     * that exact content.
     */
    public static final String NULL_STRING = "null";
    public static final String COLON = ":";
    public static final String DOUBLE_PIPE = "||";
    public static final String BITWISE_AND = "&";
    public static final String DOUBLE_FORWARD_SLASH = "//";
    public static final String QUESTION_MARK = "?";
    public static final String EQUAL = "=";
    public static final String COMMA = ",";
    public static final String LEFT_ROUND_BRACKET = "(";
    public static final String RIGHT_ROUND_BRACKET = ")";
    /**
     * The value carries a space on each side, so joining "A", this and "B" gives "A - B".
     */
    public static final String HYPHEN = " - ";
    public static final String PROTOCOL_HTTPS = "https";
    public static final String PROTOCOL_HTTP = "http";

    public static final boolean DEFAULT_V10x_ENVIRONMENT_AS_BOOLEAN = false;

    /**
     * These single letters are the flag values, and "Y" also equals the fallback reassign
     * privilege.
     */
    public static final String NO = "N";
    public static final String YES = "Y";

    /**
     * This is the only boolean default here that is true.
     */
    public static final boolean DEFAULT_SETTINGS_CHECK_AS_BOOLEAN = true;
    /**
     * Neither base address ends with "/", and the URLConstants paths don't start with one, so
     * URL_SEPARATOR must go between them.
     */
    public static final String DEFAULT_PUBLIC_SERVER_AS_STRING = "https://enterprise.public-cloud.example/prod";
    public static final String DEFAULT_SERVER_AS_STRING = "https://solutions.private-cloud.example/prod";

    public static final String NOT_APPLICABLE = "N/A";
    public static final String URL_SEPARATOR = "/";
}
