/*
 * Downloads the bytes of one attachment and reports them to a listener along with a file name and
 * a URL. There are two request forms: a direct fetch of the attachment URL, or a call to the
 * getApprovalAttachment service with the credentials and the URL encrypted into one parameter.
 * Every outcome reaches the listener. On success it gets the data; on failure it gets the HTTP
 * status, or 0 when no response arrived.
 */
package businesslogic.ShowDocument;

import api.ApiClient;
import api.ApiInterface;

import interfaces.Interactor.FragmentShowDocumentInteractor;

import java.io.IOException;

import model.AppSingleton;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;
import util.Constants.ResponseCode;
import util.StringUtils;

public class FragmentShowDocumentInteractorImpl implements FragmentShowDocumentInteractor {

    @Override
    public void loadDocumentStreamDataFromServer(boolean isAttachmentApiRequired, String username, String password, String attachmentUrl, OnDocumentLoadFinishedListener onDocumentLoadFinishedListener) {

        ApiInterface apiService =
                ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        String authEncryptedString;
        Call<ResponseBody> call = null;
        // When the flag is false the attachment URL is fetched as given, and this method adds no
        // credentials.
        if (!isAttachmentApiRequired) {
            call = apiService.getApprovalAttachmentData(attachmentUrl);
        } else {
            // The username, the password and the attachment URL are combined into one string and
            // encrypted before sending.
            authEncryptedString = ApplicationUtils.getEncryptedString(ApplicationUtils.getApprovalAttachmentParamStringToBeEncrypted(username, password, attachmentUrl));
            String endPoint = AppSingleton.getInstance().isInV10xMode() ?"MSPluginWebService/MSPlugin/MSPluginWS/getApprovalAttachment" :"MSPluginWebService/resources/MSPluginWS/getApprovalAttachment";
            call = apiService.getApprovalAttachmentData(endPoint, authEncryptedString);
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                int statusCode = response.code();

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        byte[] data = null;
                        try {
                            // A read error leaves data null, which is reported as a failure
                            // carrying the successful status code.
                            data = response.body().bytes();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {

                            Headers headers = response.headers();
                            // A missing header passes null to the helper that extracts the file
                            // name.
                            String disposition = (headers != null)?headers.get("Content-Disposition"):null;
                            String fileName = StringUtils.getFileNameFromContentDispositionHeader(disposition);

                            // The reported URL belongs to the request behind this response, which
                            // OkHttp sets to the final URL when redirects were followed.
                            onDocumentLoadFinishedListener.onDocumentStreamDataLoadedSuccessfully(data, fileName, response.raw().request().url().toString());

                        } else {
                            //Body could not be read
                            onDocumentLoadFinishedListener.onDocumentStreamDataLoadedFailure(statusCode);
                        }
                    } else {
                        //Null Response
                        onDocumentLoadFinishedListener.onDocumentStreamDataLoadedFailure(statusCode);
                    }
                } else {
                    // Both branches pass the raw status, so the caller can act on codes such as
                    // 404 or 500 itself.
                    if (statusCode == ResponseCode.UNAUTHORIZED) {
                        //Unauthorized
                        onDocumentLoadFinishedListener.onDocumentStreamDataLoadedFailure(statusCode);
                    } else {
                        //Other issue
                        onDocumentLoadFinishedListener.onDocumentStreamDataLoadedFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Passing 0 keeps a transport failure apart from any real HTTP status the listener
                // checks.
                t.printStackTrace();
                //Failure means network or connection issue
                onDocumentLoadFinishedListener.onDocumentStreamDataLoadedFailure(0);
            }
        });


    }
}
