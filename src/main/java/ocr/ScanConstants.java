/*
 * Shared scan keys and codes: the source preference extra with gallery 1 and camera 2, fragment
 * argument keys, the temp directory name and the gallery request code.
 */
package ocr;

public  abstract class ScanConstants {
    public final static String OPEN_INTENT_PREFERENCE = "open_intent_preference";
    public final static int OPEN_GALLERY = 1;
    public final static int OPEN_CAMERA = 2;
    static final String SELECTED_BITMAP = "selectedBitmap";
    static final String SCANNED_RESULT = "scannedResult";
    static final String PHOTO_RESULT = "photo_result";
    static final String IMAGE_PATH ="scantemp";
    static final int PICKFILE_REQUEST_CODE = 3;
}
