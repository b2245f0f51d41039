/*
 * Sends flysheet row deletions and notification-body requests to the plugin web service through
 * Retrofit, and stores refreshed bodies in the local data source. Each network method picks an
 * endpoint path from the V10x mode flag in AppSingleton, builds a client and enqueues the call. It
 * reports the outcome only through the listener passed in, from Retrofit's callback. The deletion
 * request posts raw XML and treats only an "OK" reply, in any case, as success. The body request
 * posts an encrypted parameter string and decrypts the returned XML before passing the response
 * on, while the database update runs synchronously on the caller's thread.
 */
package businesslogic.Flysheet;

import Exceptions.NoConnectivityException;

import api.ApiClient;
import api.ApiInterface;

import database.NotificationLocalDataSource;

import interfaces.Interactor.IFragmentFlysheetInteractor;

import model.AppSingleton;
import model.ModelResponseXML.NotificationBodyResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;

public class FragmentFlysheetInteractorImpl implements IFragmentFlysheetInteractor {



    @Override
    public void deleteFlysheetDataToServer(String notificationDocumentOraseq,
                                           String flysheetOraseq,
                                           String xmlBody,
                                           final OnFlysheetDataDeletionFinishedListener onFlysheetDataDeletionFinishedListener) {
        // The path prefix depends on the server mode, MSPlugin in V10x mode and resources
        // otherwise, while the operation name at the end stays the same.
        String url = AppSingleton.getInstance().isInV10xMode()
                ? "MSPluginWebService/MSPlugin/MSPluginWS/deleteFlysheetDetail"
                : "MSPluginWebService/resources/MSPluginWS/deleteFlysheetDetail";

        // The two oraseqs go to the client builder rather than into the URL or body, so a new
        // client is built for each deletion.
        ApiInterface apiInterface = ApiClient.getRetrofitClientForFlysheetFieldOperation(ApiClient.HTTP_TYPE_UNSAFE, notificationDocumentOraseq, flysheetOraseq).create(ApiInterface.class);

        Call<String> call;
        // The XML is sent unchanged as application/xml, and the URL is passed on each call so one
        // interface method serves both path variants.
        RequestBody body = RequestBody.create(MediaType.parse("application/xml"), xmlBody);

        call = apiInterface.deleteFlysheetData(url, body);

        // enqueue runs the request asynchronously, so this method returns before either callback
        // fires.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String responseStr = response.body();
                        // Success needs both a 2xx status and a body equal to OK ignoring case.
                        // Any other body text becomes the failure message, so the server's reply
                        // reaches the user.
                        if (responseStr.equalsIgnoreCase("OK")) {
                            onFlysheetDataDeletionFinishedListener.onFlysheetFieldDataDeletedSuccessfully();
                        } else {
                            onFlysheetDataDeletionFinishedListener.onFlysheetFieldDataDeletionFailed(responseStr);
                        }
                    } else {
                        onFlysheetDataDeletionFinishedListener.onFlysheetFieldDataDeletionFailed("Null Response");
                    }
                } else {
                    // For a non-2xx status the HTTP reason phrase is reported, not the body.
                    onFlysheetDataDeletionFinishedListener.onFlysheetFieldDataDeletionFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures, such as no connectivity, timeouts or I/O errors, report the
                // throwable's message, which Throwable allows to be null.
                if (onFlysheetDataDeletionFinishedListener != null) {
                    if (t instanceof NoConnectivityException) {
                        onFlysheetDataDeletionFinishedListener.onFlysheetFieldDataDeletionFailed(t.getMessage());
                    } else {
                        onFlysheetDataDeletionFinishedListener.onFlysheetFieldDataDeletionFailed(t.getMessage());
                    }
                }
            }
        });
    }


    @Override
    public void loadNotificationBodyDataFromServer(String username, String password, String notificationId, OnNotificationBodyLoadFinishedListener onNotificationBodyLoadFinishedListener) {

        // Username, password and notification id are combined and encrypted before posting. The
        // reply is decrypted below, before any listener sees it.
        String paramStringToBeEncrypted = ApplicationUtils.getNotificationBodyParamStringToBeEncrypted(username, password, notificationId);
        String stringToPost = ApplicationUtils.getEncryptedString(paramStringToBeEncrypted);

        String url = AppSingleton.getInstance().isInV10xMode()
                ? "MSPluginWebService/MSPlugin/MSPluginWS/getNotifHtmlBody"
                : "MSPluginWebService/resources/MSPluginWS/getNotifHtmlBody";
        // Unlike deletion, this uses the default client with no oraseq-specific setup.
        ApiInterface apiInterface = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        Call<NotificationBodyResponse> call = apiInterface.getNotificationBody(url, stringToPost);

        call.enqueue(new Callback<NotificationBodyResponse>() {
            @Override
            public void onResponse(Call<NotificationBodyResponse> call, Response<NotificationBodyResponse> response) {

                if (response.isSuccessful()) {
                    NotificationBodyResponse notificationBodyResponse = response.body();
                    if (notificationBodyResponse != null) {
                        String xmlResponseStr = notificationBodyResponse.getResponseBody();
                        // The response object is changed in place instead of being copied, so the
                        // listener receives the same instance with a plaintext body.
                        xmlResponseStr = ApplicationUtils.getDecryptedNotificationBodyXML(xmlResponseStr);
                        notificationBodyResponse.setResponseBody(xmlResponseStr);
                        onNotificationBodyLoadFinishedListener.onNotificationBodyLoadedSuccess(notificationBodyResponse);
                    } else {
                        // An empty 2xx body, a non-2xx status and a transport failure all lead to
                        // the same failure callback, which takes no argument, so callers cannot
                        // tell them apart.
                        onNotificationBodyLoadFinishedListener.onNotificationBodyLoadedFailure();
                    }
                } else {
                    onNotificationBodyLoadFinishedListener.onNotificationBodyLoadedFailure();
                }
            }

            @Override
            public void onFailure(Call<NotificationBodyResponse> call, Throwable t) {
                t.printStackTrace();
                onNotificationBodyLoadFinishedListener.onNotificationBodyLoadedFailure();
            }
        });
    }

    @Override
    public void updateNotificationBodyInDatabase(String notificationId, String notificationBody) {

        // Called by the presenter from inside the network callback, before it re-parses the new
        // body.
        NotificationLocalDataSource.getInstance().updateNotificationBody(notificationId, notificationBody);
    }

}
