package database;

import java.util.List;

import model.Notification;
import model.ReassignUser;

public interface NotificationDataSource {

    void saveNotifications(List<Notification> notification);
    List<Notification> getNotifications();
    String getNotificationBody(String notid);
    Notification getNotification(String notid);
    void deleteNotification(String id);
    void deleteNotification(List<Notification> notifications);
    void deleteAllNotifications();
    void updateNotificationBody(String notid, String body);
    void updateNotificationResponse(String notid, String response);
    void updateNotificationBodyDownloadedStatus(String notid, boolean isDownloaded);
    void updateNotificationIsToBeSubmittedStatus(String notid, boolean isToBeSubmitted);
    void updateNotificationReadStatus(String notid, boolean isRead);
    void updateNotificationUserComments(String notid, String comments);
    void updateNotificationReassignUser(String notid, ReassignUser reassignUser);
}
