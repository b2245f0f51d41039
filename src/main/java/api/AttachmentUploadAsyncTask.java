/*
 * Uploads one document to the server's uploadDocument endpoint on a background thread and reports
 * the outcome to a listener. The constructor prepares everything up front: it encrypts the
 * credentials, Base64-encodes the file, builds the form string and picks the endpoint path.
 * doInBackground posts those bytes over HttpURLConnection and returns the status plus body, or
 * null on any exception. onPostExecute, on the main thread, parses a success body and calls one
 * listener method when a listener is set.
 */
package api;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import model.ApiResponse;
import model.AppSingleton;
import model.UploadDocumentResponse;

import parser.UploadDocumentResponseXMLParser;

import util.ApplicationUtils;
import util.Constants.ResponseCode;

public class AttachmentUploadAsyncTask extends AsyncTask<Void, Void, ApiResponse> {
    private final OnDocumentUploadFinishedListener mOnDocumentUploadFinishedListener;
    private final byte[] postData;
    private final String url;

    public AttachmentUploadAsyncTask(String username, String password, String documentId, String documentTypeId, String fileName, byte[] fileBuffer, OnDocumentUploadFinishedListener onDocumentUploadFinishedListener) {
        this.mOnDocumentUploadFinishedListener = onDocumentUploadFinishedListener;
        // Base64.DEFAULT inserts a newline every 76 characters, and the whole file is held in
        // memory as a string before sending.
        String postStringEncoded = ApplicationUtils.getUploadDocumentParamStringToBeEncrypted(ApplicationUtils.getEncryptedString(username), ApplicationUtils.getEncryptedString(password), documentId,
                documentTypeId, fileName, Base64.encodeToString(fileBuffer, Base64.DEFAULT));

        // Content-Length below is taken from this byte count, which exceeds the character count
        // when the text holds non-ASCII characters.
        this.postData = postStringEncoded.getBytes(StandardCharsets.UTF_8);
        // The path depends on the server mode flag in AppSingleton; either path is appended to the
        // slash-terminated base URL.
        url = ApiClient.getBaseUrl() + (AppSingleton.getInstance().isInV10xMode() ? "MSPluginWebService/MSPlugin/MSPluginWS/uploadDocument" :
                "MSPluginWebService/resources/MSPluginWS/uploadDocument");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        URL url;
        try {
            url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            //proxy authentication
            if (AppSingleton.getInstance().isProxyEnabled()) {
                // Setting the default Authenticator is process-wide, so every later
                // HttpURLConnection in the app uses these proxy credentials.
                System.setProperty("java.net.useSystemProxies", "true");
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(AppSingleton.getInstance().getProxyUsername(), AppSingleton.getInstance().getProxyPassword().toCharArray());
                    }
                });
            }

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("Content-Length", Integer.toString(this.postData.length));
            connection.setUseCaches(false);
            // 180 * 1000 ms is three minutes, for both reading and connecting.
            connection.setReadTimeout(180 * 1000);
            connection.setConnectTimeout(180 * 1000);

            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(this.postData);
            outputStream.flush();
            outputStream.close();

            int responseCode = connection.getResponseCode();
            // getInputStream throws for codes 400 and above, so the error stream is read for those
            // instead.
            String bodyResponse = readStream(responseCode < 400 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
            return new ApiResponse(responseCode, bodyResponse);

        } catch (Exception e) {
            // Any failure becomes null, which onPostExecute reports as a generic upload failure.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        super.onPostExecute(apiResponse);
        if (mOnDocumentUploadFinishedListener != null) {
            if (apiResponse != null) {
                int responseCode = apiResponse.getStatusCode();
                // A non-success status, e.g. 500, yields the message 500 - Upload Document Failed
                // without parsing the body.
                if (responseCode == ResponseCode.SUCCESS) {
                    UploadDocumentResponse uploadDocumentResponse = UploadDocumentResponseXMLParser.parseUploadDocumentXMLData(apiResponse.getResponse());
                    if (uploadDocumentResponse != null) {
                        mOnDocumentUploadFinishedListener.onDocumentUploadedToServerSuccessfully(uploadDocumentResponse);
                    } else {
                        mOnDocumentUploadFinishedListener.onDocumentUploadToServerFailed("Upload Document Failed - Parsing failed");
                    }

                } else {
                    mOnDocumentUploadFinishedListener.onDocumentUploadToServerFailed("" + responseCode + " - Upload Document Failed");
                }

            } else {
                mOnDocumentUploadFinishedListener.onDocumentUploadToServerFailed("Upload Document Failed");
            }
        }
    }


    /**
     * Lines are joined without separators and decoded with the platform default charset. A null
     * stream or a read error returns null, so the response body becomes null.
     */
    private String readStream(InputStream in) {
        BufferedReader reader;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return builder.toString();
    }

    /**
     * Implemented by the caller; one of the two methods is called per finished task when the
     * listener is non-null.
     */
    public interface OnDocumentUploadFinishedListener {
        void onDocumentUploadedToServerSuccessfully(UploadDocumentResponse uploadDocumentResponse);

        void onDocumentUploadToServerFailed(String errorMessage);
    }
}
