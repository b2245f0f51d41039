/*
 * Declares flysheet storage operations: save a list, save those carried by notifications, read one
 * notification's flysheets, delete all.
 */
package database;

import java.util.List;

import model.Flysheet;
import model.Notification;

public interface FlysheetDataSource {
    void saveFlysheets(List<Flysheet> flysheetList);
    void deleteAllFlysheets();
    List<Flysheet> getFlysheets(String notificationId);
    void saveNotificationFlysheets(List<Notification> notifications);

}
