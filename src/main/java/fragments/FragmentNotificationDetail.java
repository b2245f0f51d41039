/*
 * Shows the details of one selected notification and passes user actions to a presenter that
 * decides what to display. The presenter is handed in through setPresenter and started in
 * onViewCreated. It then drives the screen back through the View methods, which only toggle
 * visibility, set text or refill the body list adapter. Clicks on the toolbar icons, the document
 * row, the add-attachment button, header edit icons and swipe-to-refresh are routed to the
 * presenter, while full-screen toggles, status changes and flysheet edits go to the host activity
 * through OnDetailFragmentToActivityInteraction. Reassign, comments, attachment and document
 * screens open as separate activities, and results from reassign and attachment return through
 * onActivityResult.
 */
package fragments;

import activities.AttachmentActivity;
import activities.CommentsActivity;
import activities.ReassignActivity;
import activities.ShowDocumentActivity;

import adapters.NotificationBodyRvAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import interfaces.contract.FragmentNotificationDetailContract;

import java.util.ArrayList;
import java.util.List;

import model.Notification;
import model.NotificationDetails;
import model.ReassignUser;

import util.Constants.ApplicationConstants;

/**
 * The BindView fields stay null until ButterKnife.bind runs in onCreateView, so the presenter must
 * not call any View method before the view is created.
 */
