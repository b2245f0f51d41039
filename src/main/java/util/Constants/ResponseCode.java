package util.Constants;

/**
 * RESPONSE CODES from NETWORK AUTHENTICATION
 */

public class ResponseCode {

    /**
     * Standard HTTP status codes. Any other status, such as 500, matches none of these.
     */
    public static final int SUCCESS = 200;
    public static final int UNAUTHORIZED = 401;
    public static final int NOT_FOUND = 404;

}
