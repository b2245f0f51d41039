package interfaces.Interactor;

import java.util.List;

import model.ModelResponseXML.ReassignPrivilegeResponse;
import model.Notification;
import model.NotificationSettings;
import model.NotificationSubmitResponse;
import model.ReassignUser;

/**
 * Declares the notification list's data work: loading notifications from the server or the
 * database, saving, updating and deleting them locally, submitting responses, and fetching
 * settings and reassign privilege from the server. Each server call answers through its own
 * listener type. Local saves, updates, deletes and clears return nothing and take no listener, so
 * their failures are not reported.
 */
public interface NotificationInteractor {
    /**
     * Shares its listener with the database load; which success callback fires tells the caller
     * the source.
     */
    void loadNotificationDataFromServer(String username, String password, OnNotificationDataFinishedListener listener);

    void loadNotificationDataFromDatabase(OnNotificationDataFinishedListener listener);

    void saveNotificationDataToDatabase(List<Notification> data);

    /**
     * Flysheet data is saved by its own call, separate from the notifications.
     */
    void saveNotificationFlysheetDataToDatabase(List<Notification> data);

    void deleteNotificationsFromDatabase(List<Notification> notifications);

    /**
     * Flysheet field data is deleted by a separate call, so removing a notification takes both
     * calls.
     */
    void deleteNotificationFromDatabase(String notificationId);

    /**
     * Response and read status are written together from one Notification object.
     */
    void updateNotificationResponseAndReadStatus(Notification notification);

    void updateNotificationUserComment(String notificationId, String userComment);

    void updateNotificationReassignUser(String notificationId, ReassignUser reassignUser);

    /**
     * Database clearing and internal storage clearing are separate calls.
     */
    void clearDataFromDatabase();

    /**
     * The submission goes as one ready-made string, and success returns one response per
     * notification.
     */
    void submitNotificationsDataToServer(String username, String password, String submitNotificationData, OnSubmitNotificationDataFinishedListener listener);

    void loadNotificationSettingsDataFromServer(String username, String password, OnNotificationSettingsDataFinishedListener listener);

    /**
     * Success hands back the raw privilege response for the caller to read.
     */
    void loadReassignButtonPrivilegeDataFromServer(String username, String password, OnReassignPrivilegeDataFinishedListener listener);

    /**
     * Overloaded: deletes by one notification id or by a list of notifications.
     */
    void deleteFlysheetFieldDataFromDatabase(String notificationId);

    /**
     * Overload for bulk removal, matching deleteNotificationsFromDatabase.
     */
    void deleteFlysheetFieldDataFromDatabase(List<Notification> notifications);

    void clearDataFromInternalStorage();

    interface OnNotificationDataFinishedListener {
        void onNotificationLoadedFailure(String message);

        void onNotificationLoadedSuccessFromServer(List<Notification> notifications);

        void onNotificationLoadedSuccessFromDatabase(List<Notification> notifications);
    }

    interface OnNotificationSettingsDataFinishedListener {
        void onNotificationSettingLoadedSuccessFromServer(NotificationSettings notificationsettings);

        void onNotificationSettingsLoadedFailure(String message);
    }

    interface OnReassignPrivilegeDataFinishedListener {
        void onReassignPrivilegeLoadedSuccessFromServer(ReassignPrivilegeResponse response);

        void onReassignPrivilegeLoadedFailure(String message);
    }

    interface OnSubmitNotificationDataFinishedListener {
        void onNotificationDataSubmittedSuccessfully(List<NotificationSubmitResponse> notifications);

        void onNotificationDataSubmittedFailure(String message);
    }
}
