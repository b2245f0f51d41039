/*
 * Declares what the flysheet edit screen needs: fetching a notification body from the server,
 * caching the body locally, reading dependent parameter fields, and inserting or updating flysheet
 * data on the server. Insert and update each report through their own listener.
 */
package interfaces.Interactor;

import java.util.List;

import model.ModelResponseXML.NotificationBodyResponse;

public interface IFragmentFlysheetEditInteractor {
    void loadNotificationBodyDataFromServer(String username, String password, String notificationId, OnNotificationBodyLoadFinishedListener listener);

    /**
     * Unlike the other calls, this returns its result directly with no listener, so it blocks the
     * calling thread until it finishes.
     */
    List<String> loadFlysheetFieldDependentParamFields(String notificationId, String flysheetOraseq, String flysheetVersionNumber, String paramField);

    /**
     * Returns nothing, so callers cannot tell whether the cached body was written.
     */
    void updateNotificationBodyInDatabase(String notificationId, String body);

    /**
     * Insert and update take the same arguments, so the caller alone picks which server operation
     * runs.
     */
    void insertFlysheetDataToServer(String documentOraseq, String flysheetOraseq, String xmlDataBody, OnFlysheetDataInsertionFinishedListener listener);

    void updateFlysheetDataToServer(String documentOraseq, String flysheetOraseq, String xmlDataBody, OnFlysheetDataUpdationFinishedListener listener);

    interface OnNotificationBodyLoadFinishedListener {
        void onNotificationBodyLoadedFailure();

        void onNotificationBodyLoadedSuccess(NotificationBodyResponse response);
    }

    interface OnFlysheetDataInsertionFinishedListener {
        void onFlysheetFieldDataInsertedSuccessfully();

        void onFlysheetFieldDataInsertionFailed(String message);
    }

    interface OnFlysheetDataUpdationFinishedListener {
        void onFlysheetFieldDataUpdatedSuccessfully();

        void onFlysheetFieldDataUpdationFailed(String message);
    }
}
