/*
 * Declares the two halves of an attachment screen. The presenter takes user actions such as
 * submit, delete by position, refresh and cancel of an upload session. The view exposes what a
 * presenter can call back: slider and view pager lists, toolbar title, snackbars, dialogs and
 * navigation.
 */
package interfaces.contract.Attachment;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

/**
 * This specifies the contract between the View and the Presenter.
 *
 */

public interface AttachmentContract {

    /**
     * The view is tied to its own Presenter type through BaseView's type parameter.
     */
    interface View extends BaseView<Presenter> {

        void initFragmentAttachmentSlider(List<String> attachmentList);

        void updateFragmentAttachmentSlider(List<String> attachmentList);

        void initFragmentInvoiceAttachmentViewPager(List<String> attachmentList);

        void updateFragmentAttachmentViewPager(List<String> attachmentList);

        void refreshOptionMenu();

        void updateToolbarTitle(String title);

        void showAlertMessageSnackbar(String alertMessage);

        void showCircularProgressDialog(String message);

        void showFragmentAttachmentSlider();

        void hideFragmentAttachmentSlider();

        void showSubmitAttachmentView();

        void hideSubmitAttachmentView();

        void showConfirmationDialog(String alertTag);

        void hidePDFConversionProgressDialog();

        void navigateBackOnAttachmentUpload();

        void navigateBackWhenAttachmentEmpty();

        void showPhotoCameraSelectView();

        void hidePhotoCameraSelectView();

        void showSelectImageAlertMessage();

        void hideSelectImageAlertMessage();
    }

    /**
     * Besides action handlers, the presenter answers queries for the view, such as whether any
     * attachment is available and the current attachment mode string.
     */
    interface Presenter extends BasePresenter {

        void doEventOnSubmitAttachmentClicked();

        void refreshAttachmentList();

        void submitAttachment();

        void deleteAttachment(int position);

        boolean isAttachmentAvailable();

        void cancelUploadSession();

        String getAttachmentMode();

        void clearAllAttachmentFilesFromInternalStorage();
    }
}
