package database;

import java.util.List;

import model.FlysheetFields;
import model.Notification;

public interface FlysheetFieldDataSource {
    void deleteFlysheetFieldsForNotification(String notificationId);

    void saveFlysheetFields(
            String notificationId, String documentOraseq, String flysheetOraseq,
            String versionNumber, List<FlysheetFields> flysheetFieldsList
    );

    /**
     * Fields are read per notification, flysheet oraseq and version number.
     */
    List<FlysheetFields> getFlysheetFields(
            String notificationId, String flysheetOraseq, String versionNumber
    );

    /**
     * The overload with a list limits deletion to the given notifications; an empty list deletes
     * nothing.
     */
    void deleteFlysheetFields();

    void deleteFlysheetFields(List<Notification> notifications);
}
