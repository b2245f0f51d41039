package interfaces.Interactor;

import model.UploadDocumentResponse;

public interface AttachmentInteractor {
    void uploadDocumentToServer(String appId, String userId, String notificationId, String tag, String fileName, String body, byte[] documentArray, OnDocumentUploadFinishedListener listener);

    /**
     * Success returns the notification id; failure returns a message and the tag.
     */
    interface OnDocumentUploadFinishedListener {
        void onDocumentUploadedToServerSuccessfully(String notificationId, UploadDocumentResponse response);

        void onDocumentUploadToServerFailed(String message, String tag);
    }
}
