package interfaces.Interactor;

import model.ModelResponseXML.NotificationBodyResponse;

public interface IFragmentFlysheetInteractor {
    void loadNotificationBodyDataFromServer(String appId, String userId, String notificationId, OnNotificationBodyLoadFinishedListener listener);

    void updateNotificationBodyInDatabase(String notificationId, String body);

    /**
     * The row to delete is chosen by a where clause string, not by an id.
     */
    void deleteFlysheetDataToServer(String appId, String whereClause, String userId, OnFlysheetDataDeletionFinishedListener listener);

    interface OnNotificationBodyLoadFinishedListener {
        void onNotificationBodyLoadedFailure();

        void onNotificationBodyLoadedSuccess(NotificationBodyResponse response);
    }

    /**
     * Deletion failure carries a message; body load failure does not.
     */
    interface OnFlysheetDataDeletionFinishedListener {
        void onFlysheetFieldDataDeletedSuccessfully();

        void onFlysheetFieldDataDeletionFailed(String message);
    }
}
