package interfaces.Interactor;

import java.util.List;

import model.FlysheetFields;
import model.ModelResponseXML.FlysheetStructureResponse;
import model.ModelResponseXML.NotificationBodyResponse;
import model.Notification;
import model.ReassignUser;

public interface IFragmentNotificationDetailInteractor {
    void loadNotificationBodyDataFromServer(String appId, String userId, String notificationId, OnNotificationBodyLoadFinishedListener listener);

    /**
     * Shares the body listener with the server load, but database success arrives through
     * onNotificationLoadedSuccessFromDatabase.
     */
    void loadNotificationDataFromDatabase(String notificationId, OnNotificationBodyLoadFinishedListener listener);

    void updateNotificationBodyInDatabase(String notificationId, String body);

    void updateNotificationResponseInDatabase(String notificationId, String response);

    void updateNotificationUserCommentsInDatabase(String notificationId, String userComment);

    void loadNotificationFlysheetStructureFromServer(String appId, String userId, String notificationId, String flysheetId, OnNotificationFlysheetStructureLoadFinishedListener listener);

    /**
     * Unlike the server load, this takes no flysheet id.
     */
    void loadNotificationFlysheetStructureFromDatabase(String appId, String userId, String notificationId, OnNotificationFlysheetStructureLoadFinishedListener listener);

    void insertOrReplaceNotificationFlysheetStructureInDatabase(String appId, String userId, String notificationId, String flysheetName, List<FlysheetFields> fields);

    void updateNotificationReassignUserInDatabase(String notificationId, ReassignUser reassignUser);

    interface OnNotificationBodyLoadFinishedListener {
        void onNotificationBodyLoadedFailure();

        void onNotificationBodyLoadedSuccess(NotificationBodyResponse response);

        void onNotificationLoadedSuccessFromDatabase(Notification notification);
    }

    /**
     * Server success gives the flysheet name and raw response; database success gives only the
     * field list.
     */
    interface OnNotificationFlysheetStructureLoadFinishedListener {
        void onNotificationFlysheetStructureLoadedFailure();

        void onNotificationFlysheetStructureLoadedSuccess(String flysheetName, FlysheetStructureResponse response);

        void onNotificationFlysheetStructureLoadedSuccessFromDatabase(List<FlysheetFields> fields);
    }
}
