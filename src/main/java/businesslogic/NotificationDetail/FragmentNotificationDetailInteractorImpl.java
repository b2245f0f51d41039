/*
 * Serves the notification detail screen: it fetches a notification's flysheet structure and HTML
 * body from the server, and reads and writes the matching local records. Server calls encrypt the
 * credentials and ids, choose the endpoint path by 10.x mode, and report asynchronously through
 * enqueue callbacks. Failure callbacks carry no reason. Flysheet fields are stored together with
 * their LOV parameters and read back by notification id, flysheet sequence and version.
 */
package businesslogic.NotificationDetail;

import api.ApiClient;
import api.ApiInterface;

import database.FlysheetFieldsLocalDataSource;
import database.LOVParamLocalDataSource;
import database.NotificationLocalDataSource;

import interfaces.Interactor.IFragmentNotificationDetailInteractor;

import java.util.List;

import model.AppSingleton;
import model.FlysheetFields;
import model.ModelResponseXML.FlysheetStructureResponse;
import model.ModelResponseXML.NotificationBodyResponse;
import model.Notification;
import model.ReassignUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;
import util.Constants.ResponseCode;

public class FragmentNotificationDetailInteractorImpl implements IFragmentNotificationDetailInteractor {

    /**
     * The encrypted parameters cover the credentials, notificationId and flysheetOraSeq. On
     * success flysheetOraSeq is passed back with the response so the listener can tell which
     * flysheet it belongs to. A 401, any other error status, a null body, and a transport failure
     * all reach the same no-argument failure callback.
     */
    @Override
    public void loadNotificationFlysheetStructureFromServer(String username, String password, final String notificationId, final String flysheetOraSeq, final OnNotificationFlysheetStructureLoadFinishedListener finishedListener){
        String encryptedParamString = ApplicationUtils.getEncryptedString(ApplicationUtils.getNotificationFlysheetStructureParamStringToBeEncrypted(username, password, notificationId, flysheetOraSeq));
        ApiInterface apiInterface = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        String url;
        if(AppSingleton.getInstance().isInV10xMode()) {   // 10.x mode
            url = "MSPluginWebService/MSPlugin/MSPluginWS/getDistDetailsAsXml";
        } else{
            url = "MSPluginWebService/resources/MSPluginWS/getDistDetailsAsXml";
        }

        Call<FlysheetStructureResponse> call = apiInterface.getFlysheetStructure(url, encryptedParamString);

        call.enqueue(new Callback<FlysheetStructureResponse>() {
            @Override
            public void onResponse(Call<FlysheetStructureResponse> call, Response<FlysheetStructureResponse> response) {
                int statusCode = response.code();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        FlysheetStructureResponse flysheetStructureResponse = response.body();
                        if (flysheetStructureResponse != null) {
                            finishedListener.onNotificationFlysheetStructureLoadedSuccess(flysheetOraSeq, flysheetStructureResponse);
                        } else {
                            finishedListener.onNotificationFlysheetStructureLoadedFailure();
                        }
                    } else {
                        finishedListener.onNotificationFlysheetStructureLoadedFailure();
                    }

                } else if(statusCode == ResponseCode.UNAUTHORIZED){
                    finishedListener.onNotificationFlysheetStructureLoadedFailure();
                } else {
                    finishedListener.onNotificationFlysheetStructureLoadedFailure();
                }
            }

            @Override
            public void onFailure(Call<FlysheetStructureResponse> call, Throwable t) {
                t.printStackTrace();
                finishedListener.onNotificationFlysheetStructureLoadedFailure();
            }
        });

    }

    @Override
    public void insertOrReplaceNotificationFlysheetStructureInDatabase(String notificationId, String documentOraseq, String flysheetOraseq, String versionNumber, List<FlysheetFields> flysheetFieldsList){
        // The fields are saved first, then the LOV parameters for the same notification, flysheet
        // sequence and version. The LOV parameters are keyed without the document oraseq.
        FlysheetFieldsLocalDataSource.getInstance().saveFlysheetFields(notificationId, documentOraseq, flysheetOraseq, versionNumber, flysheetFieldsList);
        LOVParamLocalDataSource.getInstance().saveLOVParamDataForFlysheet(notificationId, flysheetOraseq, versionNumber, flysheetFieldsList);
    }

    /**
     * The stored list is passed on as returned, even when it is empty or null, so the listener
     * must handle both. The listener itself may be null, in which case nothing is reported.
     */
    @Override
    public void loadNotificationFlysheetStructureFromDatabase(String notificationId, String flysheetOraseq, String versionNumber, OnNotificationFlysheetStructureLoadFinishedListener listener){
        List<FlysheetFields> flysheetFieldsList = FlysheetFieldsLocalDataSource.getInstance().getFlysheetFields(notificationId, flysheetOraseq, versionNumber);
        if(listener != null){
            listener.onNotificationFlysheetStructureLoadedSuccessFromDatabase(flysheetFieldsList);
        }
    }

    /**
     * The converter produces a NotificationBodyResponse whose body field is still encrypted. On
     * success that field is replaced with the decrypted XML before the listener sees it, so the
     * listener receives the decrypted text in the same object.
     */
    @Override
    public void loadNotificationBodyDataFromServer(String username, String password, String notificationId, final OnNotificationBodyLoadFinishedListener finishedListener){
        String encryptedParamString = ApplicationUtils.getEncryptedString(ApplicationUtils.getNotificationBodyParamStringToBeEncrypted(username, password, notificationId));
        ApiInterface apiInterface = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        String url;
        if(AppSingleton.getInstance().isInV10xMode()) {   // 10.x mode
            url = "MSPluginWebService/MSPlugin/MSPluginWS/getNotifHtmlBody";
        } else{
            url = "MSPluginWebService/resources/MSPluginWS/getNotifHtmlBody";
        }

        Call<NotificationBodyResponse> call = apiInterface.getNotificationBody(url, encryptedParamString);

        call.enqueue(new Callback<NotificationBodyResponse>() {
            @Override
            public void onResponse(Call<NotificationBodyResponse> call, Response<NotificationBodyResponse> response) {
                if(response.isSuccessful()) {
                    NotificationBodyResponse notificationBody = response.body();
                    if (notificationBody != null) {
                        // Decrypts in place: a caller that later saves getResponseBody() stores
                        // the decrypted XML, not the server's encrypted string.
                        notificationBody.setResponseBody(ApplicationUtils.getDecryptedNotificationBodyXML(notificationBody.getResponseBody()));
                        finishedListener.onNotificationBodyLoadedSuccess(notificationBody);
                    } else {
                        finishedListener.onNotificationBodyLoadedFailure();
                    }
                }else{
                    finishedListener.onNotificationBodyLoadedFailure();
                }
            }

            @Override
            public void onFailure(Call<NotificationBodyResponse> call, Throwable t) {
                t.printStackTrace();
                finishedListener.onNotificationBodyLoadedFailure();
            }
        });
    }

    /**
     * Each of the following updates writes one value onto the stored notification with the given
     * id.
     */
    @Override
    public void updateNotificationBodyInDatabase(String notificationID, String bodyHTMLString){
        NotificationLocalDataSource.getInstance().updateNotificationBody(notificationID, bodyHTMLString);
    }

    @Override
    public void updateNotificationResponseInDatabase(String notificationID, String response){
        NotificationLocalDataSource.getInstance().updateNotificationResponse(notificationID, response);
    }

    @Override
    public void updateNotificationUserCommentsInDatabase(String notificationID, String notifUserComments){
        NotificationLocalDataSource.getInstance().updateNotificationUserComments(notificationID,notifUserComments);
    }

    @Override
    public void updateNotificationReassignUserInDatabase(String notificationID, ReassignUser reassignUser){
        NotificationLocalDataSource.getInstance().updateNotificationReassignUser(notificationID, reassignUser);
    }

    /**
     * Synchronous lookup. If no notification is stored under the id, the listener is not called at
     * all.
     */
    @Override
    public void loadNotificationDataFromDatabase(String notificationId, OnNotificationBodyLoadFinishedListener finishedListener){
        Notification notification = NotificationLocalDataSource.getInstance().getNotification(notificationId);
        if(notification != null){
            finishedListener.onNotificationLoadedSuccessFromDatabase(notification);
        }
    }
}
