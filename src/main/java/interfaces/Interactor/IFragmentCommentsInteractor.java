package interfaces.Interactor;

import model.ModelResponseXML.CommentsResponse;

public interface IFragmentCommentsInteractor {

    /**
     * Loading and inserting comments report through separate listeners.
     */
    void loadCommentsFromServer(String appId, String userId, String notificationId, OnCommentsLoadFinishedListener listener);

    void insertCommentsToServer(String appId, String userId, String notificationId, String comment, String timeStamp, OnCommentsUploadFinishedListener listener);

    interface OnCommentsLoadFinishedListener {
        /**
         * Load failure carries no message; upload failure does.
         */
        void onCommentsLoadedFailure();

        void onCommentsLoadedSuccess(CommentsResponse response);
    }

    interface OnCommentsUploadFinishedListener {
        void onCommentsUploadedToServerSuccessfully();

        void onCommentsUploadToServerFailed(String message);
    }
}
