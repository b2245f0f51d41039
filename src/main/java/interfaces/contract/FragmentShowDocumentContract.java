package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.io.File;

public interface FragmentShowDocumentContract {

    interface Presenter extends BasePresenter {

        /**
         * The argument is a step, not a document position: -1 for the previous document, 1 for
         * the next.
         */
        void doEventOnNextPreviousDocumentViewClicked(int change);

        void openCurrentDocumentFromCache();

        void refreshCurrentPage();

    }

    interface View extends BaseView<Presenter> {

        /**
         * A local file is opened together with its MIME type.
         */
        void viewDocumentInApp(File fileToBeOpened, String mimeType);

        /**
         * The bytes come with the document's URL and its file extension, which chooses how they
         * are shown.
         */
        void loadStreamDataInWebView(String fileUrl, String fileExtension, byte[] documentBytes);

        void showLoadingCircularProgressBar();

        void hideLoadingCircularProgressBar();

        void hideNextDocumentView();

        void hidePreviousDocumentView();

        void loadUrlInWebView(String url);

        void showNextDocumentView();

        void showPreviousDocumentView();

        void updateDocumentCountText(String currentCount);

        void updateToolbar(String title);
    }

}
