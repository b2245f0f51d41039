/*
 * Declares a database read of one notification by id, reporting the notification or a failure with
 * no detail to a listener.
 */
package interfaces.Interactor;

import model.Notification;

public interface FlysheetInteractor {
    void loadNotificationDataFromDatabase(String notificationId, OnNotificationLoadFinishedListener listener);

    interface OnNotificationLoadFinishedListener {
        void onNotificationLoadedFailure();

        void onNotificationLoadedSuccessFromDatabase(Notification notification);
    }
}
