/*
 * Declares a database read of one notification by id for the detail screen, reporting the
 * notification or a failure with no detail to a listener.
 */
package interfaces.Interactor;

import model.Notification;

public interface NotificationDetailInteractor {
    void loadNotificationDataFromDatabase(String notificationId, OnNotificationDetailLoadFinishedListener listener);

    interface OnNotificationDetailLoadFinishedListener {
        void onNotificationDetailLoadedFailure();

        void onNotificationDetailLoadedSuccessFromDatabase(Notification notification);
    }
}
