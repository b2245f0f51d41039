/*
 * Drives the notification detail screen by sitting between a view and an interactor that reads and
 * writes the local database and calls the server. start() puts the view into a loading state and
 * then either reads the stored notification or requests flysheet structures and the notification
 * body from the server. Each server callback stores its result through the interactor and updates
 * two pieces of shared state: a pending-structure counter and a body-completed flag. When the
 * counter has reached zero and the body flag is set, the notification is reloaded from the
 * database. onNotificationLoadedSuccessFromDatabase then parses the body XML, splits attachment
 * sections from normal ones, maps flysheet field titles to values and pushes the result to the
 * view. The approve, reject, close and reassign handlers write a response string to mNotification,
 * persist it, and then update the list and detail views differently for two-pane and single-pane
 * layouts.
 */
package businesslogic.NotificationDetail;

import interfaces.Interactor.IFragmentNotificationDetailInteractor;
import interfaces.contract.FragmentNotificationDetailContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.AppSingleton;
import model.Flysheet;
import model.FlysheetFieldValue;
import model.FlysheetFields;
import model.ModelResponseXML.FlysheetStructureResponse;
import model.ModelResponseXML.NotificationBodyResponse;
import model.Notification;
import model.NotificationDetails;
import model.NotificationDetailsGroup;
import model.ReassignUser;

import parser.NotificationBodyXMLParser;

import util.ApplicationUtils;
import util.BusinessUtils;
import util.StringUtils;

/**
 * Implements the presenter contract and two interactor listener interfaces, so the interactor can
 * report server and database results back to this object, which is passed as the listener on every
 * request.
 */
