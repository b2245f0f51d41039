/*
 * Small text and content helpers: span styling over a whole string, cleanup of null-like text,
 * file-name extraction from a Content-Disposition header, PDF and image checks on raw bytes, and
 * MIME lookup by file extension.
 */
package util;

import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.webkit.MimeTypeMap;

public class StringUtils {
    /**
     * A relative size of 1.2 draws text at 120% of its normal size.
     */
    public static final float PROPORTION_DEFAULT = 1.2f;

    /**
     * The span covers the whole string with no flags; with PROPORTION_DEFAULT all text grows by a
     * fifth.
     */
    public static SpannableString getResizableSpannableString(String strContent, float fProportion) {
        SpannableString spannableContentString = new SpannableString(strContent);
        RelativeSizeSpan proportionSpan = new RelativeSizeSpan(fProportion);
        spannableContentString.setSpan(proportionSpan, 0, spannableContentString.length(), 0);
        return spannableContentString;
    }

    public static SpannableString getUnderlinedSpannableString(String strContent) {
        SpannableString spannableContentString = new SpannableString(strContent);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableContentString.setSpan(underlineSpan, 0, spannableContentString.length(), 0);
        return spannableContentString;
    }

    /**
     * Trims first, so "  NULL " becomes empty and " abc " becomes "abc"; the result is never null.
     */
    public static String removeNullStrings(String strString) {
        String returnString = "";
        /* If string is null, "Null", "NULL" etc then return empty string */
        if (strString != null) {
            strString = strString.trim();
            if (!strString.equalsIgnoreCase("null")) {
                returnString = strString;
            }
        }
        return returnString;
    }

    /**
     * Needs "attachment" in any case, then takes everything after the first filename marker,
     * trimmed. "attachment; filename=report.pdf" gives report.pdf, and quotes or trailing
     * parameters stay in the result. The spaced form "filename =" matches only in lower case, the
     * plain form in any case; without a marker the result is null.
     */
    public static String getFileNameFromContentDispositionHeader(String strContentDispositionHeader) {
        String strFileName = null;
        if (strContentDispositionHeader != null && strContentDispositionHeader.toLowerCase().contains("attachment")) {
            if (strContentDispositionHeader.contains("filename =")) {
                strFileName = strContentDispositionHeader.split("filename =")[1];
                strFileName = strFileName.trim();
            } else if (strContentDispositionHeader.toLowerCase().contains("filename=")) {
                strFileName = strContentDispositionHeader.split("(?i)filename=")[1];
                strFileName = strFileName.trim();
            }
        }
        return strFileName;
    }

    public boolean isPdf(byte[] contentBytes) {
        // Requires the "%PDF-" header and a "%%EOF" trailer within the last bytes
        if (contentBytes != null && contentBytes.length >= 5 && contentBytes[0] == '%' && contentBytes[1] == 'P' && contentBytes[2] == 'D' && contentBytes[3] == 'F' && contentBytes[4] == '-') {
            int trailerIndex = 0;
            // The trailer search starts 8 bytes from the end, clamped at 0: a 100-byte array is
            // scanned from index 92, a 6-byte one from index 0. The marker letters must appear in
            // order for trailerIndex to reach 5.
            int trailerStart = Math.max(0, contentBytes.length - 8);
            for (int i = trailerStart; i < contentBytes.length; i++) {
                if (trailerIndex == 0 && contentBytes[i] == '%') {
                    trailerIndex++;
                }
                if (trailerIndex == 1 && contentBytes[i] == '%') {
                    trailerIndex++;
                }
                if (trailerIndex == 2 && contentBytes[i] == 'E') {
                    trailerIndex++;
                }
                if (trailerIndex == 3 && contentBytes[i] == 'O') {
                    trailerIndex++;
                }
                if (trailerIndex == 4 && contentBytes[i] == 'F') {
                    trailerIndex++;
                }
            }
            if (trailerIndex == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when BitmapFactory can decode the bytes into a bitmap; null or empty arrays are
     * rejected before decoding.
     */
    public static boolean isValidImage(byte[] contentBytes) {
        if (contentBytes == null || contentBytes.length == 0) return false;
        return BitmapFactory.decodeByteArray(contentBytes, 0, contentBytes.length) != null;
    }

    /**
     * Takes the extension from the URL and maps it through the platform's MimeTypeMap; "doc/a.pdf"
     * gives application/pdf, and null comes back when the extension is unknown.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
