// Stand-in for outside code: the Decoder.BASE64Decoder class the app was built with is not served by
// any registry. Only the member the app calls is here.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    /**
     * Decodes base64 text, skipping line breaks and other whitespace.
     */
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