public class FragmentNotificationDetailPresenterImpl implements FragmentNotificationDetailContract.Presenter ,
IFragmentNotificationDetailInteractor.OnNotificationBodyLoadFinishedListener,
IFragmentNotificationDetailInteractor.OnNotificationFlysheetStructureLoadFinishedListener{

    /**
     * View driven by this presenter; it may be null, and the constructor registers this presenter
     * with it only when it is present.
     */
    private FragmentNotificationDetailContract.View mView;

    // Responsible for maintaining selected notification data
    private Notification mNotification;

    // Interactor responsible for downloading the data
    private IFragmentNotificationDetailInteractor mInteractor;

    // Indicates if the user is on tablet
    private boolean mIsTwoPane;

    // Number of flysheet structure requests still pending and whether the body request has finished
    private int flysheetFieldWebserviceCount;
    /**
     * Set after the downloaded body has been stored, or when the stored copy is used instead, and
     * cleared again before each server body request. The database reload fires only when this flag
     * is set and the counter is at or below zero.
     */
    private  boolean isNotificationBodyTaskCompleted = false;

    /**
     * Set only by refreshNotificationDetailsData and cleared by initNotificationDataOnStart on its
     * next run, so one refresh forces exactly one full server download instead of the repository
     * path.
     */
    private boolean mRefreshMode = false;

    // Constructor for the presenter
    // @param notification -> selected notification for which we are downloading data
    // @param detailView -> attached notification details view
    // @param isTwoPane -> Boolean indicating if the activity is in 2 pane mode or not
    public FragmentNotificationDetailPresenterImpl(Notification notification ,
                                                   FragmentNotificationDetailContract.View detailView,
                                                   boolean isTwoPane) {
        this.mNotification = notification;
        this.mView = detailView;
        this.mIsTwoPane = isTwoPane;

        // The interactor is created here rather than passed in, so every database and server call
        // of this presenter goes through FragmentNotificationDetailInteractorImpl.
        mInteractor = new FragmentNotificationDetailInteractorImpl();

        if (mView != null)
        {
            // Registration happens only for a non-null view; with a null view, start() and the
            // other guarded handlers do nothing visible.
            mView.setPresenter(this);
        }
    }

    @Override
    public void onExpandCollapseIconClicked() {

    }

    /*
    Prepares the view for the selected notification and starts loading its data
     */
    @Override
    public void start() {
        // All of start() depends on the view, so a null view leaves the presenter idle and starts
        // no loading at all.
        if(mView != null)
        {
            mView.toggleSwipeToRefreshMode(true);

            // V10x mode always hides the add-attachment button; outside it the button is shown
            // first and may still be hidden by the flysheet checks below.
            if (AppSingleton.getInstance().isInV10xMode())
            {
                mView.hideAddAttachmentFAB();
            }
            else
            {
                mView.showAddAttachmentFAB();
            }
            if (mNotification != null)
            {
                List<Flysheet> flysheetList = BusinessUtils.getFlysheetListFromNotification(mNotification);

                // A notification without flysheets has nowhere to attach files, so the button is
                // hidden whatever the mode check decided.
                if (flysheetList == null || flysheetList.isEmpty())
                {
                    mView.hideAddAttachmentFAB();
                }
                else
                {
                    // Only the first flysheet decides: if it has no oraseq, the button is hidden
                    // even when later flysheets have one. doEventOnAddAttachmentIconClicked uses
                    // the same first flysheet.
                    Flysheet flysheet = flysheetList.get(0);
                    if (flysheet.getFlysheetOraseq() == null)
                    {
                        mView.hideAddAttachmentFAB();
                    }

                }

                mView.showNotificationDetailTopView();
                mView.setNotificationUserComment(mNotification.getNotificationUserComment());
                mView.setNotificationSubject(mNotification.getNotificationSubject());

                // Switches the view to its loading state before any request starts. The spinner
                // shown here is hidden again by onNotificationLoadedSuccessFromDatabase or by
                // onNotificationBodyLoadedFailure.
                performUIUpdateOnStart();
                // The type comparison ignores case, so "approval" also shows the comment field
                // that the approve and reject comment rules read from.
                if (mNotification.getNotificationType().equalsIgnoreCase("Approval"))
                {
                    mView.showNotificationDetailCommentView();
                }
                else
                {
                    mView.hideNotificationDetailCommentView();
                }

                // Starts the data flow: either a forced server download in refresh mode, or
                // optional structure requests followed by the body from the repository.
                initNotificationDataOnStart();
            }
            else
            {
                // With no selected notification, the view falls back to the empty-state message
                // and no data is requested.
                updateUIOnNoNotificationSelected();
            }
        }
    }

    @Override
    public void onNotificationFlysheetStructureLoadedSuccess(String flysheetOraseq, FlysheetStructureResponse flysheetStructureResponse) {
        // The count drops before anything else, even when the response carries no fields. Example:
        // two flysheets with an oraseq set the counter to 2; the first callback brings it to 1 and
        // returns without a reload, and the second brings it to 0 and triggers the reload if the
        // body is done.
        flysheetFieldWebserviceCount--;
        List<FlysheetFields> flysheetFieldsList = flysheetStructureResponse.getFlysheetFieldsList();

        if (flysheetFieldsList != null && !flysheetFieldsList.isEmpty() && mInteractor != null)
        {
            List<Flysheet> flysheetList = BusinessUtils.getFlysheetListFromNotification(mNotification);

            // The response is matched back to its flysheet by the oraseq the request was made
            // with. If no flysheet in the current notification has that oraseq, nothing is stored,
            // but the completion check below still runs.
            Flysheet flysheetToBeUpdated = BusinessUtils.getFlysheetForFlysheetOraseq(flysheetOraseq, flysheetList);

            if (flysheetToBeUpdated != null)
            {
                // Update data in the database
                mInteractor.insertOrReplaceNotificationFlysheetStructureInDatabase(
                        flysheetToBeUpdated.getNotificationId(),
                        mNotification.getNotificationDocumentOraseq(),
                        flysheetToBeUpdated.getFlysheetOraseq() ,
                        flysheetToBeUpdated.getVersionNumber(),
                        flysheetFieldsList
                        );
            }
        }
        // Check if flysheetFields for all data is downloaded or not
        if (areAllNotificationTaskCompleted())
        {
            // Reload from the database so that the view is built from the stored body together
            // with the stored flysheet structures.
            loadNotificationDataFromDatabase();
        }
    }

    @Override
    public void onNotificationFlysheetStructureLoadedSuccessFromDatabase(List<FlysheetFields> flysheetFieldsList) {

    }

    /*
    Indicates that there is an error in loading the flysheet structure
     */
    @Override
    public void onNotificationFlysheetStructureLoadedFailure() {
        // A failed structure request still counts as finished. Otherwise the counter would stay
        // above zero and the database reload would never run; the reload then uses whatever
        // structure is already stored.
        flysheetFieldWebserviceCount--;
        if (areAllNotificationTaskCompleted())
        {
            loadNotificationDataFromDatabase();
        }
    }

    /*
    @param notificationBodyResponse -> Notification body response object
    Indicates the notification body is loaded successfully
     */
    @Override
    public void onNotificationBodyLoadedSuccess(NotificationBodyResponse notificationBodyResponse) {
        // Every step, including marking the body as completed, depends on the interactor. Without
        // one, this callback changes nothing.
        if (mInteractor != null)
        {
            // Set the notification body is downloaded as true
            mNotification.setNotificationBodyIsDownloaded(true);
            // Opening the body marks the notification as read in memory. The response string
            // changes only from "Unread" to "Read", so an answered notification keeps its
            // "Approved", "Rejected" or other response.
            mNotification.setNotificationIsRead(true);
            // Adds notification to read section and updates it in notification repository
            if ((mNotification.getNotificationResponse()).equalsIgnoreCase("Unread"))
            {
                mNotification.setNotificationResponse("Read");
                // Only the changed response is written to the database here; the body itself is
                // stored by the next call.
                mInteractor.updateNotificationResponseInDatabase(mNotification.getNotificationId(),
                        mNotification.getNotificationResponse());
            }

            String notificationId = mNotification.getNotificationId();

            // Saves data in the database
            mInteractor.updateNotificationBodyInDatabase(notificationId, notificationBodyResponse.getResponseBody());

            // The flag is set only after the body has been handed to the interactor for storage,
            // so the reload below sees the new body. If structure requests are still pending, the
            // counter is above zero and the reload waits for the last structure callback.
            isNotificationBodyTaskCompleted = true;
            if (areAllNotificationTaskCompleted())
            {
                loadNotificationDataFromDatabase();
            }
        }
    }

    /*
    Indicates that there is an error in loading the notification
     */
    @Override
    public void onNotificationBodyLoadedFailure() {
        // A body failure only clears the loading UI. It leaves isNotificationBodyTaskCompleted
        // unset, so no database reload starts from this path.
        if (mView != null)
        {
            mView.hideNotificationDocumentView();
            mView.hideLoadingCircularProgressBar();
        }
    }

    /*
     Returns the notification back to the view for further processing
     @param notification -> Notification object mapped to the notification id
     Consumes 1 parameter
     */
    @Override
    public void onNotificationLoadedSuccessFromDatabase(Notification notification) {
        // The database copy replaces the in-memory notification. Every later handler, such as
        // comment updates, approve and reject, works on this object.
        this.mNotification = notification;

        boolean isApprovalNotification = (mNotification.getNotificationType()).equalsIgnoreCase("Approval");
        boolean reassignUserPrivilegeFlag = AppSingleton.getInstance().getReassignButtonPrivilegeFlag();

        boolean isInOnlineMode = AppSingleton.getInstance().isInOnlineMode();

        String notificationBody = mNotification.getNotificationBody();

        // Parses the stored body XML into sections. Each section is later classified by its
        // header.
        List<NotificationDetails> notificationBodyItemList = NotificationBodyXMLParser.parseNotificationBodyXMLData(notificationBody);

        if (mView != null)
        {
            // Normal sections go through getFilteredMappedFlysheetFieldToValue, which fills their
            // group lists from the flysheet structure before the list is shown.
            List<NotificationDetails> filteredNotificationBodyItemList =
                    getFilteredNotificationDetailsList(notificationBodyItemList, false) ;

            mView.showToolbarItemView();
            mView.toggleToolbarItemVisibility(isApprovalNotification, reassignUserPrivilegeFlag, mIsTwoPane, isInOnlineMode);
            mView.showNotificationDetailList(isApprovalNotification, filteredNotificationBodyItemList);
            mView.showNotificationDocumentView();

            // A second pass over the same parsed list keeps only the attachment sections. Their
            // group lists come unchanged from the parser.
            List<NotificationDetails > notificationDetailsList =
                    getFilteredNotificationDetailsList(notificationBodyItemList, true) ;
            int docCount = 0;
            // The document count is the total number of groups across attachment sections.
            // Example: an "Attachments" section with 3 groups and an "Image" section with 2 give a
            // count of 5; sections with a null or empty group list add 0.
            for (NotificationDetails details : notificationDetailsList)
            {
                List<NotificationDetailsGroup> notificationDetailsGroups = details.getNotificationDetailsGroupList();
                if (notificationDetailsGroups != null &&
                        !notificationDetailsGroups.isEmpty())
                {
                    docCount += notificationDetailsGroups.size();
                }
            }
            mView.updateNotificationDocumentCount(docCount);
            mView.hideLoadingCircularProgressBar();

            // In two-pane mode the list beside the detail is refreshed, so it also reflects the
            // read state set by the body callback.
            if (mIsTwoPane == true)
            {
                mView.updateNotificationStatusInMultiPaneMode(mNotification);
            }
        }
    }

    /*
    @param notificationComment -> comment entered by the user for the notification
    Consumes 1 parameter
     */
    @Override
    public void updateNotificationComment(String notificationComment) {
        // The comment is kept in memory because the reject and approve handlers read it from
        // mNotification for their comment-required checks. It is persisted only when an interactor
        // exists.
        mNotification.setNotificationUserComment(notificationComment);

        if (mInteractor != null)
        {
            mInteractor.updateNotificationUserCommentsInDatabase(mNotification.getNotificationId(),
                    mNotification.getNotificationUserComment());
        }
    }

    /*
    @param notificationDetails -> Selected notification details item
    Consumes 1 parameter
     */
    @Override
    public void onNotificationBodyHeaderEditItemClicked(NotificationDetails notificationDetails) {

        if (mView != null)
        {
            // The edit target is the clicked section's own flysheet oraseq, paired with the
            // current notification id.
            mView.navigateToFlysheetEditScreen(
                    mNotification.getNotificationId(),
                    notificationDetails.getFlysheetOraseq()
            );
        }
    }

    @Override
    public void onCommentsButtonClicked() {
        if (mView != null)
        {
            mView.navigateToCommentsScreen(
                    mNotification.getNotificationSubject(),
                    mNotification.getNotificationDocumentOraseq()
            );
        }
    }

    @Override
    public void onShowDocumentButtonClicked() {
        // Navigation happens only when the current notification has an id and a view exists.
        String notificationId = mNotification.getNotificationId();

        if (notificationId != null && mView != null)
        {
            mView.navigateToShowDocumentActivity(notificationId);
        }
    }

    @Override
    public void onReassignButtonClicked() {
        // After updateNotificationDetailUIOnStatusClicked clears mNotification, this handler does
        // nothing.
        if (mNotification == null)
        {
            return;
        }

        if (mView != null)
        {
            String reassignUserId = mNotification.getNotificationReassignedUserId();

            String reassignUserName;

            ReassignUser reassignUserObject = null;

            // A reassigned user is passed to the next screen only when an id is stored. A stored
            // id without a name becomes a ReassignUser with an empty name; with no id, null is
            // passed.
            if (reassignUserId != null)
            {
                reassignUserName = mNotification.getNotificationReassignedUsername();

                if (reassignUserName == null)
                {
                    reassignUserName = "";
                }

                reassignUserObject = new ReassignUser(reassignUserId, reassignUserName);
            }

            mView.navigateToReassignUserScreen(
                    mNotification.getNotificationSubject(),
                    reassignUserObject,
                    mNotification.getNotificationUserComment()
            );
        }
    }

    @Override
    public void onRejectButtonClicked() {
        if (mNotification == null)
        {
            return;
        }

        // When the reject-comment flag is on, a null or empty comment only shakes the comment
        // field, and neither the response nor the database changes.
        if (AppSingleton.getInstance().isRejectCommentFlag())
        {
            String notificationComments = mNotification.getNotificationUserComment();

            if (notificationComments == null || notificationComments.isEmpty())
            {
                if (mView != null)
                {
                    mView.shakeNotificationCommentEditText();
                }
            }
            else
            {
                // The in-memory response is set first because the interactor call and the view
                // updates both read it from mNotification.
                mNotification.setNotificationResponse("Rejected");
                mInteractor.updateNotificationResponseInDatabase(mNotification.getNotificationId(),
                        mNotification.getNotificationResponse());

                // Two-pane mode updates the list row and then returns the detail pane to its empty
                // state. Single-pane mode hands the notification back to the view instead.
                if (mIsTwoPane == true)
                {
                    mView.updateNotificationStatusInMultiPaneMode(mNotification);
                    updateUIOnNoNotificationSelected();
                }
                else
                {
                    mView.updateNotificationStatusInSinglePaneMode(mNotification);
                }
            }
        }
        else
        {
            // With the flag off, the reject is recorded without any comment check; the steps match
            // the branch above.
            mNotification.setNotificationResponse("Rejected");
            mInteractor.updateNotificationResponseInDatabase(mNotification.getNotificationId(),
                    mNotification.getNotificationResponse());

            if (mIsTwoPane == true)
            {
                mView.updateNotificationStatusInMultiPaneMode(mNotification);
                updateUIOnNoNotificationSelected();
            }
            else
            {
                mView.updateNotificationStatusInSinglePaneMode(mNotification);
            }
        }
    }

    @Override
    public void onApproveCloseButtonClicked() {
        if (mNotification != null)
        {
            // Approval notifications get "Approved", subject to the approve-comment flag. Every
            // other type gets "Closed", with no comment check.
            if ((mNotification.getNotificationType()).equalsIgnoreCase("Approval"))
            {
                if (AppSingleton.getInstance().isApproveCommentFlag())
                {
                    String notificationComments = mNotification.getNotificationUserComment();

                    // Same rule as reject: a null or empty comment blocks approval and only shakes
                    // the comment field.
                    if (notificationComments == null || notificationComments.isEmpty())
                    {
                        if (mView != null)
                            mView.shakeNotificationCommentEditText();
                    }
                    else
                    {
                        mNotification.setNotificationResponse("Approved");
                        mInteractor.updateNotificationResponseInDatabase(mNotification.getNotificationId(),
                                mNotification.getNotificationResponse());

                        if (mIsTwoPane == true)
                        {
                            mView.updateNotificationStatusInMultiPaneMode(mNotification);
                            updateUIOnNoNotificationSelected();
                        }
                        else
                        {
                            mView.updateNotificationStatusInSinglePaneMode(mNotification);
                        }
                    }
                }
                else
                {
                    mNotification.setNotificationResponse("Approved");
                    mInteractor.updateNotificationResponseInDatabase(mNotification.getNotificationId(),
                            mNotification.getNotificationResponse());

                    if (mIsTwoPane == true)
                    {
                        mView.updateNotificationStatusInMultiPaneMode(mNotification);
                        updateUIOnNoNotificationSelected();
                    }
                    else
                    {
                        mView.updateNotificationStatusInSinglePaneMode(mNotification);
                    }
                }
            }
            else
            {
                // Non-approval notifications are closed directly, then the view is updated by pane
                // mode in the same way as approve and reject.
                mNotification.setNotificationResponse("Closed");
                mInteractor.updateNotificationResponseInDatabase(mNotification.getNotificationId(),
                        mNotification.getNotificationResponse());

                if (mIsTwoPane == true)
                {
                    mView.updateNotificationStatusInMultiPaneMode(mNotification);
                    updateUIOnNoNotificationSelected();
                }
                else
                {
                    mView.updateNotificationStatusInSinglePaneMode(mNotification);
                }
            }
        }
    }

    @Override
    public void updateReassignUserDetails(ReassignUser reassignUser) {
        // A null reassign user is ignored completely, so nothing changes in memory, in the
        // database or in the view.
        if (reassignUser != null)
        {
            mNotification.setNotificationReassignedUsername(reassignUser.getReassignUsername());
            mNotification.setNotificationReassignedUserId(reassignUser.getReassignUserId());

            // The user and the "Reassign" response are persisted only when an interactor exists,
            // but the in-memory user and the view updates below happen either way.
            if (mInteractor != null)
            {
                // Updates reassign user details in the database
                mInteractor.updateNotificationReassignUserInDatabase(mNotification.getNotificationId(), reassignUser);

                // Updates the notification response in the database as response
                mNotification.setNotificationResponse("Reassign");
                mInteractor.updateNotificationResponseInDatabase(mNotification.getNotificationId(),
                        mNotification.getNotificationResponse());
            }

            if (mIsTwoPane == true)
            {
                mView.updateNotificationStatusInMultiPaneMode(mNotification);
                updateUIOnNoNotificationSelected();
            }
            else
            {
                mView.updateNotificationStatusInSinglePaneMode(mNotification);
            }
        }
    }

    @Override
    public void refreshNotificationDetailsData() {
        if (mView != null)
        {
            // The flag must be set before initNotificationDataOnStart, which reads and clears it
            // and then downloads the structures and body from the server.
            mRefreshMode = true;
            performUIUpdateOnStart();
            initNotificationDataOnStart();
        }
    }

    @Override
    public void updateNotificationDetailObjectOnStatusClicked(Notification notificationObjOnPressingStatusButton) {
        if (mNotification == null)
        {
            return;
        }

        // Ids are compared case-insensitively. A notification with a different id is ignored, so
        // only the detail currently shown takes over the status, reassign and comment fields from
        // the status button.
        if (mNotification.getNotificationId().equalsIgnoreCase(
                notificationObjOnPressingStatusButton.getNotificationId()))
        {
            mNotification.setNotificationResponse(notificationObjOnPressingStatusButton.getNotificationResponse());
            mNotification.setNotificationIsToBeSubmitted
                    (notificationObjOnPressingStatusButton.isNotificationIsToBeSubmitted());
            mNotification.setNotificationReassignedUserId
                    (notificationObjOnPressingStatusButton.getNotificationReassignedUserId());
            mNotification.setNotificationReassignedUsername
                    (notificationObjOnPressingStatusButton.getNotificationReassignedUsername());
            mNotification.setNotificationUserComment
                    (notificationObjOnPressingStatusButton.getNotificationUserComment());
        }
    }

    @Override
    public void updateNotificationDetailUIOnStatusClicked(Notification notification) {
        // The detail pane is cleared when nothing is shown, when the argument is null, or when the
        // argument has the same id as the shown notification. Clearing sets mNotification to null,
        // so handlers that check it for null then do nothing.
        if (mNotification == null || notification == null)
        {
            updateUIOnNoNotificationSelected();
            mNotification = null;
        }
        else
        {
            if (mNotification.getNotificationId().equalsIgnoreCase(notification.getNotificationId()))
            {
                updateUIOnNoNotificationSelected();
                mNotification = null;
            }
        }
    }

    @Override
    public void doEventOnBackPressed() {
        // Only single-pane mode reports the current notification back to the view on back press;
        // two-pane mode does nothing here.
        if (mIsTwoPane == false)
        {
            mView.updateNotificationStatusInSinglePaneMode(mNotification);
        }
    }

    @Override
    public void doEventAfterUserNavigatesFromFlysheetActivity() {
        // Returning from the flysheet editor rereads the notification from the database, so edits
        // stored there show without a server request.
        loadNotificationDataFromDatabase();
    }

    @Override
    public void doEventOnAddAttachmentIconClicked() {
        if (mView != null)
        {
            List<Flysheet> flysheetList = BusinessUtils.getFlysheetListFromNotification(mNotification);

            if (flysheetList != null && !flysheetList.isEmpty())
            {
                // The attachment target uses the first flysheet's document-type oraseq, the same
                // flysheet whose oraseq start() checked to decide whether to show this button.
                Flysheet flysheet = flysheetList.get(0);

                mView.navigateToAttachmentActivity(
                        mNotification.getNotificationId(),
                        flysheet.getDocTypeOraseq(),
                        mNotification.getNotificationDocumentOraseq()
                );
            }

        }
    }

    /*
    Loads the data of the current notification from the database
     */
    private void loadNotificationDataFromDatabase() {
        // The current notification id keys the lookup, and this presenter receives the result as
        // the listener.
        if (mInteractor != null)
            mInteractor.loadNotificationDataFromDatabase(mNotification.getNotificationId(), this);
    }

    /*
    Loads the notification body of the current notification from the server
     */
    private void initNotificationBodyResponseFromServer() {
        // A body from an earlier load does not count until this one is stored.
        isNotificationBodyTaskCompleted = false;
        // Credentials come from the app singleton cache, and this presenter is passed as the
        // listener for onNotificationBodyLoadedSuccess or onNotificationBodyLoadedFailure.
        mInteractor.loadNotificationBodyDataFromServer(
                AppSingleton.getInstance().getCachedTenantIdWithUsername(),
                AppSingleton.getInstance().getCachedPassWord(),
                mNotification.getNotificationId(),
                this
        );

    }

    /*
    Requests the flysheet structure from the server for every flysheet with an oraseq
     */
    private void  initNotificationFlysheetStructureResponseFromServer()
    {
        List<Flysheet> flysheetList = BusinessUtils.getFlysheetListFromNotification(mNotification);

        if (flysheetList != null && !flysheetList.isEmpty())
        {
            String cachedUsernameWithTenantID = AppSingleton.getInstance().getCachedTenantIdWithUsername();

            for (Flysheet flysheet  : flysheetList)
            {
                String flysheetOraseq = flysheet.getFlysheetOraseq();

                // Flysheets without an oraseq are skipped and not counted. Example: three
                // flysheets, one with a null oraseq, add 2 to the counter and send two requests.
                if (flysheetOraseq != null)
                {
                    // The count is raised before each request is sent, so a callback that arrives
                    // before the loop ends cannot bring the counter to zero early.
                    flysheetFieldWebserviceCount++;
                    if (mInteractor != null)
                    {
                        mInteractor.loadNotificationFlysheetStructureFromServer(
                                cachedUsernameWithTenantID ,
                                AppSingleton.getInstance().getCachedPassWord(),
                                mNotification.getNotificationId(),
                                flysheetOraseq ,
                                this
                        );
                    }
                }
            }
        }

    }

    /**
     * Requests every flysheet structure and the body from the server; the results are stored
     * through this presenter's success callbacks. Structure requests are issued first, so the
     * counter already includes them by the time the body request is sent.
     */
    public void downloadNotificationDataFromServer()
    {
        initNotificationFlysheetStructureResponseFromServer();
        initNotificationBodyResponseFromServer();
    }

    private void initNotificationDataOnStart()
    {
        if (mInteractor != null)
        {
            if (mRefreshMode)
            {

                // Refresh mode is consumed here, so only this one start after
                // refreshNotificationDetailsData bypasses the repository path.
                mRefreshMode = false;
                downloadNotificationDataFromServer();
            }
            else
            {
                // Outside refresh mode, structures are fetched only when some flysheet has no
                // stored fields. The body is then taken from the repository path, which may still
                // fetch it from the server.
                if (isFlysheetFieldToBeDownloadedFromServer())
                {
                    initNotificationFlysheetStructureResponseFromServer();
                }
                initNotificationBodyFromRepository();
            }
        }
    }

    /*
    Checks whether flysheet body is to be downloaded or not
     */
    private boolean isFlysheetFieldToBeDownloadedFromServer()
    {
        // Returns true at the first flysheet whose field list is null or empty. It returns false
        // when the notification has no flysheets or every flysheet already has fields.
        List<Flysheet> flysheetList = BusinessUtils.getFlysheetListFromNotification(mNotification);

        if (flysheetList != null && !flysheetList.isEmpty())
        {
            for (Flysheet flysheet  : flysheetList)
            {
                List<FlysheetFields>  flysheetFieldsList =    flysheet.getFlysheetFieldsList();

                if (flysheetFieldsList == null || flysheetFieldsList.isEmpty())
                {
                    return  true;
                }
            }
        }
        return false;
    }

    private boolean areAllNotificationTaskCompleted()
    {
        // Uses <= rather than == as its threshold. Example: with no structure requests the counter
        // is 0, so the check passes as soon as the body flag is set.
        return ((flysheetFieldWebserviceCount <= 0) && isNotificationBodyTaskCompleted);
    }
    /*
    Initialized the notification body from repository. If the data is not downloaded from the server , we first fetch
    the data and put it in the database, else we perform the update on start
     */
    private void initNotificationBodyFromRepository() {
        // The body is fetched only when online and not yet downloaded. Offline, or once
        // downloaded, the stored copy is loaded directly, and structure requests still pending
        // reload it when they finish.
        if (AppSingleton.getInstance().isInOnlineMode() && mNotification.isNotificationBodyIsDownloaded() == false)
        {
            initNotificationBodyResponseFromServer();
        }
        else
        {
            isNotificationBodyTaskCompleted = true;
            // mInteractor is non-null here because initNotificationDataOnStart checks it before
            // calling this method.
            mInteractor.loadNotificationDataFromDatabase(mNotification.getNotificationId(), this);
        }
    }

    /*
    Filters and returns the list of notification which are from normal details
    @param notificationDetailsList -> list of notification body whose values are fetched from response XML
    @param attachmentsOnly -> indicates that only the pair containing the entire notification option is to be included
    Consumes 2 parameter
    Returns the list considering attachment only as true and false
     */
    private List<NotificationDetails> getFilteredNotificationDetailsList(
            List<NotificationDetails> notificationDetailsList,
            boolean attachmentsOnly
    ) {
        List<NotificationDetails> notificationAttachmentList = new ArrayList<>();
        List<NotificationDetails> normalList = new ArrayList<>();

        String notificationHeader;

        for (NotificationDetails details : notificationDetailsList)
        {
            notificationHeader = details.getNotificationHeader();

            // Headers are matched case-insensitively against three names. Matching sections are
            // attachments and all others are normal sections; both lists keep the parsed order.
            if ( notificationHeader.equalsIgnoreCase("Attachments") ||
                    notificationHeader.equalsIgnoreCase("Image") ||
                    notificationHeader.equalsIgnoreCase("Show Document")){
                // Its the attachment data
                notificationAttachmentList.add(details);
            }
            else
            {
                normalList.add(details);
            }
        }

        // Attachment sections are returned without flysheet mapping, so their groups stay as
        // parsed.
        if (attachmentsOnly == true)
        {
            return  notificationAttachmentList;
        }
        else
        {
            List<NotificationDetails> filteredNormalList = new ArrayList<>();
            for (NotificationDetails details : normalList)
            {
                // Mapping changes each normal section in place and returns the same object, so the
                // parsed list itself also holds the mapped groups afterwards.
                filteredNormalList.add(getFilteredMappedFlysheetFieldToValue(details));
            }

            return  filteredNormalList;
        }
    }

    /*
    Maps the flysheet field titles to their values and stores the visible pairs in the details.
    @param notificationDetails -> Instance of NotificationDetails class which needs to be filtered
    Consumes 1 parameter and return the filtered value
     */
    private NotificationDetails getFilteredMappedFlysheetFieldToValue(NotificationDetails notificationDetails) {
        // Sections that are not flysheets, have no oraseq, or whose oraseq matches no flysheet of
        // the current notification are returned untouched.
        if (!notificationDetails.isFlysheet())
        {
            return notificationDetails;
        }

        String flysheetOraseq = notificationDetails.getFlysheetOraseq();
        if (flysheetOraseq == null)
        {
            return notificationDetails;
        }

        List<Flysheet> flysheetList = BusinessUtils.getFlysheetListFromNotification(mNotification);
        Flysheet flysheet = BusinessUtils.getFlysheetForFlysheetOraseq(flysheetOraseq, flysheetList);

        if (flysheet == null)
        {
            return notificationDetails;
        }

        List<List<FlysheetFieldValue>> flysheetBodyItems = notificationDetails.getFlysheetFieldValueList();

        List<FlysheetFields> flysheetFieldsTitleList = flysheet.getFlysheetFieldsList();

        // Groups are rebuilt only when both the flysheet structure and the section's value rows
        // are non-empty. Otherwise the section keeps the groups the parser gave it.
        if (flysheetFieldsTitleList != null && !flysheetFieldsTitleList.isEmpty() &&
                flysheetBodyItems != null && !flysheetBodyItems.isEmpty())
        {

            // The map is keyed by title; fields with a null title are left out, and a repeated
            // title keeps the last field.
            Map<String, FlysheetFields> flysheetTitleFieldsMap = new HashMap<>();

            String flysheetFieldTitle;
            for (FlysheetFields flysheetFields : flysheetFieldsTitleList)
            {
                flysheetFieldTitle = flysheetFields.getFlysheetFieldTitle();

                if (flysheetFieldTitle != null)
                {
                    flysheetTitleFieldsMap.put(flysheetFieldTitle , flysheetFields);
                }
            }

            // Save the flysheet Fields data to be used for the header edit feature
            notificationDetails.setFlysheetFieldsMap(flysheetTitleFieldsMap);

            // A single flat group list collects the rows of this section. Each row adds one group
            // per visible field, in the order of the structure. Example: 2 rows and 3 fields, one
            // of them hidden, give 4 groups.
            List<NotificationDetailsGroup> detailsGroupList = new ArrayList<>();

            for (List<FlysheetFieldValue> flysheetFieldValueList : flysheetBodyItems)
            {
                // Gather any nested items for the same section

                Map<String, FlysheetFieldValue> mappedFlysheetValue = flysheetFieldValueListToHashMap(flysheetFieldValueList);

                boolean hideFlysheetValue;
                FlysheetFieldValue flysheetFieldValue;

                for (FlysheetFields flysheetFields : flysheetFieldsTitleList)
                {
                    // Values are matched by the field's column name against each value's detail
                    // name. A missing match leaves both parts empty.
                    flysheetFieldValue = mappedFlysheetValue.get(flysheetFields.getFlysheetColumn());

                    // The hidden flag is stored as a string and converted here. Hidden fields add
                    // no group at all.
                    hideFlysheetValue = ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldHiddenFlag());

                    String detailValue = "", detailDesc = "";

                    if (!hideFlysheetValue)
                    {
                        flysheetFieldTitle = flysheetFields.getFlysheetFieldTitle();

                        if (flysheetFieldValue != null)
                        {
                            detailValue = StringUtils.removeNullStrings(flysheetFieldValue.getFlysheetDetailValue());
                            detailDesc = StringUtils.removeNullStrings(flysheetFieldValue.getFlysheetDetailDesc());

                        }

                        String valueToBeDisplayed = "";

                        // Example: value "10" and description "Box" display as "10 - Box"; only
                        // "10" displays as "10"; neither gives an empty string, but the group is
                        // still added with its title.
                        if (!detailValue.isEmpty() && !detailDesc.isEmpty())
                        {
                            valueToBeDisplayed = detailValue + " - " + detailDesc;
                        }
                        else if (!detailValue.isEmpty() || !detailDesc.isEmpty())
                        {
                            valueToBeDisplayed = detailValue + detailDesc;
                        }

                        detailsGroupList.add(new NotificationDetailsGroup(flysheetFieldTitle, valueToBeDisplayed));
                    }

                }
            }

            // The newly built groups replace any parsed groups, and the header-edit feature reads
            // the title map stored above.
            notificationDetails.setNotificationDetailsGroupList(detailsGroupList);
        }

        return  notificationDetails;
    }

    /*
    Converts list of FlysheetFieldValue to Map of FlysheetDetailName corresponding to
    an instance of FlysheetFieldValue
    @param flysheetFieldValueList -> List of Flysheet Field Values
    Consumes 1 parameter
    Return the converted map
     */
    private Map<String, FlysheetFieldValue> flysheetFieldValueListToHashMap(
            List<FlysheetFieldValue> flysheetFieldValueList
    ) {
        // LinkedHashMap keeps the rows in insertion order. A repeated detail name keeps the last
        // value, and values with a null name are skipped.
        Map<String, FlysheetFieldValue> map = new LinkedHashMap<>();

        String detailName;
        // A null row list gives an empty map, so every field lookup for that row finds nothing and
        // shows an empty value.
        if (flysheetFieldValueList != null)
        {
            for (FlysheetFieldValue flysheetFieldValue : flysheetFieldValueList)
            {
                detailName = flysheetFieldValue.getFlysheetDetailName();

                if (detailName != null)
                {
                    map.put(detailName, flysheetFieldValue);
                }
            }
        }
        return map;
    }

    private void performUIUpdateOnStart()
    {
        // Loading state: the detail parts stay hidden and the spinner is shown until the database
        // load or a body failure hides it.
        mView.hideNoNotificationSelectedMessage();
        mView.hideNotificationDetailList();
        mView.hideToolbarItemView();
        mView.showLoadingCircularProgressBar();
        mView.hideNotificationDocumentView();
    }

    /*
    Shows empty message state in the activity
     */
    private void updateUIOnNoNotificationSelected() {
        // Empty state: every detail part, the attachment button and the spinner are hidden, and
        // only the no-selection message remains.
        mView.hideNotificationDetailTopView();
        mView.showNoNotificationSelectedMessage();
        mView.hideAddAttachmentFAB();
        mView.hideToolbarItemView();
        mView.hideNotificationDetailList();
        mView.hideNotificationDetailCommentView();
        mView.hideLoadingCircularProgressBar();
    }
}
