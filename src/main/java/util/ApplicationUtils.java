/*
 * Builds the parameter strings sent in requests; each starts with the username and password pair
 * and then appends request-specific keys. It also offers helpers that read Y-style boolean flags,
 * pass a string to SecureUtils for encryption, and Base64-decode a response body. Only the upload
 * builder URL-encodes its keys and values; the other builders join values exactly as given. All
 * members are static, and the only shared state is the fixed set of strings treated as true.
 */
package util;

import Decoder.BASE64Decoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ApplicationUtils {

    /**
     * This is the only string treated as true, and matching happens after the input is
     * upper-cased.
     */
    private static final String[] TRUE_BOOLEAN_SET_VALUES = {"Y"};
    private static Set<String> trueBooleanStringSet = new HashSet<>(Arrays.asList(TRUE_BOOLEAN_SET_VALUES));

    private static final String PARAMS_OBJECT_TYPE = "pObjectType";
    private static final String PARAMS_OBJECT_NAME = "pObjectName";

    public static final String PARAMS_USERNAME = "username";
    public static final String PARAMS_PASSWORD = "password";
    private static final String PARAMS_NOTIFICATION_ID = "notificationID";
    private static final String PARAMS_FLYSHEET_ORASEQ = "docflysheetoraseq";
    private static final String PARAMS_COMMENTS_DOCUMENT_ORASEQ = "docoraseq";
    private static final String PARAMS_LOV_ORASEQ = "lovOraseq";
    private static final String PARAMS_IMG_URL = "imgUrl";

    public static final String PARAMS_DOCUMENT_ID = "documentId";
    public static final String PARAMS_DOCUMENT_TYPE_ID = "documentTypeId";
    public static final String PARAMS_DOCUMENT_FILE_NAME = "fileName";
    public static final String PARAMS_DOCUMENT_ENCODED_DATA = "encodedData";

    /**
     * Null or empty input gives false. Otherwise the upper-cased text must equal Y exactly, so "y"
     * is true while "yes", "N" or " Y" are false.
     */
    public static boolean getBooleanValueForBooleanString(String booleanString) {
        if (booleanString == null || booleanString.isEmpty())
            return false;

        booleanString = booleanString.toUpperCase();
        return trueBooleanStringSet.contains(booleanString);
    }

    /**
     * Produces username=<username>&password=<password> with the values inserted unencoded. Every
     * builder below except the upload one starts from this string.
     */
    public static String getAuthenticationStringToBeEncrypted(String username, String password) {
        return PARAMS_USERNAME + "=" + username
                + "&" + PARAMS_PASSWORD + "=" + password;
    }

    public static String getNotificationBodyParamStringToBeEncrypted(String username, String password, String notificationId) {
        String authenticationParamString = ApplicationUtils.getAuthenticationStringToBeEncrypted(username, password);
        return authenticationParamString
                + "&" + PARAMS_NOTIFICATION_ID + "=" + notificationId;
    }


    public static String getButtonPrivilegeParamStringToBeEncrypted(String username, String password, String paramObjectType, String paramObjectName) {
        String authenticationParamString = ApplicationUtils.getAuthenticationStringToBeEncrypted(username, password);
        return authenticationParamString
                + "&" + PARAMS_OBJECT_TYPE + "=" + paramObjectType
                + "&" + PARAMS_OBJECT_NAME + "=" + paramObjectName;
    }

    public static String getNotificationFlysheetStructureParamStringToBeEncrypted(String username, String password, String notificationId, String flysheetOraseq) {
        String authenticationParamString = ApplicationUtils.getAuthenticationStringToBeEncrypted(username, password);
        return authenticationParamString
                + "&" + PARAMS_NOTIFICATION_ID + "=" + notificationId
                + "&" + PARAMS_FLYSHEET_ORASEQ + "=" + flysheetOraseq;
    }

    /**
     * Example: user a, password b and document 7 give username=a&password=b&docoraseq=7.
     */
    public static String getCommentsParamStringToBeEncrypted(String username, String password, String documentOraseq) {
        String authenticationParamString = ApplicationUtils.getAuthenticationStringToBeEncrypted(username, password);
        return authenticationParamString + "&" + PARAMS_COMMENTS_DOCUMENT_ORASEQ + "=" + documentOraseq;
    }

    public static String getLOVParamStringToBeEncrypted(String username, String password, String lovOraseq) {
        String authenticationParamString = ApplicationUtils.getAuthenticationStringToBeEncrypted(username, password);
        return authenticationParamString + "&" + PARAMS_LOV_ORASEQ + "=" + lovOraseq;
    }


    public static String getApprovalAttachmentParamStringToBeEncrypted(String username, String password, String imgUrl) {
        String authenticationParamString = ApplicationUtils.getAuthenticationStringToBeEncrypted(username, password);
        return authenticationParamString
                + "&" + PARAMS_IMG_URL + "=" + imgUrl;
    }

    /**
     * Every key and value is form-encoded as UTF-8, so the file name "my file&1.pdf" becomes
     * my+file%261.pdf, and the characters +, / and = in encodedData become %2B, %2F and %3D.
     */
    public static String getUploadDocumentParamStringToBeEncrypted(String username, String password, String documentId, String documentTypeId, String fileName, String encodedData) {
        return encodeParam(PARAMS_USERNAME) + "=" + encodeParam(username)
                + "&" + encodeParam(PARAMS_PASSWORD) + "=" + encodeParam(password)
                + "&" + encodeParam(PARAMS_DOCUMENT_ID) + "=" + encodeParam(documentId)
                + "&" + encodeParam(PARAMS_DOCUMENT_TYPE_ID) + "=" + encodeParam(documentTypeId)
                + "&" + encodeParam(PARAMS_DOCUMENT_FILE_NAME) + "=" + encodeParam(fileName)
                + "&" + encodeParam(PARAMS_DOCUMENT_ENCODED_DATA) + "=" + encodeParam(encodedData);
    }

    /**
     * Delegates to SecureUtils.getBaseUtil().getEncrypted. Any of the six listed crypto exceptions
     * is printed and turned into an empty string, so a caller sees a failure only as that empty
     * result.
     */
    public static String getEncryptedString(String originalString) {
        try {
            return SecureUtils.getBaseUtil().getEncrypted(originalString);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only Base64-decodes the input; no cipher is applied in this method. Any exception during
     * decoding is printed and yields null.
     */
    public static String getDecryptedNotificationBodyXML(String notificationBodyBase64EncodedString) {
        byte[] decodedValue;
        try {
            decodedValue = new BASE64Decoder().decodeBuffer(notificationBodyBase64EncodedString);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The bytes are turned into text with the platform's default charset.
        return new String(decodedValue);
    }

    /**
     * Form-encodes one value as UTF-8, and returns an empty string if that charset is reported as
     * unsupported.
     */
    private static String encodeParam(String param) {
        String encodedParam = "";
        try {
            encodedParam = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedParam;
    }

}
