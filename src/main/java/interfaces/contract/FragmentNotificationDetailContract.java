/*
 * Pairs a presenter and a view for a notification's detail pane. The presenter takes status,
 * approve, reject, reassign, comments, document, attachment, expand-collapse and back events, plus
 * comment text and a chosen reassign user. The view shows or hides the detail list, top, comment
 * and document sections, toolbar items, the empty-selection message and the attachment button. It
 * also updates status in single- or multi-pane mode and navigates to comments, reassign,
 * attachment, document and flysheet-edit screens.
 */
package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

import model.Notification;
import model.NotificationDetails;
import model.ReassignUser;

public interface FragmentNotificationDetailContract {

    interface Presenter extends BasePresenter {

        /**
         * Two status-click entries take a Notification: this one for the object, and
         * updateNotificationDetailUIOnStatusClicked for the UI.
         */
        void updateNotificationDetailObjectOnStatusClicked(Notification notification);

        void doEventOnAddAttachmentIconClicked();

        void doEventOnBackPressed();

        void doEventAfterUserNavigatesFromFlysheetActivity();

        void onApproveCloseButtonClicked();

        /**
         * Takes the ReassignUser chosen elsewhere, the same type the view passes as the default to
         * navigateToReassignUserScreen.
         */
        void updateReassignUserDetails(ReassignUser reassignUser);

        void onReassignButtonClicked();

        void onShowDocumentButtonClicked();

        void updateNotificationDetailUIOnStatusClicked(Notification notification);

        void onCommentsButtonClicked();

        /**
         * Takes the comment text as a String, the same type the view's setNotificationUserComment
         * takes.
         */
        void updateNotificationComment(String commentText);

        void refreshNotificationDetailsData();

        void onNotificationBodyHeaderEditItemClicked(NotificationDetails notificationDetails);

        void onRejectButtonClicked();

        void onExpandCollapseIconClicked();
    }

    interface View extends BaseView<Presenter> {

        /**
         * The approval flag comes before the list, so one call carries both the rows and which
         * kind of notification they belong to.
         */
        void showNotificationDetailList(boolean isApprovalNotification, List<NotificationDetails> notificationDetailList);

        void showToolbarItemView();

        void setNotificationSubject(String subject);

        void toggleSwipeToRefreshMode(boolean isSwipeToRefreshEnabled);

        /**
         * All four arguments are booleans, so a swap still compiles; keep the order approval
         * pending, reassign enabled, full-screen view, online mode.
         */
        void toggleToolbarItemVisibility(boolean isApprovalPending, boolean isReassignEnabled, boolean isFullScreenViewEnabled, boolean isOnlineMode);

        void showSwipeToRefreshProgressIndicator();

        void hideSwipeToRefreshProgressIndicator();

        void showLoadingCircularProgressBar();

        void hideLoadingCircularProgressBar();

        /**
         * Both are strings; keep the order: notification subject, then document oraseq.
         */
        void navigateToCommentsScreen(String notificationSubject, String documentOraseq);

        /**
         * Takes the subject, a default ReassignUser that may differ from the final choice, and the
         * user's comment.
         */
        void navigateToReassignUserScreen(String notificationSubject, ReassignUser defaultReassignUser, String userComment);

        /**
         * Three string arguments in a row; keep the order notificationId, documentTypeOraseq,
         * documentOraseq, since a swap still compiles.
         */
        void navigateToAttachmentActivity(String notificationId, String documentTypeOraseq, String documentOraseq);

        void showNotificationDetailTopView();

        void showNotificationDetailCommentView();

        void showNotificationDocumentView();

        /**
         * Status updates have separate single-pane and multi-pane entries, so the caller picks the
         * one for its layout.
         */
        void updateNotificationStatusInSinglePaneMode(Notification notification);

        void updateNotificationStatusInMultiPaneMode(Notification notification);

        void hideNotificationDetailTopView();

        void hideNotificationDetailCommentView();

        void hideNotificationDocumentView();

        void showNoNotificationSelectedMessage();

        void hideNoNotificationSelectedMessage();

        void hideNotificationDetailList();

        void hideToolbarItemView();

        /**
         * The document count is a plain int.
         */
        void updateNotificationDocumentCount(int documentCount);

        void setNotificationUserComment(String userComment);

        void shakeNotificationCommentEditText();

        void navigateToShowDocumentActivity(String notificationId);

        /**
         * Both are strings; keep the order: notification id, then flysheet oraseq.
         */
        void navigateToFlysheetEditScreen(String notificationId, String flysheetOraseq);

        void showAddAttachmentFAB();

        void hideAddAttachmentFAB();
    }
}
