// Stand-in for outside code: the Decoder.BASE64Encoder class the app was built with is not served by
// any registry. Only the member the app calls is here.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    /**
     * Encodes the bytes as base64 on one line (no line breaks), because the result goes into
     * query parameters and HTTP headers.
     */
    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
