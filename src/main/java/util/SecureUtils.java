/*
 * Encrypts and decrypts strings with triple DES in CBC mode with PKCS5 padding, using a key and IV
 * held as strings and converted with the platform default charset. Ciphertext is Base64-encoded
 * twice, and decryption peels both layers before decrypting. Only output of getEncrypted made with
 * the same key and IV round-trips. Instances come from getBaseUtil.
 */
package util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureUtils {
    String key, initializationVector;

    private SecureUtils(String key, String initializationVector) {
        this.key = key;
        this.initializationVector = initializationVector;
    }

    /**
     * The cipher bytes are Base64-encoded, the resulting text is turned back into bytes, and those
     * are encoded again, so the output is Base64 of Base64 text.
     */
    public String getEncrypted(String originalString) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] messageBytes = originalString.getBytes();
        byte[] keyBytes = key.getBytes();
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        SecretKeySpec keySpecification = new SecretKeySpec(keyBytes, "DESede");
        String IV = initializationVector;
        IvParameterSpec ivSpecification = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpecification, ivSpecification);
        byte[] encryptMessage = cipher.doFinal(messageBytes);
        byte[] base64Encoded = new BASE64Encoder().encode(encryptMessage).getBytes();
        return new BASE64Encoder().encode(base64Encoded);
    }

    /**
     * Undoes getEncrypted step by step: outer Base64 decode, bytes to text, inner decode, then
     * decrypt. A different key or IV, or altered input, usually fails with BadPaddingException.
     */
    public String getDecrypted(String encodedString) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        byte[] base64Bytes = new BASE64Decoder().decodeBuffer(encodedString);
        String decodeStr = new String(base64Bytes);
        byte[] encryptedData = new BASE64Decoder().decodeBuffer(decodeStr);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        byte[] keyBytes = key.getBytes();
        String IV = initializationVector;
        IvParameterSpec ivSpecification = new IvParameterSpec(IV.getBytes());
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DESede");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpecification);
        byte[] decrypted = cipher.doFinal(encryptedData);
        return new String(decrypted);
    }

    /**
     * Builds an instance from the fixed key and IV strings. DESede needs the IV bytes to number 8,
     * and the key bytes must form a valid triple-DES key, or cipher init throws.
     */
    public static SecureUtils getBaseUtil() {
        String key = "REPLACE_WITH_24_BYTE_KEY";
        String initializationVector = "IV_8BYTE";
        return new SecureUtils(key, initializationVector);
    }
}
