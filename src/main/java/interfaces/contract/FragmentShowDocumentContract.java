package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.io.File;

public interface FragmentShowDocumentContract {

    interface Presenter extends BasePresenter {

        /**
         * The argument is a document position, not a step, so callers pass the target index.
         */
        void doEventOnNextPreviousDocumentViewClicked(int position);

        void openCurrentDocumentFromCache();

        void refreshCurrentPage();

    }

    interface View extends BaseView<Presenter> {

        /**
         * A local file is opened together with a base URL for the web view.
         */
        void viewDocumentInApp(File fileToBeOpened, String webViewBaseUrl);

        /**
         * The bytes come with an explicit MIME type and encoding; the parameter name marks them as
         * base64 content.
         */
        void loadStreamDataInWebView(String mimeType, String encoding, byte[] base64DocumentBytes);

        void showLoadingCircularProgressBar();

        void hideLoadingCircularProgressBar();

        void hideNextDocumentView();

        void hidePreviousDocumentView();

        void loadUrlInWebView(String externalType);

        void showNextDocumentView();

        void showPreviousDocumentView();

        void updateDocumentCountText(String currentCount);

        void updateToolbar(String notificationSubject);
    }

}
