/*
 * Pairs a presenter and a view for the notification list screen. The presenter takes switches for
 * auto-download and the date filter, date picks, search queries, type and action filters,
 * selection, submit, refresh, clear-data and logout. The view shows the list, search, filter,
 * date, count and dialog views. It passes detail callbacks back with the selected position, and it
 * can pop itself.
 */
package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

import model.Notification;
import model.NotificationAction;

public interface NotificationContract {

    interface Presenter extends BasePresenter {

        void toggleSwitchAutoDownloadNotification(boolean isSwitchOn);

        void toggleSwitchDateFilter(boolean dateFilterOn);

        /**
         * A date arrives as separate year, month and day ints plus the name of the date field it
         * is for, the same shape openDatePickerDialog takes on the view.
         */
        void updateDate(int year, int month, int day, String selectedDateField);

        void toggleNotificationSearchSession();

        void onNotificationSearched(String query);

        void filterNotificationByNotificationType(String notificationType);

        /**
         * Takes one NotificationAction to toggle in a set of actions.
         */
        void toggleNotificationActionSet(NotificationAction notificationAction);

        void filterNotificationList();

        void onNotificationFilterIconClicked();

        void clearAllData();

        void logoutCurrentSession();

        /**
         * Both are strings; keep the order: the date text shown, then the date field.
         */
        void selectDate(String selectedDateText, String notificationDateType);

        /**
         * Receives the position of the notification just clicked.
         */
        void updateSelectedNotificationPosition(int selectedNotificationPosition);

        void doEventOnNotificationDetailCallback(Notification notification);

        void onTransparentNotificationViewClicked();

        /**
         * Receives the list already filtered by search, while
         * filterNotificationListWithSearchQuery on the view takes only the query.
         */
        void updateNotificationListPostSearch(List<Notification> filteredNotificationListPostSearch);

        /**
         * Takes the Notification whose status was clicked, the same type the detail contract
         * receives for status clicks.
         */
        void updateNotificationObjectOnStatusClicked(Notification notification);

        void toggleSubmitSelectedButtonVisibility();

        void doEventOnSubmitSelectedButtonClicked();

        void reloadNotificationData();

    }

    interface View extends BaseView<Presenter> {

        void setActiveUsernameText(String userNameText);

        void showNotificationSearchView();

        void hideNotificationSearchView();

        void changeFilterIconBackground(boolean isSelected);

        void showNotificationActionList(List<NotificationAction> notificationActionList);

        void showNotificationFilterView();

        void hideNotificationFilterView();

        void showLogoutAlertDialog();

        void showClearDataAlertDialog();

        /**
         * Takes the full notification list to display.
         */
        void showNotificationList(List<Notification> notificationList);

        void filterNotificationListWithSearchQuery(String query);

        void hideSearchClearButton();

        void showSearchClearButton();

        void showNotificationTransparentView();

        void hideNotificationTransparentView();

        void updateNotificationDetailFragmentAfterClearData();

        void initNotificationDetailFragment();

        void showAlertMessage(String alertMessage);

        void hideSubmitSelectedButton();

        void showSubmitSelectedButton();

        void toggleRefreshButtonVisibility(boolean isVisible);

        void showSwipeToRefreshProgressIndicator();

        void hideSwipeToRefreshProgressIndicator();

        void toggleSwipeToRefreshMode(boolean isSwipeToRefreshEnabled);

        void showLoadingCircularProgressBar();

        void hideLoadingCircularProgressBar();

        void setFromDate(String defaultFromDate);

        void openDatePickerDialog(int year, int month, int day, String selectedDateField);

        void setToDate(String defaultToDate);

        /**
         * The notification comes with the position passed to updateSelectedNotificationPosition,
         * so the view can update that one item.
         */
        void updateNotificationItemAfterNotificationDetailCallBack(Notification notification, int selectedNotificationPosition);

        /**
         * Both counts are ints; keep the order: approvals count, then FYI count.
         */
        void showApprovalsFYICount(int approvalsCount, int fyiCount);

        /**
         * Two boolean arguments; keep the order isApprovalTypeSelected, isFYITypeSelected, since a
         * swap still compiles.
         */
        void updateNotificationTypeImageView(boolean isApprovalTypeSelected, boolean isFYITypeSelected);

        void hideApprovalsFYICount();

        void popUpActivityFromStack();
    }
}
