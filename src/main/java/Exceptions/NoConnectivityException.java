/*
 * An IOException whose message is always the fixed text "No Internet Connection."
 */
package Exceptions;

import java.io.IOException;

public class NoConnectivityException  extends IOException {
    @Override
    public String getMessage() {
        return "No Internet Connection.";
    }
}
