/*
 * Declares the flysheet screen's notification body fetch from the server, the local body update,
 * and deletion of flysheet rows on the server, each asynchronous call with its own listener.
 */
package interfaces.Interactor;

import model.ModelResponseXML.NotificationBodyResponse;

public interface IFragmentFlysheetInteractor {
    /**
     * Same signature as the edit interactor's load, but bound to this interface's own listener
     * type.
     */
    void loadNotificationBodyDataFromServer(String username, String password, String notificationId, OnNotificationBodyLoadFinishedListener listener);

    /**
     * Synchronous and without a listener, so a failed write goes unreported to the caller.
     */
    void updateNotificationBodyInDatabase(String notificationId, String body);

    /**
     * The rows to delete are sent as an XML body, with the document and flysheet oraseq.
     */
    void deleteFlysheetDataToServer(String notificationDocumentOraseq, String flysheetOraseq, String xmlBody, OnFlysheetDataDeletionFinishedListener listener);

    interface OnNotificationBodyLoadFinishedListener {
        void onNotificationBodyLoadedFailure();

        void onNotificationBodyLoadedSuccess(NotificationBodyResponse response);
    }

    /**
     * Only the failure callback carries a message.
     */
    interface OnFlysheetDataDeletionFinishedListener {
        void onFlysheetFieldDataDeletedSuccessfully();

        void onFlysheetFieldDataDeletionFailed(String message);
    }
}
