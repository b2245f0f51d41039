/*
 * Shows a list of attachments one at a time, with previous and next controls, a page counter and a
 * title, and loads each page's bytes through the interactor. Every page change, refresh or
 * fallback reruns the same UI routine, which resets the controls and starts a download. On a 404
 * or 500 from the attachment service, the page is tried once more as a direct URL fetch. On
 * success the data is saved to the cache directory and handed to the view.
 */
package businesslogic.ShowDocument;

import interfaces.Interactor.FragmentShowDocumentInteractor;
import interfaces.contract.FragmentShowDocumentContract;

import java.io.File;
import java.util.List;

import model.AppSingleton;
import model.Attachment;

import util.Constants.ResponseCode;
import util.FileUtils;
import util.StringUtils;

public class FragmentShowDocumentPresenterImpl implements FragmentShowDocumentContract.Presenter, FragmentShowDocumentInteractor.OnDocumentLoadFinishedListener {

    private FragmentShowDocumentContract.View mView;

    /**
     * Zero-based index into the attachment list, changed only by page navigation.
     */
    private int currentIndex = 0;
    private int listSize;
    /**
     * True asks the interactor to use the service call. It is set back to true before each page
     * change or refresh, and is false only during the direct-URL retry.
     */
    private boolean attachmentApiRequiredFlag = true;
    private FragmentShowDocumentInteractor mInteractor;
    private List<Attachment> mAttachmentList;

    public FragmentShowDocumentPresenterImpl(FragmentShowDocumentContract.View view, List<Attachment> attachmentList) {
        this.mView = view;
        this.mInteractor = new FragmentShowDocumentInteractorImpl();
        this.mAttachmentList = attachmentList;
        // The size is read once here, so the list must not be null, and later changes to the list
        // do not reach the counter.
        listSize = attachmentList.size();

        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void start() {
        doAllUITask();
    }

    @Override
    public void doEventOnNextPreviousDocumentViewClicked(int change) {
        attachmentApiRequiredFlag = true;
        currentIndex += change;
        doAllUITask();
    }

    @Override
    public void refreshCurrentPage() {
        attachmentApiRequiredFlag = true;
        doAllUITask();
    }

    @Override
    public void openCurrentDocumentFromCache() {
        if (mView != null) {
            File file = FileUtils.getInstance().getFileFromCacheDir();
            String mimeTypeFilter = "*/*";
            String mimeType = StringUtils.getMimeType(file.getAbsolutePath());
            if (mimeType != null) {
                try {
                    String[] tokenArray = mimeType.split("/");
                    mimeTypeFilter = tokenArray[0] + "/*";
                } catch (Exception e) {

                }
            }

            mView.viewDocumentInApp(file, mimeTypeFilter);
        }
    }

    private void doAllUITask() {
        if (mView != null) {
            mView.showLoadingCircularProgressBar();

            // Both arrows are shown first and then hidden at the ends, so a one-item list hides
            // both.
            mView.showPreviousDocumentView();
            mView.showNextDocumentView();

            if (currentIndex == 0) {
                mView.hidePreviousDocumentView();
            }

            if (currentIndex == (listSize - 1)) {
                mView.hideNextDocumentView();
            }

            // For example, index 1 in a list of three shows "2/3".
            String currentPageText = "" + (currentIndex + 1) + "/" + listSize;
            mView.updateDocumentCountText(currentPageText);

            if (currentIndex >= 0 && currentIndex < listSize) {
                Attachment attachment = mAttachmentList.get(currentIndex);
                String pageTitle = attachment.getTitle();
                int endIndex = pageTitle.lastIndexOf(")");
                int startIndex = pageTitle.indexOf("(");
                String titleFileName = "";
                // A title such as "Invoice (inv.pdf)" becomes "inv.pdf", the text between the
                // first "(" and the last ")"; without such a pair the full title is kept.
                if (startIndex >= 0 && endIndex >= 0 && startIndex < endIndex) {
                    titleFileName = pageTitle.substring(startIndex + 1, endIndex);
                }

                if (!titleFileName.isEmpty()) {
                    pageTitle = titleFileName;
                }
                mView.updateToolbar(pageTitle);

                if (mInteractor != null) {
                    mInteractor.loadDocumentStreamDataFromServer(attachmentApiRequiredFlag, AppSingleton.getInstance().getCachedTenantIdWithUsername(), AppSingleton.getInstance().getCachedPassWord(), attachment.getUrl(), this);
                }
            }
        }
    }

    @Override
    public void onDocumentStreamDataLoadedSuccessfully(byte[] data, String fileName, String fileUrl) {

        String fileExtension = "";
        if (fileName != null) {
            final int extensionSepIndex = fileName.lastIndexOf('.');
            // For "report.v2.pdf" the extension is "pdf", and a name that ends in a dot or has no
            // dot gives an empty extension. This extension keeps its case, while one taken from
            // the URL is lowercased.
            if (extensionSepIndex > -1 && extensionSepIndex < fileName.length() - 1) {
                fileExtension = fileName.substring(extensionSepIndex + 1);
            }
        } else {
            fileExtension = getFileUrlExtension(fileUrl).toLowerCase();
        }

        // When no extension is found, data recognised as an image is saved as "jpeg".
        if (fileExtension.isEmpty() && StringUtils.isValidImage(data)) {
            fileExtension = "jpeg";
        }

        FileUtils.getInstance().saveInCacheDir(fileExtension, data);

        if (mView != null) {
            mView.loadStreamDataInWebView(fileUrl, fileExtension, data);
        }
    }

    @Override
    public void onDocumentStreamDataLoadedFailure(int responseCode) {
        // Falls back at most once per page, because the flag is already false on a second failure.
        // Any other failure ends the load, so the loader is hidden.
        if ((responseCode == ResponseCode.NOT_FOUND || responseCode == 500) && attachmentApiRequiredFlag) {
            attachmentApiRequiredFlag = false;
            doAllUITask();
        } else if (mView != null) {
            mView.hideLoadingCircularProgressBar();
        }
    }

    private String getFileUrlExtension(String url) {
        String extension = "";

        int dotIndex = url.lastIndexOf('.');
        int separatorIndex = Math.max(url.lastIndexOf('/'), url.lastIndexOf('\\'));

        if (dotIndex > separatorIndex) {
            extension = url.substring(dotIndex + 1);
        }
        return extension;
    }
}
