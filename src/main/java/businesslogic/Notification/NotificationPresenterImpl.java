/*
 * Presents the notification list screen: it keeps the full list loaded from the local database and
 * a filtered copy that is shown, and passes user actions from the view to the interactor. On start
 * it loads the database, then, when online, asks the server for settings, reassign privilege and
 * notifications. Server notifications are merged with saved local state, stale rows are deleted,
 * new rows saved, and the database is reloaded, which refilters and redraws. Type, date range and
 * checked actions filter the list, while the search query is applied by the view. Selected
 * responses are submitted as XML, and accepted ones are deleted locally before a refetch.
 */
package businesslogic.Notification;

import businesslogic.NotificationDetail.FragmentNotificationDetailPresenterImpl;

import interfaces.Interactor.NotificationInteractor;
import interfaces.contract.NotificationContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.AppSingleton;
import model.ModelResponseXML.ReassignPrivilegeResponse;
import model.Notification;
import model.NotificationAction;
import model.NotificationSettings;
import model.NotificationSubmitResponse;
import model.ReassignUser;

import util.BusinessUtils;
import util.Constants.ApplicationConstants;
import util.DateUtils;
import util.TimeUtils;

/**
 * One object acts as presenter and as the callback target for every interactor load, so each
 * request passes this and its results come back to the on...Success and on...Failure methods
 * below.
 */
public class NotificationPresenterImpl implements NotificationContract.Presenter, NotificationInteractor.OnNotificationDataFinishedListener, NotificationInteractor.OnNotificationSettingsDataFinishedListener, NotificationInteractor.OnReassignPrivilegeDataFinishedListener, NotificationInteractor.OnSubmitNotificationDataFinishedListener {
    private NotificationContract.View mView;
    private NotificationInteractor mNotificationInteractor;
    private List<Notification> mNotificationList;
    private List<Notification> mFilteredNotificationList;
    /**
     * Holds a reference to the shared constant set, not a copy; a notification whose response is
     * in it counts as ready for Submit Selected.
     */
    private Set<String> submitSelectedStatusSet = ApplicationConstants.sFilteredNotificationResponse;
    /**
     * Set when a server load starts and cleared only by the notification-data callbacks, so
     * reloadNotificationData cannot start a second load while one is pending.
     */
    private boolean isNotificationServerTaskRunning;
    /**
     * Master action list shown in the filter panel; its checked flags are kept in step with the
     * selected set below.
     */
    private List<NotificationAction> mNotificationActionList = NotificationAction.getAllNotificationActions();
    /**
     * Action ids the user has checked; when not empty, a notification passes the filter only if
     * its response is one of these ids.
     */
    private Set<String> mSelectedNotificationActionSet = new HashSet<>();
    private boolean mDateSwitchOn = false;
    private boolean mFilterViewOpen = false;
    /**
     * An empty query means no search is reapplied after the list is refiltered.
     */
    private String mSearchQuery = "";
    /**
     * Both bounds start at the current date and are compared inclusively as yyyyMMdd text when the
     * date switch is on.
     */
    private Date mFromDate = DateUtils.getCurrentDate();
    private Date mToDate = DateUtils.getCurrentDate();
    /**
     * At most one of the two type flags is true, because filterNotificationByNotificationType
     * clears the other when it sets one.
     */
    private boolean mApprovalType = false;
    private boolean mFYIType = false;
    /**
     * Index into mFilteredNotificationList of the notification open in the detail view; -1 means
     * none.
     */
    private int mSelectedNotificationPosition = -1;
    private boolean mAutoDownloadMode = false;
    private boolean mSearchMode = false;

    /**
     * Builds its own interactor, so the presenter owns it, and registers itself with a non-null
     * view.
     */
    public NotificationPresenterImpl(NotificationContract.View view) {
        mView = view;
        mNotificationInteractor = new NotificationInteractorImpl();
        if(mView != null){
            mView.setPresenter(this);
        }
    }

