/*
 * Declares the notification detail screen's data work: loading the notification body from the
 * server or the notification from the database, updating its cached body, response, user comment
 * and reassign user, and loading or caching its flysheet structure. Server and database loads of
 * the same data share one listener, and the callback that fires tells the caller which source
 * answered. Every update and the structure save return nothing and take no listener.
 */
package interfaces.Interactor;

import java.util.List;

import model.FlysheetFields;
import model.ModelResponseXML.FlysheetStructureResponse;
import model.ModelResponseXML.NotificationBodyResponse;
import model.Notification;
import model.ReassignUser;

public interface IFragmentNotificationDetailInteractor {
    /**
     * Server success arrives as onNotificationBodyLoadedSuccess with the raw response.
     */
    void loadNotificationBodyDataFromServer(String username, String password, String notificationId, OnNotificationBodyLoadFinishedListener listener);

    /**
     * Database success arrives as onNotificationLoadedSuccessFromDatabase with a whole
     * Notification, not a body response.
     */
    void loadNotificationDataFromDatabase(String notificationId, OnNotificationBodyLoadFinishedListener listener);

    void updateNotificationBodyInDatabase(String notificationId, String body);

    /**
     * Body, response and user comment are stored by separate calls, so each can change without
     * touching the others.
     */
    void updateNotificationResponseInDatabase(String notificationId, String response);

    void updateNotificationUserCommentsInDatabase(String notificationId, String userComment);

    /**
     * The flysheet oraseq passed here is handed back in the success callback, letting one listener
     * tell replies apart.
     */
    void loadNotificationFlysheetStructureFromServer(String username, String password, String notificationId, String flysheetOraseq, OnNotificationFlysheetStructureLoadFinishedListener listener);

    /**
     * Unlike the server load, this takes no credentials; the fields are read by flysheet oraseq
     * and version number.
     */
    void loadNotificationFlysheetStructureFromDatabase(String notificationId, String flysheetOraseq, String versionNumber, OnNotificationFlysheetStructureLoadFinishedListener listener);

    /**
     * Stores the field list under the notification, document, flysheet oraseq and version number;
     * the version number is what the database load reads back by.
     */
    void insertOrReplaceNotificationFlysheetStructureInDatabase(String notificationId, String documentOraseq, String flysheetOraseq, String versionNumber, List<FlysheetFields> fields);

    /**
     * Stores a whole ReassignUser object rather than an id.
     */
    void updateNotificationReassignUserInDatabase(String notificationId, ReassignUser reassignUser);

    interface OnNotificationBodyLoadFinishedListener {
        void onNotificationBodyLoadedFailure();

        void onNotificationBodyLoadedSuccess(NotificationBodyResponse response);

        void onNotificationLoadedSuccessFromDatabase(Notification notification);
    }

    /**
     * Server success gives the flysheet oraseq and raw response; database success gives only the
     * field list.
     */
    interface OnNotificationFlysheetStructureLoadFinishedListener {
        /**
         * Shared by server and database loads and carries no reason.
         */
        void onNotificationFlysheetStructureLoadedFailure();

        void onNotificationFlysheetStructureLoadedSuccess(String flysheetOraseq, FlysheetStructureResponse response);

        void onNotificationFlysheetStructureLoadedSuccessFromDatabase(List<FlysheetFields> fields);
    }
}
