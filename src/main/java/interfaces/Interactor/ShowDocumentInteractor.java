/*
 * Declares a database read of a notification's body by id, reporting the body string or a failure
 * with no detail to a listener.
 */
package interfaces.Interactor;

public interface ShowDocumentInteractor {
    void loadNotificationBodyFromDatabase(String notificationId, OnNotificationBodyLoadFinishedListener listener);

    interface OnNotificationBodyLoadFinishedListener {
        void onNotificationBodyLoadedFailure();

        void onNotificationBodyLoadedSuccessFromDatabase(String body);
    }
}