    @Override
    public void start() {
        if(mView != null){
            mView.setFromDate(DateUtils.formatDate(mFromDate, DateUtils.getSimpleDateFormat("MMM/dd/yy")));
            mView.setToDate(DateUtils.formatDate(mToDate, DateUtils.getSimpleDateFormat("MMM/dd/yy")));
            mView.setActiveUsernameText(AppSingleton.getInstance().getCachedUsername());
            mView.initNotificationDetailFragment();
            mView.toggleRefreshButtonVisibility(AppSingleton.getInstance().isInOnlineMode());
            mView.toggleSwipeToRefreshMode(AppSingleton.getInstance().isInOnlineMode());
        }

        // The chained assignment stores the online state in both variables: online marks a server
        // task as running before the database load; offline leaves the flag false.
        boolean isOnlineMode = isNotificationServerTaskRunning = AppSingleton.getInstance().isInOnlineMode();

        if(mNotificationInteractor != null){
            // Results arrive through onNotificationLoadedSuccessFromDatabase or
            // onNotificationLoadedFailure, which can change the running flag checked next.
            mNotificationInteractor.loadNotificationDataFromDatabase(this);
        }

        // the database load may reset the running flag through its failure callback
        if(isOnlineMode && isNotificationServerTaskRunning){
            // Starts the three server requests; this branch is skipped offline and after a failed
            // database load.
            initDataFromServer();
        }
    }

