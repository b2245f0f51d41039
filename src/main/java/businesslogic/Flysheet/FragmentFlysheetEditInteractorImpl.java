/*
 * Backs the flysheet edit screen: it reads dependent field names from the local value-list store,
 * posts flysheet XML to the server for insert or update, fetches the encrypted notification body,
 * and writes that body to the local notification store. Each network call is queued
 * asynchronously. Each result reaches the caller only through the listener passed in, so every
 * method returns before the server answers. The class keeps no state, so each method can be called
 * on its own.
 */
package businesslogic.Flysheet;

import Exceptions.NoConnectivityException;

import api.ApiClient;
import api.ApiInterface;

import database.LOVParamLocalDataSource;
import database.NotificationLocalDataSource;

import interfaces.Interactor.IFragmentFlysheetEditInteractor;

import java.util.List;

import model.AppSingleton;
import model.ModelResponseXML.NotificationBodyResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;

/**
 * Holds no fields, and every server method builds a new Retrofit client and call, so concurrent
 * requests do not share anything here.
 */
public class FragmentFlysheetEditInteractorImpl implements IFragmentFlysheetEditInteractor {
    @Override
    public List<String> loadFlysheetFieldDependentParamFields(String notificationId, String flysheetOraseq,
                                                              String flysheetVersionNumber, String paramField) {
        // Returns the distinct column names of fields that depend on paramField, for this
        // notification, flysheet master and model version.
        return LOVParamLocalDataSource.getInstance().getDistinctDependentFieldsData(notificationId,
                flysheetOraseq, flysheetVersionNumber, paramField);
    }

