/*
 * Declares the storage of notifications: saving a batch, reading all of them or one by id, reading
 * a body, and deleting by id, by list or entirely. Each of the update methods changes one aspect
 * of a notification found by its id: body, response, download, submit or read status, comments, or
 * reassigned user.
 */
package database;

import java.util.List;

import model.Notification;
import model.ReassignUser;

public interface NotificationDataSource {

    void saveNotifications(List<Notification> notifications);
    List<Notification> getNotifications();
    String getNotificationBody(String notificationId);
    Notification getNotification(String notificationId);
    void deleteNotification(String notificationId);
    /**
     * An overload that takes notification objects instead of a single id, so a whole batch can be
     * removed in one call.
     */
    void deleteNotification(List<Notification> notifications);
    void deleteAllNotifications();
    void updateNotificationBody(String notificationId, String body);
    void updateNotificationResponse(String notificationId, String response);
    void updateNotificationBodyDownloadedStatus(String notificationId, boolean isDownloaded);
    void updateNotificationIsToBeSubmittedStatus(String notificationId, boolean isToBeSubmitted);
    void updateNotificationReadStatus(String notificationId, boolean isRead);
    void updateNotificationUserComments(String notificationId, String comments);
    void updateNotificationReassignUser(String notificationId, ReassignUser reassignUser);
}