    /**
     * Opens the date picker on the date already stored for that bound, so the dialog shows the
     * current choice; an unknown type falls back to the default calendar.
     */
    @Override
    public void selectDate(String selectedDateText, String notificationDateType) {
        Calendar calendar;
        switch (notificationDateType) {
            case "From_Notification_Date":
                calendar = DateUtils.toCalendar(mFromDate);
                break;
            case "To_Notification_Date":
                calendar = DateUtils.toCalendar(mToDate);
                break;
            default:
                calendar = TimeUtils.getDefaultCalendar();
                break;
        }

        if(mView != null){
            mView.openDatePickerDialog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), notificationDateType);
        }
    }

    @Override
    public void updateDate(int year, int month, int day, String notificationDateType) {
        // Starts from the default calendar and overwrites only day, month and year, so the other
        // fields come from that calendar; month is zero-based as in Calendar.
        Calendar calendar = TimeUtils.getDefaultCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        Date dateSet = calendar.getTime();
        // An unrecognised type leaves both bounds and the view unchanged.
        switch (notificationDateType) {
            case "From_Notification_Date":
                mFromDate = dateSet;
                if (mView != null) {
                    mView.setFromDate(DateUtils.formatDate(dateSet, DateUtils.getSimpleDateFormat("MMM/dd/yy")));
                }
                break;
            case "To_Notification_Date":
                mToDate = dateSet;
                if (mView != null) {
                    mView.setToDate(DateUtils.formatDate(dateSet, DateUtils.getSimpleDateFormat("MMM/dd/yy")));
                }
                break;
        }
    }

    /**
     * Mirrors the checked state into the master action list, found by id, then adds or removes the
     * id in the selected set, refreshes the filter icon and refilters.
     */
    @Override
    public void toggleNotificationActionSet(NotificationAction notificationAction) {
        String actionId = notificationAction.getActionId();
        boolean isNotificationActionChecked = notificationAction.isChecked();
        for(NotificationAction action: mNotificationActionList){
            if(action.getActionId().equals(actionId)){
                action.setChecked(isNotificationActionChecked);
                break;
            }
        }


        // The set is updated even when no action in the master list has this id.
        if(isNotificationActionChecked){
            mSelectedNotificationActionSet.add(actionId);
        }else {
            mSelectedNotificationActionSet.remove(actionId);
        }

        if(mView != null){
            mView.changeFilterIconBackground(isFilterItemAvailable());
        }

        filterNotificationList();
    }

    /**
     * Only the view narrows the list; the query is kept so showNotificationList can reapply it
     * after each refilter.
     */
    @Override
    public void onNotificationSearched(String query) {
        this.mSearchQuery = query;
        if(mView != null){
            mView.filterNotificationListWithSearchQuery(query);
        }
    }

    @Override
    public void toggleSwitchDateFilter(boolean isSwitchOn) {
        mDateSwitchOn = isSwitchOn;

        if(mView != null){
            mView.changeFilterIconBackground(isFilterItemAvailable());
        }

        filterNotificationList();
    }

    /**
     * Turning the switch on downloads missing bodies at once; it also makes each later server load
     * trigger another bulk download.
     */
    @Override
    public void toggleSwitchAutoDownloadNotification(boolean isSwitchOn) {
        mAutoDownloadMode = isSwitchOn;
        if(mAutoDownloadMode){
            downloadNotificationBodyInBulk();
        }
    }

    /**
     * The open flag is flipped only when a view is present, so without a view it stays unchanged.
     */
    @Override
    public void onNotificationFilterIconClicked() {
        if(mView != null){
            if(!mFilterViewOpen){
                mView.showNotificationFilterView();
                mView.showNotificationActionList(mNotificationActionList);
            }else {
                mView.hideNotificationFilterView();
            }
            toggleIsFilterViewOpen();
        }
    }

    /**
     * Clicking outside the panel flips the open flag and hides the panel.
     */
    @Override
    public void onTransparentNotificationViewClicked() {
        if(mView != null){
            toggleIsFilterViewOpen();
            mView.hideNotificationFilterView();
        }
    }

    /**
     * Refilters from the full database list; this does nothing while no database load has
     * succeeded.
     */
    @Override
    public void filterNotificationList() {
        filterAndShowNotificationListCompletely(mNotificationList);
    }

    /**
     * The view reports its search-narrowed list, which later submit, visibility and detail updates
     * then work on.
     */
    @Override
    public void updateNotificationListPostSearch(List<Notification> filteredNotificationList) {
        mFilteredNotificationList = filteredNotificationList;
    }

    @Override
    public void reloadNotificationData() {
        if(!isNotificationServerTaskRunning){
            initDataFromServer();
        }
    }

    /**
     * Approval and FYI act as exclusive toggles: with Approval on, choosing FYI sets FYI true and
     * Approval false; choosing FYI again leaves both false, which means no type filter. Any other
     * string changes neither flag, but the icons and list are still refreshed.
     */
    @Override
    public void filterNotificationByNotificationType(String notificationTypeString) {
        if(notificationTypeString.equalsIgnoreCase("Approval")){
            mApprovalType = !mApprovalType;
            if (mApprovalType) {
                mFYIType = false;
            }
        } else if(notificationTypeString.equalsIgnoreCase("FYI")){
            mFYIType = !mFYIType;
            if (mFYIType) {
                mApprovalType = false;
            }
        }

        if(mView != null){
            mView.updateNotificationTypeImageView(mApprovalType, mFYIType);
        }

        filterNotificationList();
    }

    @Override
    public void toggleSubmitSelectedButtonVisibility() {
        // The button shows when at least one filtered notification has a response in the submit
        // set; a null filtered list hides it.
        boolean isVisible = false;
        if(mFilteredNotificationList != null){
            for(Notification notification: mFilteredNotificationList){
                String notificationResponse = notification.getNotificationResponse();
                if(submitSelectedStatusSet.contains(notificationResponse)){
                    isVisible = true;
                    break;
                }
            }
        }

        if(mView != null){
            if(isVisible){
                mView.showSubmitSelectedButton();
            }else {
                mView.hideSubmitSelectedButton();
            }
        }
    }

    /**
     * Copies the edited fields onto the filtered item with the same id (ignoring case), then saves
     * response, read status, comment and reassign user, and refilters. When no filter is active
     * the filtered list is the same object as the full list, so the full list sees the change too.
     */
    @Override
    public void updateNotificationObjectOnStatusClicked(Notification notification) {
        if(mFilteredNotificationList != null){
            for(Notification filterNotification: mFilteredNotificationList){
                if(filterNotification.getNotificationId().equalsIgnoreCase(notification.getNotificationId())){
                    filterNotification.setNotificationResponse(notification.getNotificationResponse());
                    filterNotification.setNotificationIsToBeSubmitted(notification.isNotificationIsToBeSubmitted());
                    filterNotification.setNotificationReassignedUserId(notification.getNotificationReassignedUserId());
                    filterNotification.setNotificationReassignedUsername(notification.getNotificationReassignedUsername());
                    filterNotification.setNotificationUserComment(notification.getNotificationUserComment());
                    break;
                }
            }

            if(mNotificationInteractor != null){
                mNotificationInteractor.updateNotificationResponseAndReadStatus(notification);
                mNotificationInteractor.updateNotificationUserComment(notification.getNotificationId(), notification.getNotificationUserComment());
                String notificationReassignedUserId = notification.getNotificationReassignedUserId();
                // The reassign user stays null when no reassigned id is set; otherwise a missing
                // username is saved as an empty string.
                ReassignUser reassignUser = null;
                if(notificationReassignedUserId != null){
                    String notificationReassignedUsername = notification.getNotificationReassignedUsername();
                    reassignUser = new ReassignUser(notificationReassignedUserId, notificationReassignedUsername == null ? "" : notificationReassignedUsername);
                }
                mNotificationInteractor.updateNotificationReassignUser(notification.getNotificationId(), reassignUser);
            }

            filterNotificationList();
        }
    }

    @Override
    public void updateSelectedNotificationPosition(int notificationPosition) {
        this.mSelectedNotificationPosition = notificationPosition;
    }

    /**
     * Replaces the item in the full list by id and in the filtered list by the stored position,
     * then redraws that row and rechecks the submit button. Both lists must be non-null here.
     */
    @Override
    public void doEventOnNotificationDetailCallback(Notification selectedNotification) {
        for(int i = 0 ; i < mNotificationList.size(); i++){
            if(mNotificationList.get(i).getNotificationId().equalsIgnoreCase(selectedNotification.getNotificationId())) {
                mNotificationList.set(i, selectedNotification);
                break;
            }
        }

        // The position is bounds-checked because the filtered list can change after a row is
        // opened.
        if(mSelectedNotificationPosition >= 0 && mSelectedNotificationPosition < mFilteredNotificationList.size()){
            mFilteredNotificationList.set(mSelectedNotificationPosition, selectedNotification);
        }

        if(mView != null){
            mView.updateNotificationItemAfterNotificationDetailCallBack(selectedNotification, mSelectedNotificationPosition);
        }

        toggleSubmitSelectedButtonVisibility();
    }

    /**
     * Wipes the database and internal storage, empties both lists in place and refilters, so the
     * view shows an empty list. Clearing in place also empties the filtered list when it is the
     * same object as the full list.
     */
    @Override
    public void clearAllData() {
        if(mNotificationInteractor != null){
            mNotificationInteractor.clearDataFromDatabase();
            mNotificationInteractor.clearDataFromInternalStorage();
            // Both lists are null while no database load has succeeded.
            if(mNotificationList != null){
                mNotificationList.clear();
            }
            if(mFilteredNotificationList != null){
                mFilteredNotificationList.clear();
            }
            // Reset so a later detail callback does not write into the empty list.
            mSelectedNotificationPosition = -1;
            filterNotificationList();
            if(mView != null){
                mView.updateNotificationDetailFragmentAfterClearData();
            }
        }
    }

    @Override
    public void logoutCurrentSession() {
        // Blanks the cached password so the credentials used for server calls are no longer
        // available, then closes the screen.
        AppSingleton.getInstance().setCachedPassword("");
        if(mView != null){
            mView.popUpActivityFromStack();
        }
    }

    /**
     * Collects the filtered notifications whose response is in the submit set and sends them as
     * one XML body with the cached credentials. When none qualify, nothing is sent and no progress
     * bar appears.
     */
    @Override
    public void doEventOnSubmitSelectedButtonClicked() {
        if(mFilteredNotificationList != null){
            List<Notification> selectedNotifications = new ArrayList<>();
            for(Notification notification: mFilteredNotificationList){
                String notificationResponse = notification.getNotificationResponse();
                if(submitSelectedStatusSet.contains(notificationResponse)){
                    selectedNotifications.add(notification);
                }
            }

            if(!selectedNotifications.isEmpty() && mNotificationInteractor != null){
                if(mView != null){
                    mView.showLoadingCircularProgressBar();
                }
                String xmlData = BusinessUtils.getXMLBodyForSubmitSelectedNotification(selectedNotifications);
                String usernameWithTenantId = AppSingleton.getInstance().getCachedTenantIdWithUsername();
                String password = AppSingleton.getInstance().getCachedPassWord();
                // The outcome returns through onNotificationDataSubmittedSuccessfully or
                // onNotificationDataSubmittedFailure.
                mNotificationInteractor.submitNotificationsDataToServer(usernameWithTenantId, password, xmlData, this);
            }
        }
    }

    @Override
    public void toggleNotificationSearchSession() {
        // Flips search mode and shows or hides the search view to match.
        mSearchMode = !mSearchMode;
        if(mSearchMode){
            mView.showNotificationSearchView();
        }else {
            mView.hideNotificationSearchView();
        }
    }

    /**
     * The filter icon is highlighted only for the date switch or checked actions; the type toggles
     * are not counted.
     */
    private boolean isFilterItemAvailable() {
        return mDateSwitchOn || !mSelectedNotificationActionSet.isEmpty();
    }

    private void toggleIsFilterViewOpen() {
        mFilterViewOpen = !mFilterViewOpen;
    }

    private void initDataFromServer() {
        // Set before any request so repeated refresh requests are ignored until a
        // notification-data callback clears it.
        isNotificationServerTaskRunning = true;
        if(mNotificationInteractor != null){
            if(mView != null){
                mView.showSwipeToRefreshProgressIndicator();
            }
            String usernameWithTenantId = AppSingleton.getInstance().getCachedTenantIdWithUsername();
            String password = AppSingleton.getInstance().getCachedPassWord();
            if(mView != null){
                // Counts stay hidden until showNotificationList shows them again after the
                // database reload.
                mView.hideApprovalsFYICount();
            }
            // All three requests use the same credentials; settings and privilege results only
            // update AppSingleton, while the notification result drives the database sync.
            mNotificationInteractor.loadNotificationSettingsDataFromServer(usernameWithTenantId, password, this);
            mNotificationInteractor.loadReassignButtonPrivilegeDataFromServer(usernameWithTenantId, password, this);
            mNotificationInteractor.loadNotificationDataFromServer(usernameWithTenantId, password, this);
        }
    }

    /**
     * With no type, date or action filter, the filtered list becomes the same object as the full
     * list; otherwise a new list receives every notification that passes all active filters.
     */
    private void filterAndShowNotificationListCompletely(List<Notification> allNotificationList) {
        if(allNotificationList == null){
            return;
        }
        String notificationType = null;
        if (mApprovalType) {
            notificationType = "Approval";
        } else if (mFYIType) {
            notificationType = "FYI";
        }

        // Example: type off, date switch off and no checked actions take this branch, so nothing
        // is copied.
        if(notificationType == null && !mDateSwitchOn && mSelectedNotificationActionSet.isEmpty()){
            mFilteredNotificationList = allNotificationList;
        }else {
            mFilteredNotificationList = new ArrayList<>();
            String fromDateString = DateUtils.formatDate(mFromDate, DateUtils.getSimpleDateFormat("yyyyMMdd"));
            String toDateString = DateUtils.formatDate(mToDate, DateUtils.getSimpleDateFormat("yyyyMMdd"));
            for(Notification notification: allNotificationList) {
                boolean isMatched, isSelectedActionMatch, isDateMatch;
                if (notificationType == null || notification.getNotificationType().equalsIgnoreCase(notificationType)) {
                    isMatched = true;
                } else {
                    isMatched = false;
                }

                if (isMatched) {
                    if (mDateSwitchOn) {
                        String notificationDateString = notification.getNotificationBeginDate();
                        // The server begin date is reformatted to yyyyMMdd; fixed-width digit text
                        // orders like the date it encodes, so string comparison gives an inclusive
                        // range check.
                        notificationDateString = DateUtils.convertedFormattedDate(notificationDateString, DateUtils.getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ"), DateUtils.getSimpleDateFormat("yyyyMMdd"));
                        if (notificationDateString.compareTo(fromDateString) >= 0 && notificationDateString.compareTo(toDateString) <= 0) {
                            isDateMatch = true;
                        } else {
                            isDateMatch = false;
                        }
                    } else {
                        isDateMatch = true;
                    }


                    if (mSelectedNotificationActionSet.isEmpty()) {
                        isSelectedActionMatch = true;
                    } else {
                        String responseString = notification.getNotificationResponse();
                        isSelectedActionMatch = mSelectedNotificationActionSet.contains(responseString);
                    }
                } else {
                    // These values only give the variables a definite assignment; a notification
                    // of the wrong type is still excluded because isMatched is false.
                    isDateMatch = true;
                    isSelectedActionMatch = true;
                }

                if (isMatched && isSelectedActionMatch && isDateMatch) {
                    mFilteredNotificationList.add(notification);
                }
            }
        }
        // Drawing the list always ends with a submit-button check, so the button tracks the
        // current filter.
        showNotificationList(mFilteredNotificationList);
        toggleSubmitSelectedButtonVisibility();
    }

    private void showNotificationList(List<Notification> filteredNotificationList) {
        if(mView != null){
            // Sorts in place; when no filter is active this also reorders the full list.
            Collections.sort(filteredNotificationList, Notification.NotificationDateComparator);
            mView.showNotificationList(filteredNotificationList);
            // Counts come from the full list, so the badges ignore the active filters.
            int[] approvalCountFYICount = getApprovalsFYICount(mNotificationList);
            mView.showApprovalsFYICount(approvalCountFYICount[0], approvalCountFYICount[1]);
            if(!mSearchQuery.isEmpty()){
                mView.filterNotificationListWithSearchQuery(mSearchQuery);
            }
        }
    }

    /**
     * Returns {approvals, fyi}; every type other than Approval (ignoring case) counts as FYI, and
     * a null list gives {0, 0}.
     */
    private int[] getApprovalsFYICount(List<Notification> allNotification) {
        int approvalCount = 0;
        int fyiCount = 0;
        if(allNotification != null){
            for(Notification notification: allNotification){
                if(notification.getNotificationType().equalsIgnoreCase("Approval")){
                    approvalCount++;
                }else {
                    fyiCount++;
                }
            }
        }
        return new int[]{approvalCount, fyiCount};
    }

    @Override
    public void onNotificationSettingLoadedSuccessFromServer(NotificationSettings notificationSettings) {
        // The three server flags are stored in AppSingleton for use outside this presenter.
        String approveCommentFlag = notificationSettings.getApproveCommentFlag();
        String rejectCommentFlag = notificationSettings.getRejectCommentFlag();
        String readBodyFlag = notificationSettings.getReadNtfBodyFlag();

        AppSingleton.getInstance().setApproveCommentFlag(approveCommentFlag);
        AppSingleton.getInstance().setRejectCommentFlag(rejectCommentFlag);
        AppSingleton.getInstance().setReadBodyFlag(readBodyFlag);
    }

    /**
     * A settings failure leaves the earlier AppSingleton flags unchanged.
     */
    @Override
    public void onNotificationSettingsLoadedFailure(String errorMessage) {

    }

    @Override
    public void onReassignPrivilegeLoadedSuccessFromServer(ReassignPrivilegeResponse reassignPrivilegeResponse) {
        String reassignPrivilege = reassignPrivilegeResponse.getReassignFlag();
        AppSingleton.getInstance().setReassignButtonPrivilegeFlag(reassignPrivilege);
    }

    @Override
    public void onReassignPrivilegeLoadedFailure(String errorMessage) {
        // On failure the privilege flag defaults to "Y".
        AppSingleton.getInstance().setReassignButtonPrivilegeFlag("Y");
    }

    @Override
    public void onNotificationLoadedSuccessFromServer(List<Notification> notificationList) {
        // Cleared first, so a refresh is allowed again once notification data has arrived.
        isNotificationServerTaskRunning = false;
        if(mNotificationInteractor != null){
            // Both lists are computed against the current in-memory list before the database
            // reload replaces it; deletion first, since insertion writes local fields into the
            // server objects.
            List<Notification> notificationListToDelete = getFilterNotificationListForDatabaseDeletion(notificationList);
            List<Notification> notificationListToSave = getFilterNotificationListForDatabaseInsertion(notificationList);
            if(notificationListToDelete != null && !notificationListToDelete.isEmpty()){
                mNotificationInteractor.deleteFlysheetFieldDataFromDatabase(notificationListToDelete);
                mNotificationInteractor.deleteNotificationsFromDatabase(notificationListToDelete);
            }
            if(notificationListToSave != null && !notificationListToSave.isEmpty()){
                mNotificationInteractor.saveNotificationDataToDatabase(notificationListToSave);
                mNotificationInteractor.saveNotificationFlysheetDataToDatabase(notificationListToSave);
            }
            // Reloading from the database ends in onNotificationLoadedSuccessFromDatabase, which
            // refilters and redraws.
            mNotificationInteractor.loadNotificationDataFromDatabase(this);
            if(mAutoDownloadMode){
                downloadNotificationBodyInBulk();
            }
        }
    }

    /**
     * Returns every server notification; for ids already held locally it copies the local
     * response, body, reassignment, read flag, comment, download flag, submit flag and flysheet
     * response into the server object, so a refresh keeps local edits. Example: local A has a
     * response and the server sends A and B; A comes back with that response and B as sent. With
     * no local list the server list is returned unchanged.
     */
    private List<Notification> getFilterNotificationListForDatabaseInsertion(List<Notification> notificationListFromServer) {
        List<Notification> filterNotificationList;
        if(mNotificationList != null && !mNotificationList.isEmpty()){
            Map<String, Notification> notificationIdMap = new HashMap<>();
            for(Notification notification: mNotificationList){
                notificationIdMap.put(notification.getNotificationId(), notification);
            }

            filterNotificationList = new ArrayList<>();
            for(int i = 0; i < notificationListFromServer.size(); i++){
                Notification notification = notificationListFromServer.get(i);
                Notification savedNotification = notificationIdMap.get(notification.getNotificationId());
                if(savedNotification != null){
                    notification.setNotificationResponse(savedNotification.getNotificationResponse());
                    notification.setNotificationBody(savedNotification.getNotificationBody());
                    notification.setNotificationReassignedUserId(savedNotification.getNotificationReassignedUserId());
                    notification.setNotificationReassignedUsername(savedNotification.getNotificationReassignedUsername());
                    notification.setNotificationIsRead(savedNotification.isNotificationIsRead());
                    notification.setNotificationUserComment(savedNotification.getNotificationUserComment());

                    notification.setNotificationBodyIsDownloaded(savedNotification.isNotificationBodyIsDownloaded());
                    notification.setNotificationIsToBeSubmitted(savedNotification.isNotificationIsToBeSubmitted());
                    notification.setFlysheetResponse(savedNotification.getFlysheetResponse());
                }
                filterNotificationList.add(notification);
            }
        }else {
            filterNotificationList = notificationListFromServer;
        }
        return filterNotificationList;
    }

    /**
     * Returns local notifications whose id is missing from the server list, matched exactly by map
     * key. Example: local A, B, C and server A, C give [B]. Returns null when there is no local
     * list, which the caller checks.
     */
    private List<Notification> getFilterNotificationListForDatabaseDeletion(List<Notification> notificationListFromServer) {
        List<Notification> filterNotificationList = null;
        if(mNotificationList != null && !mNotificationList.isEmpty()){
            Map<String, Notification> notificationIdMap = new HashMap<>();
            for(Notification notification: notificationListFromServer){
                notificationIdMap.put(notification.getNotificationId(), notification);
            }

            filterNotificationList = new ArrayList<>();
            for(int i = 0; i < mNotificationList.size(); i++){
                Notification savedNotification = mNotificationList.get(i);
                Notification notification = notificationIdMap.get(savedNotification.getNotificationId());
                if(notification == null){
                    filterNotificationList.add(savedNotification);
                }
            }
        }
        return filterNotificationList;
    }

    @Override
    public void onNotificationLoadedSuccessFromDatabase(List<Notification> notificationList) {
        // Replaces the full list with the database result; the running flag is not touched here.
        mNotificationList = notificationList;
        filterNotificationList();
        if(mView != null){
            mView.hideSwipeToRefreshProgressIndicator();
        }
    }

    @Override
    public void onNotificationLoadedFailure(String errorMessage) {
        if(mView != null){
            mView.hideSwipeToRefreshProgressIndicator();
        }
        // Cleared so start skips the server load and a manual refresh can start again.
        isNotificationServerTaskRunning = false;
    }

    /**
     * Creates one detail presenter per notification whose body is not yet downloaded, each without
     * a view; does nothing while the list is null or empty.
     */
    private void downloadNotificationBodyInBulk() {
        if(mNotificationList != null && !mNotificationList.isEmpty()){
            for(int i = 0; i < mNotificationList.size(); i++){
                Notification notification = mNotificationList.get(i);
                // The detail's downloads store the body and flysheet structures through the
                // detail presenter's success path; without a view that presenter only updates the
                // notification and the database.
                if(!notification.isNotificationBodyIsDownloaded()){
                    new FragmentNotificationDetailPresenterImpl(notification, null, false).downloadNotificationDataFromServer();
                }
            }
        }
    }

    @Override
    public void onNotificationDataSubmittedSuccessfully(List<NotificationSubmitResponse> notificationSubmitResponseList) {
        // A status counts as accepted when it equals "ok" after trimming, ignoring case; each
        // accepted notification has its flysheet field data and then its row deleted, and any
        // other status marks the batch as partly failed.
        Set<String> notificationsIdSubmitted = new HashSet<>();
        boolean isAllNotificationSubmitted = true;
        for(NotificationSubmitResponse submitResponse: notificationSubmitResponseList){
            String responseStatus = submitResponse.getStatus();
            if(responseStatus.trim().equalsIgnoreCase("ok")){
                String notificationId = submitResponse.getNotificationId();
                notificationsIdSubmitted.add(notificationId);
                if(mNotificationInteractor != null){
                    mNotificationInteractor.deleteFlysheetFieldDataFromDatabase(notificationId);
                    mNotificationInteractor.deleteNotificationFromDatabase(notificationId);
                }
            }else {
                isAllNotificationSubmitted = false;
            }
        }

        // Submitted notifications leave the in-memory list at once, and the list shown is
        // filtered again, so they vanish before the refetch completes, whatever filter is on.
        Iterator<Notification> iterator = mNotificationList.iterator();
        while(iterator.hasNext()){
            Notification notification = iterator.next();
            if(notificationsIdSubmitted.contains(notification.getNotificationId())){
                iterator.remove();
            }
        }
        filterNotificationList();

        if(mView != null){
            mView.hideLoadingCircularProgressBar();
        }

        // The refetch is skipped if a server load is already running.
        reloadNotificationData();

        if(mView != null){
            // On full success the button is hidden; otherwise it stays visible because the
            // rejected notifications keep their responses.
            if(isAllNotificationSubmitted){
                mView.showAlertMessage("Notification has been submitted successfully.");
                mView.hideSubmitSelectedButton();
            }else {
                mView.showAlertMessage("One or more notification failed to submit.");
                mView.showSubmitSelectedButton();
            }
        }
    }

    /**
     * A failed request deletes nothing and leaves the lists as they were; it only hides the
     * progress bar and shows the message.
     */
    @Override
    public void onNotificationDataSubmittedFailure(String errorMessage) {
        if(mView != null){
            mView.hideLoadingCircularProgressBar();
            mView.showAlertMessage(errorMessage);
        }
    }
}
