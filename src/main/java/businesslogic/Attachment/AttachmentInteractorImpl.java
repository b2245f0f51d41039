/*
 * Uploads one document to the MSPlugin web service. The credentials go through
 * ApplicationUtils.getEncryptedString and the file bytes are Base64-encoded. The endpoint path is
 * chosen by AppSingleton's V10x mode, and the Retrofit call is enqueued asynchronously. The String
 * reply is parsed as XML by UploadDocumentResponseXMLParser, and each result path ends in a single
 * listener call carrying attachmentId, so the caller can match results to uploads.
 */
package businesslogic.Attachment;

import android.util.Base64;

import api.ApiClient;
import api.ApiInterface;

import common.logger.Log;

import interfaces.Interactor.AttachmentInteractor;

import model.AppSingleton;
import model.UploadDocumentResponse;

import parser.UploadDocumentResponseXMLParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;

public class AttachmentInteractorImpl implements AttachmentInteractor {

    @Override
    public void uploadDocumentToServer(final String attachmentId,
                                       String tenantIdWithUsername, String password,
                                       String documentOraseq, String documentTypeOraseq,
                                       String fileName, byte[] value,
                                       final OnDocumentUploadFinishedListener listener) {

        // A new ApiInterface is built from the HTTP_TYPE_UNSAFE default client on every upload.
        ApiInterface apiService =
                ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        //First encrypt the credentials
        tenantIdWithUsername = ApplicationUtils.getEncryptedString(tenantIdWithUsername);
        // Only the username and password are passed to getEncryptedString; the two Oraseq values
        // and fileName are sent as given.
        password = ApplicationUtils.getEncryptedString(password);
        // Base64.DEFAULT wraps lines and ends with a newline; for example, 300 bytes become 400
        // characters, split into lines of at most 76.
        String fileStr = Base64.encodeToString(value, Base64.DEFAULT);


        String context;
        // Only the middle path segment differs between modes, "MSPlugin" in V10x mode and
        // "resources" otherwise.
        if (AppSingleton.getInstance().isInV10xMode()){
            context = "MSPluginWebService/MSPlugin/MSPluginWS/uploadDocument";
        } else {
            context = "MSPluginWebService/resources/MSPluginWS/uploadDocument";
        }
        // make request and enqueue it
        Call<String> call = apiService.uploadDocumentToServer(context, tenantIdWithUsername,
                password, documentOraseq, documentTypeOraseq, fileName, fileStr);

        // enqueue returns at once, so this method reports nothing itself; callers learn the
        // outcome only through the listener.
        call.enqueue(
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // Every failure path sends the same "Upload Document Failed" text, so the
                        // listener cannot tell an HTTP error, an empty body or an unparsable reply
                        // apart.
                        if (response.isSuccessful()){
                            // Parse the response and send it to presenter via listener
                            String result = response.body();
                            if (result != null){
                                UploadDocumentResponse uploadDocumentResponse =
                                        UploadDocumentResponseXMLParser
                                                .parseUploadDocumentXMLData(result);
                                // The parser returning null is treated as a failed upload even
                                // though the HTTP call succeeded.
                                if (uploadDocumentResponse != null){
                                    listener
                                            .onDocumentUploadedToServerSuccessfully(attachmentId,
                                                                                    uploadDocumentResponse);
                                } else{
                                    listener
                                            .onDocumentUploadToServerFailed(attachmentId,
                                                                            "Upload Document Failed");
                                }
                            } else{
                                listener
                                        .onDocumentUploadToServerFailed(attachmentId,
                                                                        "Upload Document Failed");
                            }
                        } else{
                            listener
                                    .onDocumentUploadToServerFailed(attachmentId,
                                                                    "Upload Document Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        // onFailure is reached when no HTTP response arrives at all; the
                        // throwable's message is only logged and never passed to the listener.
                        Log.e("Upload document to server ", t.getMessage());
                        t.printStackTrace();
                        listener.onDocumentUploadToServerFailed(attachmentId, "Upload Document Failed");
                    }
                }
        );

    }
}