    //This method inserts flysheet data in server
    @Override
    public void insertFlysheetDataToServer(String documentOraseq, String flysheetOraseq, String xmlDataBody,
                                           final OnFlysheetDataInsertionFinishedListener listener) {

        // The mode flag picks one of two path prefixes for the same insertFlysheetDetail
        // operation. The document and flysheet sequences go to the client builder, not into the
        // XML body, which is sent as application/xml.
        Call<String> call = ApiClient
                .getRetrofitClientForFlysheetFieldOperation(ApiClient.HTTP_TYPE_UNSAFE, documentOraseq, flysheetOraseq)
                .create(ApiInterface.class)
                .insertFlysheetData(AppSingleton.getInstance().isInV10xMode() ? "MSPluginWebService/MSPlugin/MSPluginWS/insertFlysheetDetail" :
                                "MSPluginWebService/resources/MSPluginWS/insertFlysheetDetail",
                        RequestBody.create(MediaType.parse("application/xml"), xmlDataBody));
        // enqueue returns at once; the listener is invoked later from Retrofit's callback.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String responseStr = response.body();
                        // Only a body equal to "OK", ignoring case, counts as success, so "ok"
                        // passes too. Any other text is passed to the listener as the alert
                        // message.
                        if (responseStr.equalsIgnoreCase("OK")) {
                            listener.onFlysheetFieldDataInsertedSuccessfully();
                        } else {
                            listener.onFlysheetFieldDataInsertionFailed(responseStr);
                        }
                    } else {
                        // A 2xx status with no body is reported with the fixed text "Null
                        // Response".
                        listener.onFlysheetFieldDataInsertionFailed("Null Response");
                    }
                } else {
                    // For a non-2xx status the HTTP reason phrase becomes the alert text, for
                    // example "Internal Server Error".
                    listener.onFlysheetFieldDataInsertionFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures such as lost connectivity or a timeout arrive here and not in
                // onResponse. The throwable's message is passed on and may be null.
                if (listener != null) {
                    if (t instanceof NoConnectivityException) {
                        listener.onFlysheetFieldDataInsertionFailed(t.getMessage());
                    } else {
                        listener.onFlysheetFieldDataInsertionFailed(t.getMessage());
                    }
                }
            }
        });
    }

    //This method updates flysheet data in server
    @Override
    public void updateFlysheetDataToServer(String documentOraseq, String flysheetOraseq, String xmlDataBody,
                                           final OnFlysheetDataUpdationFinishedListener listener) {
        // Mirrors the insert request but calls the updateFlysheetDetail operation and reports to
        // the update listener.
        Call<String> call = ApiClient
                .getRetrofitClientForFlysheetFieldOperation(ApiClient.HTTP_TYPE_UNSAFE, documentOraseq, flysheetOraseq)
                .create(ApiInterface.class)
                .updateFlysheetData(AppSingleton.getInstance().isInV10xMode() ? "MSPluginWebService/MSPlugin/MSPluginWS/updateFlysheetDetail" :
                                "MSPluginWebService/resources/MSPluginWS/updateFlysheetDetail",
                        RequestBody.create(MediaType.parse("application/xml"), xmlDataBody));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String responseStr = response.body();
                        // Uses the same success rule as insert: only an "OK" body, ignoring case,
                        // counts as success.
                        if (responseStr.equalsIgnoreCase("OK")) {
                            listener.onFlysheetFieldDataUpdatedSuccessfully();
                        } else {
                            listener.onFlysheetFieldDataUpdationFailed(responseStr);
                        }
                    } else {
                        listener.onFlysheetFieldDataUpdationFailed("Null Response");
                    }
                } else {
                    listener.onFlysheetFieldDataUpdationFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    if (t instanceof NoConnectivityException) {
                        listener.onFlysheetFieldDataUpdationFailed(t.getMessage());
                    } else {
                        listener.onFlysheetFieldDataUpdationFailed(t.getMessage());
                    }
                }
            }
        });
    }

    //This methods loads notification body data from server
    @Override
    public void loadNotificationBodyDataFromServer(String username, String password, String notificationId,
                                                   final OnNotificationBodyLoadFinishedListener listener) {
        // Username, password and notification id are combined and encrypted into one parameter,
        // so the credentials are sent only inside encryptedParamStr.
        String paramStr = ApplicationUtils.getNotificationBodyParamStringToBeEncrypted(username,
                password, notificationId);

        // Only this encrypted string is sent, so the server receives the username, password and
        // notification id as a single value.
        String encryptedParamStr = ApplicationUtils.getEncryptedString(paramStr);

        // This uses the default client, not the flysheet client, so no document or flysheet seq is
        // attached to this request.
        Call<NotificationBodyResponse> call = ApiClient
                .getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE)
                .create(ApiInterface.class)
                .getNotificationBody(AppSingleton.getInstance().isInV10xMode() ? "MSPluginWebService/MSPlugin/MSPluginWS/getNotifHtmlBody" :
                                "MSPluginWebService/resources/MSPluginWS/getNotifHtmlBody",
                        encryptedParamStr);

        call.enqueue(new Callback<NotificationBodyResponse>() {
            @Override
            public void onResponse(Call<NotificationBodyResponse> call, Response<NotificationBodyResponse> response) {
                if (response.isSuccessful()) {
                    NotificationBodyResponse notificationBodyResponse = response.body();

                    if (notificationBodyResponse != null) {
                        // The body arrives encrypted. It is decrypted here and written back into
                        // the same response object, so the listener receives readable XML.
                        String bodyInDecryptedXMLString = ApplicationUtils.getDecryptedNotificationBodyXML
                                (notificationBodyResponse.getResponseBody());

                        notificationBodyResponse.setResponseBody(bodyInDecryptedXMLString);
                        listener.onNotificationBodyLoadedSuccess(notificationBodyResponse);
                    } else {
                        // A missing body and a non-2xx status both end in the same failure
                        // callback, which carries no message.
                        listener.onNotificationBodyLoadedFailure();
                    }
                } else {
                    listener.onNotificationBodyLoadedFailure();
                }
            }

            @Override
            public void onFailure(Call<NotificationBodyResponse> call, Throwable t) {
                // The cause is only printed. The listener is told of the failure without any
                // detail.
                t.printStackTrace();
                listener.onNotificationBodyLoadedFailure();
            }
        });
    }

    //This methods updates notification body data in local database
    @Override
    public void updateNotificationBodyInDatabase(String notificationId, String notificationBodyString) {
        // Replaces the stored body for this notification id with the given string.
        NotificationLocalDataSource.getInstance().updateNotificationBody(notificationId,
                notificationBodyString);
    }
}
