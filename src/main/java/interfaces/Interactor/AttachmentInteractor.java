/*
 * Declares an asynchronous upload of one attachment's bytes to the server, with a listener that
 * receives the attachment id back so callers can match each result to its upload.
 */
package interfaces.Interactor;

import model.UploadDocumentResponse;

public interface AttachmentInteractor {
    /**
     * The attachment id is only echoed to the listener; the document and its type are named by
     * oraseq, and the content is sent as a raw byte array with its file name.
     */
    void uploadDocumentToServer(String attachmentId, String tenantIdWithUsername, String password, String documentOraseq, String documentTypeOraseq, String fileName, byte[] documentArray, OnDocumentUploadFinishedListener listener);

    /**
     * Both report the attachment id; failure adds a message.
     */
    interface OnDocumentUploadFinishedListener {
        void onDocumentUploadedToServerSuccessfully(String attachmentId, UploadDocumentResponse response);

        void onDocumentUploadToServerFailed(String attachmentId, String message);
    }
}
