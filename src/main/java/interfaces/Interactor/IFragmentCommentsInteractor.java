/*
 * Declares reading a document's comments from the server and posting a new comment to it, each
 * reporting back through its own listener. Both calls take a tenant-and-username string and a
 * password.
 */
package interfaces.Interactor;

import model.ModelResponseXML.CommentsResponse;

public interface IFragmentCommentsInteractor {

    void loadCommentsFromServer(String tenantIdWithUsername, String password, String documentOraseq, OnCommentsLoadFinishedListener listener);

    /**
     * The comment date is passed as a string, so its format is set by the caller.
     */
    void insertCommentsToServer(String tenantIdWithUsername, String password, String documentOraseq, String commentDate, String commentText, OnCommentsUploadFinishedListener listener);

    interface OnCommentsLoadFinishedListener {
        /**
         * Load failure carries no message, while upload failure does.
         */
        void onCommentsLoadedFailure();

        void onCommentsLoadedSuccess(CommentsResponse response);
    }

    interface OnCommentsUploadFinishedListener {
        void onCommentsUploadedToServerSuccessfully();

        void onCommentsUploadToServerFailed(String message);
    }
}
