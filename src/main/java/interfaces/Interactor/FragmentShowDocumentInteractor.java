package interfaces.Interactor;

public interface FragmentShowDocumentInteractor {
    void loadDocumentStreamDataFromServer(boolean isAttachmentApiRequired, String username, String password, String attachmentUrl, OnDocumentLoadFinishedListener listener);

    /**
     * Failure gives only a response code; success gives raw bytes, file name and file URL.
     */
    interface OnDocumentLoadFinishedListener {
        void onDocumentStreamDataLoadedFailure(int responseCode);

        void onDocumentStreamDataLoadedSuccessfully(byte[] document, String fileName, String fileUrl);

    }
}
