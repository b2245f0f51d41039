/*
 * Loads workflow notification data for the notification list screen, stores it locally, and sends
 * the user's responses back. Each server method encrypts the credentials, picks an endpoint path
 * by whether the app is in 10.x mode, and sends a Retrofit request with enqueue, so the method
 * returns before its listener is called. Replies come back either as XML strings for a parser or
 * as an already converted NotificationResponse. The notification list request falls back to a
 * second endpoint when the first gives nothing usable. The database methods pass straight through
 * to singleton local data sources, and the clear methods wipe tables and attachment files.
 */
package businesslogic.Notification;

import Exceptions.NoConnectivityException;

import api.ApiClient;
import api.ApiInterface;

import database.FlysheetFieldsLocalDataSource;
import database.FlysheetLocalDataSource;
import database.LOVLocalDataSource;
import database.NotificationLocalDataSource;
import database.ReassignUserLocalDataSource;

import interfaces.Interactor.NotificationInteractor;

import java.util.List;

import model.AppSingleton;
import model.ModelResponseXML.NotificationResponse;
import model.ModelResponseXML.ReassignPrivilegeResponse;
import model.Notification;
import model.NotificationSettings;
import model.NotificationSubmitResponse;
import model.ReassignUser;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import parser.NotificationSettingXMLParser;
import parser.NotificationSubmitResponseXMLParser;
import parser.ReassignPrivilegeXMLParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;
import util.Constants.ResponseCode;
import util.FileUtils;

/**
 * <p><b>Class Name:</b> <code>NotificationInteractorImpl</code></p> 
 *
 * <p>Business logic class for notification view. Responsible for loading notification and flysheet data from either server or local database. 
 * Responsible for submitting Notification response to server.</p>
 * 
 * @see Notification
 */
public class NotificationInteractorImpl implements NotificationInteractor {

