/*
 * Reads a notification's stored body by id from the local data source and reports it to the
 * listener. When no body is stored (null) it calls the failure method instead, so exactly one
 * callback runs per call.
 */
package businesslogic.ShowDocument;

import database.NotificationLocalDataSource;

import interfaces.Interactor.ShowDocumentInteractor;

public class ShowDocumentInteractorImpl implements ShowDocumentInteractor {

    @Override
    public void loadNotificationBodyFromDatabase(String notificationId, OnNotificationBodyLoadFinishedListener onNotificationBodyLoadFinishedListener) {

        String notificationBody = NotificationLocalDataSource.getInstance().getNotificationBody(notificationId);
        if (notificationBody != null) {
            onNotificationBodyLoadFinishedListener.onNotificationBodyLoadedSuccessFromDatabase(notificationBody);
        } else {
            onNotificationBodyLoadFinishedListener.onNotificationBodyLoadedFailure();
        }
    }
}
