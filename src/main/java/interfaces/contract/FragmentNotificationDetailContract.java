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
         * One method updates the notification object and one updates the UI for the same status
         * click, so both exist separately.
         */
        void updateNotificationDetailObjectOnStatusClicked(Notification notification);

        void doEventOnAddAttachmentIconClicked();

        void doEventOnBackPressed();

        void doEventAfterUserNavigatesFromFlysheetActivity();

        void onApproveCloseButtonClicked();

        void updateReassignUserDetails(ReassignUser reassignUser);

        void onReassignButtonClicked();

        void onShowDocumentButtonClicked();

        void updateNotificationDetailUIOnStatusClicked(Notification notification);

        void onCommentsButtonClicked();

        void updateNotificationComment(String commentText);

        void refreshNotificationDetailsData();

        void onNotificationBodyHeaderEditItemClicked(NotificationDetails notificationDetails);

        void onRejectButtonClicked();

        void onExpandCollapseIconClicked();
    }

    interface View extends BaseView<Presenter> {

        void showNotificationDetailList(boolean isNotificationPartiallyApproved, List<NotificationDetails> notificationDetailList);

        void showToolbarItemView();

        void setNotificationSubject(String subject);

        void toggleSwipeToRefreshMode(boolean isShowNotificationDetailListVisible);

        /**
         * All four arguments are booleans, so a swap still compiles; keep the order approve,
         * reject/track, reassign, comments.
         */
        void toggleToolbarItemVisibility(boolean approveItemVisible, boolean rejectTrackItemVisible, boolean reassignItemVisible, boolean commentsVisible);

        void showSwipeToRefreshProgressIndicator();

        void hideSwipeToRefreshProgressIndicator();

        void showLoadingCircularProgressBar();

        void hideLoadingCircularProgressBar();

        /**
         * Both are strings; keep the order: notification id, then notification type.
         */
        void navigateToCommentsScreen(String notificationId, String notificationType);

        void navigateToReassignUserScreen(String notificationId, ReassignUser reassignUserModel, String screenFlag);

        /**
         * Three string arguments in a row; keep the order entityId, entityType, actionType, since
         * a swap still compiles.
         */
        void navigateToAttachmentActivity(String entityId, String entityType, String actionType);

        void showNotificationDetailTopView();

        void showNotificationDetailCommentView();

        void showNotificationDocumentView();

        /**
         * There are separate status updates for single-pane and multi-pane layouts; call the one
         * that matches the current layout.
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

        void updateNotificationDocumentCount(int documentCount);

        void setNotificationUserComment(String userComment);

        void shakeNotificationCommentEditText();

        void navigateToShowDocumentActivity(String filePath);

        /**
         * Both are strings; keep the order: list title, then list field name.
         */
        void navigateToFlysheetEditScreen(String listTitle, String listFieldName);

        void showAddAttachmentFAB();

        void hideAddAttachmentFAB();
    }
}
