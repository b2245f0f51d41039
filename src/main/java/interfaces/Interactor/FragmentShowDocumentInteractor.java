package interfaces.Interactor;

public interface FragmentShowDocumentInteractor {
    void loadDocumentStreamDataFromServer(boolean isOfflineMode, String appId, String userId, String documentId, OnDocumentLoadFinishedListener listener);

    /**
     * Failure gives only a call type; success gives raw bytes, file name and content type.
     */
    interface OnDocumentLoadFinishedListener {
        void onDocumentStreamDataLoadedFailure(int callType);

        void onDocumentStreamDataLoadedSuccessfully(byte[] document, String fileName, String contentType);

    }
}