public class FragmentNotificationDetail extends BackHandlerFragment
        implements FragmentNotificationDetailContract.View, View.OnClickListener {

    //region Private Variables
    @BindView(R.id.rl_notification_detail_top_view) RelativeLayout rl_notification_detail_top_view;
    @BindView(R.id.rl_notification_detail_toolbar) RelativeLayout rl_notification_detail_toolbar;
    @BindView(R.id.tv_icon_full_screen) TextView tv_icon_full_screen;
    @BindView(R.id.tv_icon_comments) TextView tv_icon_comments;
    @BindView(R.id.tv_icon_approve_close) TextView tv_icon_approve_close;
    @BindView(R.id.tv_icon_reassign) TextView tv_icon_reassign;
    @BindView(R.id.tv_icon_reject) TextView tv_icon_reject;
    @BindView(R.id.tv_no_notification_selected) TextView tv_no_notification_selected;
    @BindView(R.id.rl_notification_detail_content) RelativeLayout rl_notification_detail_content;
    @BindView(R.id.tv_subject) TextView tv_subject;
    @BindView(R.id.rl_show_document) RelativeLayout rl_show_document;
    @BindView(R.id.tv_count_document) TextView tv_count_document;
    @BindView(R.id.rl_notification_detail_comment_view) RelativeLayout rl_notification_detail_comment_view;
    @BindView(R.id.et_notification_detail_comment_value) EditText et_notification_detail_comment_value;
    @BindView(R.id.swipe_refresh_layout_notification_body) SwipeRefreshLayout
            swipe_refresh_layout_notification_body;
    @BindView(R.id.rv_notification_body) RecyclerView rv_notification_body;
    @BindView(R.id.pb_circular_loader) ProgressBar pb_circular_loader;
    @BindView(R.id.fab_add_attachment) FloatingActionButton fab_add_attachment;

    /**
     * Set only through setPresenter and may still be null, so every call into it below is guarded;
     * if it is null when onViewCreated runs, start is never called for this view.
     */
    private FragmentNotificationDetailContract.Presenter mPresenter;
    private NotificationBodyRvAdapter mNotificationBodyRvAdapter;
    /**
     * Host activity cast in onAttach; it stays null only when no activity was available at attach
     * time, and then all activity callbacks are skipped.
     */
    private OnDetailFragmentToActivityInteraction mOnDetailFragmentToActivityInteraction;

    /**
     * Local copy of the full-screen state, flipped by the full-screen icon and forced back to
     * false on a multi-pane status change, so the next icon click asks for full screen again.
     */
    private boolean isInFullScreenMode = false;
    //endregion

    //region Interfaces
    public interface OnDetailFragmentToActivityInteraction {
        /**
         * Implemented by the host activity, which onAttach enforces; this callback receives the
         * wanted full-screen state, true to enter and false to leave.
         */
        void doEventOnFullScreenIconClicked(boolean isFullScreenModeActive);

        void doEventOnNotificationStatusChanged(Notification notification);

        /**
         * Called with the ids the presenter hands over after a body header edit click, so the
         * activity can open the flysheet edit screen.
         */
        void doEventOnFlysheetHeaderEditIconClicked(String notificationId, String flysheetOraseq);
    }

    /**
     * Given to the body list adapter so that a header edit icon click reaches the presenter
     * together with the clicked details.
     */
    public interface OnNotificationBodyHeaderItemClickListener {
        void onNotificationHeaderEditIconClicked(NotificationDetails selectedNotificationDetails);
    }
    //endregion

    private static final int INTENT_REASSIGN_ACTIVITY = 0;
    /**
     * Request codes 0 and 1 let onActivityResult tell reassign results from attachment results, so
     * they must stay distinct.
     */
    private static final int INTENT_ATTACHMENT_ACTIVITY_REQUEST_CODE = 1;
    public static final String TAG = "FragmentNotificationDetail";

    /**
     * Lets the presenter react to the back press, then returns false in every case.
     */
    @Override
    public boolean onBackPressed() {
        if (mPresenter != null) {
            mPresenter.doEventOnBackPressed();
        }
        return false;
    }

    public FragmentNotificationDetail() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frgament_notification_detail,
                container, false);
        // Binding must come before setUpListeners and the adapter setup, since both use the bound
        // view fields.
        ButterKnife.bind(this, rootView);
        setUpListeners();

        // Set up NotificationBody RecyclerView
        mNotificationBodyRvAdapter = new NotificationBodyRvAdapter(new ArrayList<>(0),
                mOnNotificationBodyHeaderItemClickListener);
        // The adapter starts with an empty list; showNotificationDetailList later replaces its
        // contents instead of creating a new adapter.
        rv_notification_body.setAdapter(mNotificationBodyRvAdapter);

        // Set up swipe to refresh
        swipe_refresh_layout_notification_body.setOnRefreshListener(mOnSwipeRefreshListener);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starting here rather than earlier means the presenter's first view calls find every
        // bound field, the listeners and the adapter already in place.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the context when it is an Activity and otherwise falls back to getActivity; a host
        // that does not implement the interaction interface is rejected with
        // IllegalArgumentException.
        Activity activity = getActivity();
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        if (activity != null) {
            if (activity instanceof OnDetailFragmentToActivityInteraction) {
                mOnDetailFragmentToActivityInteraction =
                        (OnDetailFragmentToActivityInteraction) activity;
            } else {
                throw new IllegalArgumentException("Containing activity must implement " +
                        "OnDetailFragmentToActivityInteraction interface");
            }
        }
    }

    @Override
    public void setNotificationSubject(String notificationSubject) {
        tv_subject.setText(notificationSubject);
    }

    @Override
    public void showNotificationDetailList(boolean isApprovalNotification,
                                           List<NotificationDetails> notificationDetailsList) {
        rv_notification_body.setVisibility(View.VISIBLE);
        // The approval flag is set before the list is swapped, so the full refresh that follows
        // draws every row in the current mode.
        mNotificationBodyRvAdapter.setApprovalFlag(isApprovalNotification);
        mNotificationBodyRvAdapter.replaceList(notificationDetailsList);
        mNotificationBodyRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideNotificationDetailList() {
        rv_notification_body.setVisibility(View.GONE);
    }

    @Override
    public void updateNotificationDocumentCount(int notificationDocumentCount) {
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id rather than text.
        tv_count_document.setText(String.valueOf(notificationDocumentCount));
    }

    @Override
    public void hideNotificationDocumentView() {
        rl_show_document.setVisibility(View.GONE);
    }

    @Override
    public void showNotificationDocumentView() {
        rl_show_document.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingCircularProgressBar() {
        pb_circular_loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingCircularProgressBar() {
        pb_circular_loader.setVisibility(View.GONE);
    }

    @Override
    public void navigateToFlysheetEditScreen(String selectedNotificationId,
                                             String flysheetOraseq) {
        if (mOnDetailFragmentToActivityInteraction != null) {
            mOnDetailFragmentToActivityInteraction
                    .doEventOnFlysheetHeaderEditIconClicked(selectedNotificationId,
                            flysheetOraseq);
        }
    }

    @Override
    public void navigateToReassignUserScreen(String notificationSubject,
                                             ReassignUser defaultReassignUser, String userComment) {
        // Started for a result with request code 0, and onActivityResult reads the chosen user and
        // comment back; extra keys come from string resources, so the receiving screen must use
        // the same keys.
        Intent reassignActivityIntent = new Intent(getActivity(), ReassignActivity.class);
        reassignActivityIntent.putExtra(getString(R.string.intent_notification_subject),
                notificationSubject);
        reassignActivityIntent.putExtra(getString(R.string.intent_reassign_user), defaultReassignUser);
        reassignActivityIntent.putExtra(getString(R.string.intent_reassign_comment), userComment);
        startActivityForResult(reassignActivityIntent, INTENT_REASSIGN_ACTIVITY);
    }

    @Override
    public void navigateToCommentsScreen(String subject, String documentOraseq) {
        Intent commentsActivityIntent = new Intent(getActivity(), CommentsActivity.class);
        commentsActivityIntent.putExtra(getString(R.string.intent_notification_subject), subject);
        commentsActivityIntent.putExtra(getString(R.string.intent_notification_document_oraseq),
                documentOraseq);
        // Started without a result, so nothing comes back to this fragment from the comments
        // screen.
        startActivity(commentsActivityIntent);
    }

    @Override
    public void navigateToAttachmentActivity(String notificationId, String documentTypeOraseq,
                                             String documentOraseq) {
        Intent attachmentActivityIntent = new Intent(getActivity(), AttachmentActivity.class);
        attachmentActivityIntent.putExtra(getString(R.string.intent_attachment_id), notificationId);
        // Always opens the attachment screen in upload mode; a successful result makes
        // onActivityResult reload the notification details.
        attachmentActivityIntent.putExtra(getString(R.string.intent_attachment_mode),
                ApplicationConstants.ATTACHMENT_MODE_UPLOAD);
        attachmentActivityIntent.putExtra(getString(R.string.intent_document_type_oraseq),
                documentTypeOraseq);
        attachmentActivityIntent.putExtra(getString(R.string.intent_document_oraseq),
                documentOraseq);
        startActivityForResult(attachmentActivityIntent, INTENT_ATTACHMENT_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void setNotificationUserComment(String userComment) {
        // If the comment field has focus at this moment, setText also fires the text watcher,
        // which sends the same text back to the presenter.
        et_notification_detail_comment_value.setText(userComment);
    }

    @Override
    public void showNoNotificationSelectedMessage() {
        tv_no_notification_selected.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoNotificationSelectedMessage() {
        tv_no_notification_selected.setVisibility(View.GONE);
    }

    @Override
    public void showNotificationDetailCommentView() {
        rl_notification_detail_comment_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotificationDetailCommentView() {
        rl_notification_detail_comment_view.setVisibility(View.GONE);
    }

    @Override
    public void showNotificationDetailTopView() {
        rl_notification_detail_top_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotificationDetailTopView() {
        rl_notification_detail_top_view.setVisibility(View.GONE);
    }

    @Override
    public void hideToolbarItemView() {
        rl_notification_detail_toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showToolbarItemView() {
        rl_notification_detail_toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleToolbarItemVisibility(boolean isApprovalPending, boolean isReassignEnabled,
                                            boolean isFullScreenViewEnabled, boolean isOnlineMode) {
        // getString needs an attached fragment, so nothing changes while detached. For example,
        // with approval pending the icon reads approve and reject is shown; otherwise it reads
        // close and reject is hidden.
        if (getContext() != null) {
            tv_icon_approve_close.setText(getString(isApprovalPending ? R.string.action_approve : R.string.close));
            tv_icon_reject.setVisibility(isApprovalPending ? View.VISIBLE : View.GONE);

            tv_icon_reassign.setVisibility(isReassignEnabled ? View.VISIBLE : View.GONE);
            tv_icon_full_screen.setVisibility(isFullScreenViewEnabled ? View.VISIBLE : View.GONE);
        }
    }

    // This method is called when a particular Notification status is changed when current app is
    // in multi-pane mode
    @Override
    public void updateNotificationStatusInMultiPaneMode(Notification updatedNotification) {
        // The flag is reset and the activity is told to leave full screen before it learns of the
        // status change, so host and fragment both agree that full screen is off.
        if (mOnDetailFragmentToActivityInteraction != null) {
            isInFullScreenMode = false;
            mOnDetailFragmentToActivityInteraction.doEventOnFullScreenIconClicked(false);
            mOnDetailFragmentToActivityInteraction.doEventOnNotificationStatusChanged(updatedNotification);
        }
    }

    // This method is called when a particular Notification status is changed when current app is
    // in single-pane mode
    @Override
    public void updateNotificationStatusInSinglePaneMode(Notification updatedNotification) {
        // Unlike multi-pane mode, the full-screen state is left untouched here.
        if (mOnDetailFragmentToActivityInteraction != null) {
            mOnDetailFragmentToActivityInteraction.doEventOnNotificationStatusChanged(updatedNotification);
        }
    }

    @Override
    public void shakeNotificationCommentEditText() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The background switches to the bordered drawable before the shake, so the field
            // stays highlighted after the animation ends; both resources need the activity, so
            // nothing happens while detached.
            et_notification_detail_comment_value.setBackground(ContextCompat.getDrawable(
                    activity, R.drawable.bg_border_default_app_color));
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            et_notification_detail_comment_value.startAnimation(shake);
        }
    }

    @Override
    public void navigateToShowDocumentActivity(String selectedNotificationId) {
        Intent showDocumentActivityIntent = new Intent(getActivity(), ShowDocumentActivity.class);
        showDocumentActivityIntent.putExtra(getString(R.string.intent_selected_notification_id),
                selectedNotificationId);
        // Opened without a result, and only the notification id is passed.
        startActivity(showDocumentActivityIntent);
    }

    @Override
    public void toggleSwipeToRefreshMode(boolean isSwipeToRefreshEnabled) {
        // While disabled, pull gestures no longer reach mOnSwipeRefreshListener.
        swipe_refresh_layout_notification_body.setEnabled(isSwipeToRefreshEnabled);
    }

    @Override
    public void showSwipeToRefreshProgressIndicator() {
        swipe_refresh_layout_notification_body.setRefreshing(true);
    }

    @Override
    public void hideSwipeToRefreshProgressIndicator() {
        swipe_refresh_layout_notification_body.setRefreshing(false);
    }

    @Override
    public void showAddAttachmentFAB() {
        fab_add_attachment.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddAttachmentFAB() {
        fab_add_attachment.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(FragmentNotificationDetailContract.Presenter presenter) {
        // Must be called before onViewCreated for this fragment to start the presenter.
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; only views registered in setUpListeners reach this method.
        switch (view.getId()) {
            case R.id.tv_icon_reject:
                if (mPresenter != null) {
                    mPresenter.onRejectButtonClicked();
                }
                break;
            case R.id.tv_icon_comments:
                if (mPresenter != null) {
                    mPresenter.onCommentsButtonClicked();
                }
                break;
            case R.id.tv_icon_reassign:
                if (mPresenter != null) {
                    mPresenter.onReassignButtonClicked();
                }
                break;
            case R.id.tv_icon_approve_close:
                if (mPresenter != null) {
                    mPresenter.onApproveCloseButtonClicked();
                }
                break;
            case R.id.rl_show_document:
                if (mPresenter != null) {
                    mPresenter.onShowDocumentButtonClicked();
                }
                break;
            case R.id.tv_icon_full_screen:
                // Flips the local flag and passes on the new value, with no presenter involved:
                // false becomes true on the first click and false again on the second.
                isInFullScreenMode = !isInFullScreenMode;
                if (mOnDetailFragmentToActivityInteraction != null) {
                    mOnDetailFragmentToActivityInteraction
                            .doEventOnFullScreenIconClicked(isInFullScreenMode);
                }
                break;
            case R.id.fab_add_attachment:
                if (mPresenter != null) {
                    mPresenter.doEventOnAddAttachmentIconClicked();
                }
                break;
            case R.id.et_notification_detail_comment_value:
                // A click on the comment field only shows its cursor; text edits reach the
                // presenter through the text watcher instead.
                et_notification_detail_comment_value.setCursorVisible(true);
                break;
            default:
                break;
        }
    }

    //region Private Methods
    private void setUpListeners() {
        // Every clickable view below uses this fragment as its listener, so onClick must handle
        // each of these ids.
        tv_icon_full_screen.setOnClickListener(this);
        tv_icon_approve_close.setOnClickListener(this);
        tv_icon_comments.setOnClickListener(this);
        tv_icon_reassign.setOnClickListener(this);
        tv_icon_reject.setOnClickListener(this);
        fab_add_attachment.setOnClickListener(this);

        rl_show_document.setOnClickListener(this);

        et_notification_detail_comment_value.setOnClickListener(this);
        et_notification_detail_comment_value.addTextChangedListener(mOnCommentsTextChangeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on, so a cancelled reassign or attachment screen changes
        // nothing.
        if (requestCode == INTENT_REASSIGN_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                ReassignUser reassignedUser =
                        (ReassignUser) data.getSerializableExtra(getString(R.string.return_intent_reassign_user_selected));
                String reassignComments =
                        (String) data.getSerializableExtra(getString(R.string.return_intent_reassign_user_comment));
                if (mPresenter != null) {
                    // The field is cleared before the returned comment is passed on explicitly; if
                    // the field had focus, the watcher would first send an empty comment, which
                    // the next call then overwrites.
                    et_notification_detail_comment_value.setText("");
                    mPresenter.updateNotificationComment(reassignComments);
                    mPresenter.updateReassignUserDetails(reassignedUser);
                }
            }
        } else if (requestCode == INTENT_ATTACHMENT_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Any swipe spinner is stopped before the reload, so a refresh after adding an
                // attachment does not leave it running.
                hideSwipeToRefreshProgressIndicator();
                if (mPresenter != null) {
                    mPresenter.refreshNotificationDetailsData();
                }
            }
        }
    }
    //endregion

    //region Listeners
    private TextWatcher mOnCommentsTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher can fire after the fragment is detached, and without an activity the
            // call simply ends.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Only edits made while the field has focus go to the presenter, so text set by code
            // while the field is unfocused is not echoed back.
            if (activity.getCurrentFocus() == et_notification_detail_comment_value &&
                    mPresenter != null) {
                mPresenter.updateNotificationComment(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Lets the adapter report header edit clicks without holding the presenter, which is looked up
     * afresh at click time.
     */
    private OnNotificationBodyHeaderItemClickListener mOnNotificationBodyHeaderItemClickListener
            = new OnNotificationBodyHeaderItemClickListener() {
        @Override
        public void onNotificationHeaderEditIconClicked(NotificationDetails selectedNotificationDetails) {
            if (mPresenter != null){
                mPresenter.onNotificationBodyHeaderEditItemClicked(selectedNotificationDetails);
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnSwipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is switched off at once, before the reload is requested.
            hideSwipeToRefreshProgressIndicator();
            if (mPresenter != null) {
                mPresenter.refreshNotificationDetailsData();
            }
        }
    };
    //endregion
}