    /**
     * Builds the encrypted parameter string from the credentials plus the fixed "WFN_BUTTON" and
     * "Reassign" values. The listener gets one of four outcomes: the parsed privilege, a parse
     * failure, a null body, or "Server Error" for a non-2xx status.
     */
    @Override
    public void loadReassignButtonPrivilegeDataFromServer(final String username, final String password, final OnReassignPrivilegeDataFinishedListener finishedListener) {
        final String encryptedParamString = ApplicationUtils.getEncryptedString(ApplicationUtils.getButtonPrivilegeParamStringToBeEncrypted(username,password,"WFN_BUTTON", "Reassign"));
        ApiInterface apiInterface = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        String url;
        // Only the segment after MSPluginWebService changes between modes ("MSPlugin/MSPluginWS"
        // versus "resources/MSPluginWS"), and the same switch appears before every request.
        if (AppSingleton.getInstance().isInV10xMode()) {   // 10.x mode
            url = "MSPluginWebService/MSPlugin/MSPluginWS/getButtonPrivilege";
        } else {
            url = "MSPluginWebService/resources/MSPluginWS/getButtonPrivilege";
        }

        Call<String> call = apiInterface.getButtonPrivilege(url, encryptedParamString);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String responseXMLString = response.body();
                    if (responseXMLString != null) {
                           //Sent to parser to parse Xml response
                           ReassignPrivilegeResponse reassignPrivilegeResponse = ReassignPrivilegeXMLParser.parseReassignButtonPrivilegeXMLData(responseXMLString);
                            // The parser returns null when it cannot read the XML, and the failure
                            // text then carries the HTTP status message, not a parser detail.
                            if(reassignPrivilegeResponse != null){
                                finishedListener.onReassignPrivilegeLoadedSuccessFromServer(reassignPrivilegeResponse);
                            }else{
                                finishedListener.onReassignPrivilegeLoadedFailure("Parsing failed:"+ response.message());
                            }
                    } else {
                        finishedListener.onReassignPrivilegeLoadedFailure("Null Response");
                    }
                } else {
                    finishedListener.onReassignPrivilegeLoadedFailure("Server Error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The forwarded text is Throwable.getMessage(), which can be null, so listeners
                // should not assume a non-null reason.
                t.printStackTrace();
                finishedListener.onReassignPrivilegeLoadedFailure(t.getMessage());
            }
        });
    }

    /**
     * Same request and reply handling as the reassign privilege call, except the encrypted string
     * holds only the credentials and the XML is parsed into NotificationSettings.
     */
    @Override
    public void loadNotificationSettingsDataFromServer(final String username, final String password, final OnNotificationSettingsDataFinishedListener finishedListener) {
        String encryptedParamString = ApplicationUtils.getEncryptedString(ApplicationUtils.getAuthenticationStringToBeEncrypted(username,password));
        ApiInterface apiInterface = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        String url;
        if (AppSingleton.getInstance().isInV10xMode()) {   // 10.x mode
            url = "MSPluginWebService/MSPlugin/MSPluginWS/getWkfNtfSetting";
        } else {
            url = "MSPluginWebService/resources/MSPluginWS/getWkfNtfSetting";
        }

        Call<String> call = apiInterface.getNotificationSettings(url, encryptedParamString);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String responseXMLString = response.body();
                    if (responseXMLString != null) {
                        //Sent to parser to parse Xml response
                        NotificationSettings notificationSettings = NotificationSettingXMLParser.parseNotificationSettingXMLData(responseXMLString);
                        if(notificationSettings != null){
                            finishedListener.onNotificationSettingLoadedSuccessFromServer(notificationSettings);
                        }else{
                            finishedListener.onNotificationSettingsLoadedFailure("Parsing failed:"+ response.message());
                        }
                    } else {
                        finishedListener.onNotificationSettingsLoadedFailure("Null Response");
                    }
                } else {
                    finishedListener.onNotificationSettingsLoadedFailure("Server Error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                finishedListener.onNotificationSettingsLoadedFailure(t.getMessage());
            }
        });
    }

    /**
     * The Retrofit converter turns the reply into a NotificationResponse, so nothing is parsed
     * here. A null list, a null body, a 404, or a transport failure each retry once through
     * loadNotificationDataFromBackupServer. Any other non-2xx status is reported as "Server Error"
     * with no retry. For example, a 404 from getNtfList leads to a request to getNotificationList.
     */
    @Override
    public void loadNotificationDataFromServer(final String username, final String password, final OnNotificationDataFinishedListener finishedListener) {
        String encryptedParamString = ApplicationUtils.getEncryptedString(ApplicationUtils.getAuthenticationStringToBeEncrypted(username,password));
        ApiInterface apiInterface = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        String url;
        if (AppSingleton.getInstance().isInV10xMode()) {   // 10.x mode
            url = "MSPluginWebService/MSPlugin/MSPluginWS/getNtfList";
        } else {
            url = "MSPluginWebService/resources/MSPluginWS/getNtfList";
        }

        Call<NotificationResponse> call = apiInterface.getNotificationListData(url, encryptedParamString);

        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                // The status code is read up front because only the non-success branch uses it, to
                // pick out 404.
                int statusCode = response.code();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<Notification> notificationList = response.body().getNotificationList();
                        if (notificationList != null) {
                            finishedListener.onNotificationLoadedSuccessFromServer(notificationList);
                        } else {
                            // api returns null, try backup api
                            loadNotificationDataFromBackupServer(username, password,  finishedListener);
                        }
                    } else {
                        // response body null, try backup api
                        loadNotificationDataFromBackupServer(username, password,  finishedListener);
                    }

                } else {
                    // 404, try backup api
                    if (statusCode == ResponseCode.NOT_FOUND) {
                        loadNotificationDataFromBackupServer(username, password, finishedListener);
                    } else {
                        finishedListener.onNotificationLoadedFailure("Server Error");
                    }
                }
            }

            // No stack trace is printed here, and the caller only hears the outcome of the backup
            // request.
            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                // request failed, try backup api
                loadNotificationDataFromBackupServer(username, password, finishedListener);
            }
        });
    }

    /**
     * Same request as the primary list call against the getNotificationList endpoint. Every
     * failure here goes straight to the listener and nothing retries again, so one load sends at
     * most two requests.
     */
    private void loadNotificationDataFromBackupServer(final String username, final String password, final OnNotificationDataFinishedListener finishedListener) {
        String encryptedParamString = ApplicationUtils.getEncryptedString(ApplicationUtils.getAuthenticationStringToBeEncrypted(username, password));
        ApiInterface apiInterface = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        String url;
        if (AppSingleton.getInstance().isInV10xMode()) {    // 10.x mode
            url = "MSPluginWebService/MSPlugin/MSPluginWS/getNotificationList";
        } else {
            url = "MSPluginWebService/resources/MSPluginWS/getNotificationList";
        }

        Call<NotificationResponse> call = apiInterface.getNotificationListData(url, encryptedParamString);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                       List<Notification> notificationList = response.body().getNotificationList();
                       if (notificationList != null) {
                           finishedListener.onNotificationLoadedSuccessFromServer(notificationList);
                       } else {
                           finishedListener.onNotificationLoadedFailure("Parsing failed:" + response.message());
                       }
                    } else {
                        finishedListener.onNotificationLoadedFailure("Null Response");
                    }
                } else {
                    finishedListener.onNotificationLoadedFailure("Server Error");
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                t.printStackTrace();
                finishedListener.onNotificationLoadedFailure(t.getMessage());
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. When the data source returns null the listener is
     * never called, so callers must not wait for a callback. An empty list is still delivered.
     */
    @Override
    public void loadNotificationDataFromDatabase(OnNotificationDataFinishedListener finishedListener) {
        List<Notification> notificationList = NotificationLocalDataSource.getInstance().getNotifications();
        if(notificationList != null){
            finishedListener.onNotificationLoadedSuccessFromDatabase(notificationList);
        }
    }

    /**
     * Notifications are written to the notification store.
     */
    @Override
    public void saveNotificationDataToDatabase(List<Notification> notificationList) {
        NotificationLocalDataSource.getInstance().saveNotifications(notificationList);
    }

    /**
     * The flysheet part of the same list goes to a separate store.
     */
    @Override
    public void saveNotificationFlysheetDataToDatabase(List<Notification> notificationList) {
        FlysheetLocalDataSource.getInstance().saveNotificationFlysheets(notificationList);
    }

    @Override
    public void updateNotificationResponseAndReadStatus(Notification notification){
        // Only the notification's id and its response value reach the data source.
        NotificationLocalDataSource.getInstance().updateNotificationResponse(notification.getNotificationId(), notification.getNotificationResponse());
    }

    @Override
    public void updateNotificationReassignUser(String notificationID, ReassignUser reassignUser) {
        // Stores the chosen reassign user against the notification with that id.
        NotificationLocalDataSource.getInstance().updateNotificationReassignUser(notificationID, reassignUser);
    }

    @Override
    public void updateNotificationUserComment(String notificationID, String comment) {
        NotificationLocalDataSource.getInstance().updateNotificationUserComments(notificationID, comment);
    }

    /**
     * Removes every notification in the given list in one call.
     */
    @Override
    public void deleteNotificationsFromDatabase(List<Notification> notificationList){
        NotificationLocalDataSource.getInstance().deleteNotification(notificationList);
    }

    /**
     * List overload that removes the flysheet fields of every given notification. The String
     * overload below handles a single notification id.
     */
    @Override
    public void deleteFlysheetFieldDataFromDatabase(List<Notification> notificationList){
        FlysheetFieldsLocalDataSource.getInstance().deleteFlysheetFields(notificationList);
    }

    @Override
    public void deleteNotificationFromDatabase(String notificationId){
        NotificationLocalDataSource.getInstance().deleteNotification(notificationId);
    }

    @Override
    public void deleteFlysheetFieldDataFromDatabase(String notificationId){
        FlysheetFieldsLocalDataSource.getInstance().deleteFlysheetFieldsForNotification(notificationId);
    }

    /**
     * Each credential is encrypted on its own and then joined into a form body. notificationCLOB
     * is appended exactly as passed, so it must already be in the form the endpoint expects.
     */
    @Override
    public void submitNotificationsDataToServer(String username, String password, String notificationCLOB, final OnSubmitNotificationDataFinishedListener finishedListener) {
        ApiInterface apiInterface = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        String formBody = "username=" + ApplicationUtils.getEncryptedString(username) + "&"
                + "password=" + ApplicationUtils.getEncryptedString(password) + "&"
                + "notificationCLOB=" + notificationCLOB;
        String url;
        if(AppSingleton.getInstance().isInV10xMode()) {   // 10.x mode
            url = "MSPluginWebService/MSPlugin/MSPluginWS/notificationRespond";
        } else{
            url = "MSPluginWebService/resources/MSPluginWS/notificationRespond";
        }

        // The body is sent as application/x-www-form-urlencoded, so the three values arrive as
        // form fields rather than as an encrypted path parameter like the other requests.
        Call<String> call = apiInterface.submitNotificationToServer(url, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), formBody));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String responseXMLString = response.body();
                    if (responseXMLString != null) {
                        //Sent to parser to parse Xml response
                        List<NotificationSubmitResponse> submitResponseList = NotificationSubmitResponseXMLParser.parseNotificationSubmitResponseXMLData(responseXMLString);
                        // The parser returns a list of per-notification results that is handed to
                        // the listener whole. Null means the XML could not be read.
                        if(submitResponseList != null){
                            finishedListener.onNotificationDataSubmittedSuccessfully(submitResponseList);
                        }else{
                            finishedListener.onNotificationDataSubmittedFailure("Parsing failed:"+ response.message());
                        }
                    } else {
                        finishedListener.onNotificationDataSubmittedFailure("Null Response");
                    }
                } else {
                    finishedListener.onNotificationDataSubmittedFailure("Server Error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // This is the only callback that checks for a null listener; when it is null the
                // failure is dropped. NoConnectivityException and any other throwable are both
                // reported through the message text.
                if(finishedListener != null) {
                    if (t instanceof NoConnectivityException) {
                        finishedListener.onNotificationDataSubmittedFailure(t.getMessage());
                    } else {
                        finishedListener.onNotificationDataSubmittedFailure(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Clears four separate stores: reassign users, LOV data, flysheet fields, then all
     * notifications.
     */
    @Override
    public void clearDataFromDatabase(){
        ReassignUserLocalDataSource.getInstance().deleteReassignUsers();
        LOVLocalDataSource.getInstance().deleteLOVData();
        FlysheetFieldsLocalDataSource.getInstance().deleteFlysheetFields();
        NotificationLocalDataSource.getInstance().deleteAllNotifications();
    }

    /**
     * Deletes invoice PDFs from the attachment PDF directory and bitmaps from both the attachment
     * temp directory and the attachment directory.
     */
    @Override
    public void clearDataFromInternalStorage(){
        FileUtils.getInstance().deleteAllInvoiceFromAttachmentPdfDir() ;
        FileUtils.getInstance().deleteAllBitmapFromAttachmentTempDir();
        FileUtils.getInstance().deleteAllBitmapFromAttachmentDir();
    }
}
