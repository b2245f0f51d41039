/*
 * Hosts the notification list screen and acts as the view half of a presenter contract: it
 * forwards every click, search keystroke, date choice, swipe refresh and popup choice to
 * NotificationContract.Presenter, and the presenter calls back into the show/hide/update methods
 * to change what is on screen. The list is a RecyclerView whose adapter also filters; filtered
 * results come back through a listener that both informs the presenter and rebuilds the date
 * section headers. Whether a detail container exists in the inflated layout decides two-pane mode.
 * In two-pane mode a detail fragment and its presenter are created in place; otherwise a detail
 * activity is launched for a result. An options popup from the hamburger icon leads to
 * confirmation dialogs for clearing data and logging out.
 */
package activities;

import adapters.NotificationActionAdapter;
import adapters.NotificationListAdapter;
import adapters.NotificationListPopUpWindowAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import businesslogic.Notification.NotificationPresenterImpl;
import businesslogic.NotificationDetail.FragmentNotificationDetailPresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import custom.UIComponent.Dialogs.AlertDialogConfirmationFragment;
import custom.UIComponent.Dialogs.AlertDialogMessageFragment;
import custom.UIComponent.Dialogs.CircularProgressDialog;
import custom.UIComponent.ItemDecoration.NotificationListSectionItemDecoration;
import custom.UIComponent.Pickers.DatePickerDialogFragment;

import fragments.BackHandlerFragment;
import fragments.FragmentNotificationDetail;

import interfaces.contract.NotificationContract;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import model.AppSingleton;
import model.Notification;
import model.NotificationAction;

import util.ActivityUtils;
import util.DateUtils;

public class NotificationListActivity extends AppCompatActivity
        implements NotificationContract.View, View.OnClickListener, FragmentNotificationDetail.OnDetailFragmentToActivityInteraction, DialogInterface.OnCancelListener, BackHandlerFragment.BackHandlerFragmentCallback {

    /**
     * Request code for the flysheet edit screen; onActivityResult uses it to route RESULT_OK to
     * the detail fragment presenter.
     */
    private static final int INTENT_FLYSHEET_EDIT_ACTIVITY = 0;
    /**
     * Request code for the single-pane detail activity; a RESULT_OK carrying a returned
     * Notification is handed to the list presenter.
     */
    private static final int INTENT_NOTIFICATION_DETAIL_ACTIVITY = 1;

    @BindView(R.id.rv_notification_list) RecyclerView rv_notification_list;
    @BindView(R.id.toolbar_primary_notification_list) Toolbar toolbar_primary_notification_list;
    @BindView(R.id.tv_icon_hamburger) TextView tv_icon_hamburger;
    @BindView(R.id.tv_notification_list_toolbar_title) TextView tv_notification_list_toolbar_title;
    @BindView(R.id.tv_notification_list_search) TextView tv_notification_list_search;
    @BindView(R.id.iv_top_scroll_arrow) ImageView iv_top_scroll_arrow;
    @BindView(R.id.ll_view_approval) LinearLayout ll_view_approval;
    @BindView(R.id.ll_view_fyi) LinearLayout ll_view_fyi;
    @BindView(R.id.tv_approvals_count) TextView tv_approvals_count;
    @BindView(R.id.tv_fyi_count) TextView tv_fyi_count;
    @BindView(R.id.container_notification_search_view) ViewGroup container_notification_search_view;
    @BindView(R.id.container_notification_filter_view) ViewGroup container_notification_filter_view;
    @BindView(R.id.view_transparent_notification) View view_transparent_notification;
    @BindView(R.id.et_search_notification) EditText et_search_notification;
    @BindView(R.id.tv_icon_cross_search_notification) TextView tv_icon_cross_search_notification;
    @BindView(R.id.switch_date) Switch switch_date;
    @BindView(R.id.rv_notification_action_filter) RecyclerView rv_notification_action_filter;
    @BindView(R.id.tv_icon_filter_notification) TextView tv_icon_filter_notification;
    @BindView(R.id.rl_from_date) RelativeLayout rl_from_date;
    @BindView(R.id.rl_to_date) RelativeLayout rl_to_date;
    @BindView(R.id.tv_to_date) TextView tv_to_date;
    @BindView(R.id.tv_from_date) TextView tv_from_date;
    @BindView(R.id.iv_approval) ImageView iv_approval;
    @BindView(R.id.iv_fyi) ImageView iv_fyi;
    @BindView(R.id.btn_submit_selected) Button btn_submit_selected;
    @BindView(R.id.swipe_refresh_layout_notification) SwipeRefreshLayout swipe_refresh_layout_notification;
    /**
     * Present only in the two-pane layout; onCreate sets mTwoPane from whether this binding is
     * non-null after ButterKnife.bind.
     */
    @BindView(R.id.fl_notification_detail_container) @Nullable FrameLayout fl_notification_detail_container;
    /**
     * May be null in single-pane layouts; initPopupWindowWidth measures it only when it exists,
     * and doEventOnFullScreenIconClicked hides it to give the detail pane the full width.
     */
    @BindView(R.id.rl_notification_left_pane) @Nullable RelativeLayout rl_notification_left_pane;

    /**
     * True only when the detail container exists; it picks between a fragment in place and a
     * separate activity when an item is opened, and gates every detail-presenter update.
     */
    private boolean mTwoPane;
    /**
     * Stays null until setPresenter runs, so every callback checks it before forwarding events.
     */
    private NotificationContract.Presenter mPresenter;
    private NotificationListAdapter mNotificationListAdapter;
    private NotificationActionAdapter mNotificationActionAdapter;
    private CircularProgressDialog mCircularProgressDialog;
    /**
     * Kept so the old decoration can be removed before a new one is added; each decoration
     * captures one list through its section callback, so stacking them would draw headers for
     * stale data.
     */
    private NotificationListSectionItemDecoration notificationListSectionItemDecoration;
    /**
     * Rebuilt each time a notification is opened in two-pane mode, and also by
     * initNotificationDetailFragment with no notification; it stays null in single-pane mode
     * unless set elsewhere.
     */
    private FragmentNotificationDetailPresenterImpl mFragmentNotificationDetailPresenter;
    private PopupWindow actionPopupWindow;

    /**
     * Stays 0 until the first global layout of the left pane; onClick applies it to the popup just
     * before each showing, because generatePopUp runs before any layout has measured the pane.
     */
    private int mPopupWindowWidth=0;

    private TextWatcher mOnNotificationSearchListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on every edit, including the programmatic setText("") from the clear icon, so
        // clearing the field also hides the clear button and sends an empty query to the
        // presenter.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses INVISIBLE rather than GONE when hiding, so the search row keeps its layout and
            // does not shift as the first character is typed or the last one removed.
            if (s.length() <= 0)
                hideSearchClearButton();
            else
                showSearchClearButton();

            if (mPresenter != null)
                mPresenter.onNotificationSearched(s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private CompoundButton.OnCheckedChangeListener mOnSwitchDateCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mPresenter != null)
                mPresenter.toggleSwitchDateFilter(isChecked);
        }
    };

    private OnNotificationListSearchedListener mOnNotificationListSearchedListener = new OnNotificationListSearchedListener() {
        // Called by the list adapter once its filter has produced results; the presenter receives
        // the filtered list so its later work uses what is on screen.
        @Override
        public void onNotificationListSearched(List<Notification> filteredNotificationList) {
            if (mPresenter != null)
                mPresenter.updateNotificationListPostSearch(filteredNotificationList);
        }

        // Rebuilds the section headers over the filtered list; without this the header positions
        // would still follow the unfiltered list and land on the wrong rows.
        @Override
        public void updateNotificationItemDecoration(List<Notification> filteredNotificationList) {
            if (notificationListSectionItemDecoration != null) {
                rv_notification_list.removeItemDecoration(notificationListSectionItemDecoration);
            }

            notificationListSectionItemDecoration = new NotificationListSectionItemDecoration(
                    getApplicationContext(),
                    getResources().getDimensionPixelSize(R.dimen.notification_section_header_height),
                    true,
                    getSectionCallback(filteredNotificationList));
            rv_notification_list.addItemDecoration(notificationListSectionItemDecoration);
        }
    };

    private DatePickerDialogFragment.OnDatePickerDateSetListener mOnDatePickerDateSetListener = new DatePickerDialogFragment.OnDatePickerDateSetListener() {
        // The dateTag is the one passed to selectDate from onClick, "From_Notification_Date" or
        // "To_Notification_Date", so the presenter knows which bound to change. The list is
        // filtered again only when the date switch is on; otherwise the new date is just stored.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String dateTag) {
            if (mPresenter != null) {
                mPresenter.updateDate(year, monthOfYear, dayOfMonth, dateTag);
                if (switch_date.isChecked())
                    mPresenter.filterNotificationList();
            }
        }
    };

    private OnNotificationListItemClickListener mOnNotificationListItemClickListener = new OnNotificationListItemClickListener() {
        // The position is passed to the presenter first, so it knows which row is selected before
        // any detail result comes back.
        @Override
        public void onNotificationItemClicked(int position, Notification notification) {
            if (mPresenter != null)
                mPresenter.updateSelectedNotificationPosition(position);

            // Two-pane: the detail fragment is replaced and gets a new presenter built from the
            // clicked notification, so any earlier detail presenter is dropped. Single-pane: only
            // the notification id travels in the intent, and the changed notification returns
            // through onActivityResult.
            if (mTwoPane) {
                FragmentNotificationDetail fragment = new FragmentNotificationDetail();
                ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(),
                        fragment,
                        R.id.fl_notification_detail_container);
                mFragmentNotificationDetailPresenter = new FragmentNotificationDetailPresenterImpl(notification, fragment, mTwoPane);
            } else {
                Intent intent = new Intent(NotificationListActivity.this, NotificationDetailActivity.class);
                intent.putExtra(getString(R.string.intent_selected_notification_id), notification.getNotificationId());
                startActivityForResult(intent, INTENT_NOTIFICATION_DETAIL_ACTIVITY);
            }
        }

        // The presenter updates the notification and decides whether the submit-selected button
        // should show. In two-pane mode the same status change is mirrored into the open detail
        // pane, so both panes show the same state.
        @Override
        public void onNotificationItemStatusClicked(Notification notification) {
            if (mPresenter != null) {
                mPresenter.updateNotificationObjectOnStatusClicked(notification);
                mPresenter.toggleSubmitSelectedButtonVisibility();
            }

            if (mTwoPane) {
                if (mFragmentNotificationDetailPresenter != null) {
                    mFragmentNotificationDetailPresenter.updateNotificationDetailObjectOnStatusClicked(notification);
                    mFragmentNotificationDetailPresenter.updateNotificationDetailUIOnStatusClicked(notification);
                }
            }
        }
    };

    private OnNotificationActionItemClickListener mOnNotificationActionItemClickListener = new OnNotificationActionItemClickListener() {
        @Override
        public void onNotificationActionItemClicked(NotificationAction notificationAction) {
            if (mPresenter != null)
                mPresenter.toggleNotificationActionSet(notificationAction);
        }
    };

    private RecyclerView.OnScrollListener mOnNotificationListScrollListener = new RecyclerView.OnScrollListener() {
        // Shows the scroll-to-top arrow while the list moves and hides it 2000 ms after scrolling
        // stops. Dragging falls through into the settling case, so both show the arrow.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // A Handler with no arguments binds to the current thread's looper; scroll
                    // callbacks arrive on the main thread, so the delayed hide runs there too.
                    // Each idle event posts its own hide, and earlier posts are not cancelled.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_top_scroll_arrow.setVisibility(View.GONE);
                        }
                    }, 2000);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    iv_top_scroll_arrow.setVisibility(View.VISIBLE);
                case RecyclerView.SCROLL_STATE_SETTLING:
                    iv_top_scroll_arrow.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Used by the logout dialog that showLogoutAlertDialog opens, including from the back button;
     * a positive answer asks the presenter to end the session, and a negative one only cancels the
     * dialog.
     */
    public final AlertDialogConfirmationFragment.OnDialogFragmentClickListener mLogoutDialogClickListener = new AlertDialogConfirmationFragment.OnDialogFragmentClickListener() {
        @Override
        public void onPositiveButtonPressed(String alertDialogFragmentTag, DialogInterface dialog) {
            if (mPresenter != null)
                mPresenter.logoutCurrentSession();
        }

        @Override
        public void onNegativeButtonPressed(String alertDialogFragmentTag, DialogInterface dialog) {
            dialog.cancel();
        }
    };

    /**
     * Same shape as the logout listener, but a positive answer asks the presenter to clear all
     * data.
     */
    public final AlertDialogConfirmationFragment.OnDialogFragmentClickListener mClearDataDialogClickListener = new AlertDialogConfirmationFragment.OnDialogFragmentClickListener() {
        @Override
        public void onPositiveButtonPressed(String alertDialogFragmentTag, DialogInterface dialog) {
            if (mPresenter != null)
                mPresenter.clearAllData();
        }

        @Override
        public void onNegativeButtonPressed(String alertDialogFragmentTag, DialogInterface dialog) {
            dialog.cancel();
        }
    };

    /**
     * Given to the popup adapter; the switch row's state change is forwarded to the presenter as
     * the auto-download setting.
     */
    private PopUpAdapterInterface mPopUpAdapterInterface = new PopUpAdapterInterface() {
        @Override
        public void onSwitchButtonPressed(CompoundButton buttonView, boolean isChecked) {
            if (mPresenter != null)
                mPresenter.toggleSwitchAutoDownloadNotification(isChecked);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnSwipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The pull gesture's spinner is stopped at once; the presenter can show a progress
            // indicator again through showSwipeToRefreshProgressIndicator while it reloads.
            hideSwipeToRefreshProgressIndicator();
            if (mPresenter != null)
                mPresenter.reloadNotificationData();
        }
    };

    /**
     * The order matters: views must be bound before mTwoPane is read from the optional container,
     * and listeners, adapters and the popup must exist before the presenter is built, since the
     * presenter may start calling view methods as soon as it has this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        ButterKnife.bind(this);
        if (fl_notification_detail_container != null)
            mTwoPane = true;


        setupToolbar();
        setUpWindowsStatusBar();
        setUpListeners();

        // Registers a layout listener only; the width is not known until the first layout pass, so
        // the popup built on the next line starts with width 0.
        initPopupWindowWidth();

        actionPopupWindow=generatePopUp();
        // Both adapters start with empty lists; the real data arrives later through
        // showNotificationList and showNotificationActionList.
        mNotificationListAdapter = new NotificationListAdapter(new ArrayList<Notification>(0), mOnNotificationListItemClickListener, mOnNotificationListSearchedListener);
        rv_notification_list.setAdapter(mNotificationListAdapter);

        swipe_refresh_layout_notification.setOnRefreshListener(mOnSwipeRefreshListener);

        mNotificationActionAdapter = new NotificationActionAdapter(new ArrayList<NotificationAction>(0));
        // The action filter is laid out as a two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_notification_action_filter.setLayoutManager(layoutManager);
        rv_notification_action_filter.setAdapter(mNotificationActionAdapter);
        // The presenter receives this activity as its view; setPresenter is the contract method
        // that stores a presenter and starts it.
        mPresenter = new NotificationPresenterImpl(this);
    }

    /**
     * Installs the toolbar as the action bar but turns off its home, up and title display; the
     * title is shown in a separate TextView instead.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar_primary_notification_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        setToolbarTitle();
    }

    private void setToolbarTitle() {
        tv_notification_list_toolbar_title.setText(getString(R.string.title_notification_list));
    }

    /**
     * Setting the status bar colour needs Window.setStatusBarColor, which exists only from
     * Lollipop, so older devices keep the theme's default.
     */
    private void setUpWindowsStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));

        }
    }

    /**
     * One onClick switch handles all of these views by id, so any view added here needs a matching
     * case there or its clicks do nothing.
     */
    private void setUpListeners() {
        iv_top_scroll_arrow.setOnClickListener(this);
        ll_view_approval.setOnClickListener(this);
        ll_view_fyi.setOnClickListener(this);
        tv_icon_cross_search_notification.setOnClickListener(this);
        tv_icon_filter_notification.setOnClickListener(this);
        view_transparent_notification.setOnClickListener(this);
        rl_from_date.setOnClickListener(this);
        rl_to_date.setOnClickListener(this);
        tv_notification_list_search.setOnClickListener(this);
        tv_icon_hamburger.setOnClickListener(this);
        et_search_notification.setOnClickListener(this);


        et_search_notification.addTextChangedListener(mOnNotificationSearchListener);
        switch_date.setOnCheckedChangeListener(mOnSwitchDateCheckedChangeListener);
        rv_notification_list.addOnScrollListener(mOnNotificationListScrollListener);
        btn_submit_selected.setOnClickListener(this);
    }


    /**
     * Stores the presenter and starts it at once; calling this with null leaves later events
     * unforwarded.
     */
    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * The old decoration is removed and a new one built for the incoming list before the adapter
     * gets the data, so section headers are worked out from the same list the adapter shows.
     */
    @Override
    public void showNotificationList(List<Notification> notificationList) {
        if (notificationListSectionItemDecoration != null) {
            rv_notification_list.removeItemDecoration(notificationListSectionItemDecoration);
        }

        notificationListSectionItemDecoration = new NotificationListSectionItemDecoration(
                this,
                getResources().getDimensionPixelSize(R.dimen.notification_section_header_height),
                true,
                getSectionCallback(notificationList));
        rv_notification_list.addItemDecoration(notificationListSectionItemDecoration);

        mNotificationListAdapter.replaceNotificationListData(notificationList);
    }

    /**
     * Both counters are made visible on every call, undoing any earlier hideApprovalsFYICount.
     */
    @Override
    public void showApprovalsFYICount(int approvalsCount, int fyiCount) {
        tv_fyi_count.setVisibility(View.VISIBLE);
        tv_approvals_count.setVisibility(View.VISIBLE);

        tv_approvals_count.setText(String.valueOf(approvalsCount));
        tv_fyi_count.setText(String.valueOf(fyiCount));
    }

    @Override
    public void hideApprovalsFYICount() {
        tv_fyi_count.setVisibility(View.GONE);
        tv_approvals_count.setVisibility(View.GONE);
    }

    @Override
    public void showSearchClearButton() {
        tv_icon_cross_search_notification.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchClearButton() {
        tv_icon_cross_search_notification.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNotificationActionList(List<NotificationAction> notificationActionList) {
        mNotificationActionAdapter.replaceNotificationActionListData(notificationActionList, mOnNotificationActionItemClickListener);
    }

    @Override
    public void showSubmitSelectedButton() {
        btn_submit_selected.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubmitSelectedButton() {
        btn_submit_selected.setVisibility(View.GONE);
    }

    @Override
    public void showNotificationSearchView() {
        container_notification_search_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotificationSearchView() {
        container_notification_search_view.setVisibility(View.GONE);
    }

    /**
     * The filter panel always comes with the transparent overlay, so a tap outside the panel
     * reaches onTransparentNotificationViewClicked.
     */
    @Override
    public void showNotificationFilterView() {
        container_notification_filter_view.setVisibility(View.VISIBLE);
        showNotificationTransparentView();
    }

    @Override
    public void hideNotificationFilterView() {
        container_notification_filter_view.setVisibility(View.GONE);
        hideNotificationTransparentView();
    }

    /**
     * The overlay is made visible at 10% opacity: it catches taps and dims the list only slightly.
     */
    @Override
    public void showNotificationTransparentView() {
        view_transparent_notification.setVisibility(View.VISIBLE);
        view_transparent_notification.setAlpha(0.1f);
    }

    @Override
    public void hideNotificationTransparentView() {
        view_transparent_notification.setVisibility(View.GONE);
    }

    @Override
    public void filterNotificationListWithSearchQuery(String query) {
        // The adapter's Filter does the matching. The filtered list comes back through
        // mOnNotificationListSearchedListener, which passes it to the presenter and rebuilds the
        // section headers.
        mNotificationListAdapter.getFilter().filter(query);
    }

    /**
     * Each type icon is set on its own, so both, one or neither may show as pressed.
     */
    @Override
    public void updateNotificationTypeImageView(boolean isSelectedApprovals, boolean isSelectedFYI) {
        if (isSelectedApprovals)
            iv_approval.setImageResource(R.drawable.type_approval_pressed);
        else
            iv_approval.setImageResource(R.drawable.type_approval);

        if (isSelectedFYI)
            iv_fyi.setImageResource(R.drawable.type_fyi_pressed);
        else
            iv_fyi.setImageResource(R.drawable.type_fyi);
    }

    /**
     * Opens a date picker at the given start date and carries the tag back through
     * mOnDatePickerDateSetListener. It uses the framework fragment manager, unlike the alert
     * dialogs, which use the support one.
     */
    @Override
    public void openDatePickerDialog(int initial_year, int initial_month, int initial_date, String dateTag) {
        DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.getInstance(initial_year, initial_month, initial_date);
        datePickerDialogFragment.setCallBack(mOnDatePickerDateSetListener, dateTag);

        datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
    }

    @Override
    public void setToDate(String date) {
        tv_to_date.setText(date);
    }

    @Override
    public void setFromDate(String date) {
        tv_from_date.setText(date);
    }

    /**
     * Turning this off stops the pull-to-refresh gesture without touching the list.
     */
    @Override
    public void toggleSwipeToRefreshMode(boolean isEnabled) {
        swipe_refresh_layout_notification.setEnabled(isEnabled);
    }

    @Override
    public void setActiveUsernameText(String username) {

    }

    @Override
    public void showSwipeToRefreshProgressIndicator() {
        swipe_refresh_layout_notification.setRefreshing(true);
    }

    @Override
    public void hideSwipeToRefreshProgressIndicator() {
        swipe_refresh_layout_notification.setRefreshing(false);
    }

    @Override
    public void changeFilterIconBackground(boolean isSelected) {
        if (isSelected) {
            tv_icon_filter_notification.setTextColor(ContextCompat.getColor(this, R.color.filter_on));
        } else {
            tv_icon_filter_notification.setTextColor(ContextCompat.getColor(this, R.color.filter_off));
        }
    }

    /**
     * In two-pane mode this puts an empty detail fragment in place, with a presenter built from a
     * null notification, so the right pane exists before anything is selected.
     */
    @Override
    public void initNotificationDetailFragment() {
        if (mTwoPane) {
            FragmentNotificationDetail fragment = new FragmentNotificationDetail();
            ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(),
                    fragment,
                    R.id.fl_notification_detail_container);

            mFragmentNotificationDetailPresenter = new FragmentNotificationDetailPresenterImpl(null, fragment, mTwoPane);
        }
    }

    /**
     * Passing null to the detail presenter clears what the detail pane shows after the data is
     * wiped.
     */
    @Override
    public void updateNotificationDetailFragmentAfterClearData() {
        if (mTwoPane) {
            if (mFragmentNotificationDetailPresenter != null)
                mFragmentNotificationDetailPresenter.updateNotificationDetailUIOnStatusClicked(null);
        }
    }

    /**
     * Redraws every row with notifyDataSetChanged rather than the single changed item.
     */
    @Override
    public void updateNotificationItemAfterNotificationDetailCallBack(Notification notification, int notificationPosition) {
        mNotificationListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showClearDataAlertDialog() {
        showConfirmAlertDialog(getString(R.string.app_name), getString(R.string.alert_message_clear_data), getString(R.string.Yes), getString(R.string.No), this.mClearDataDialogClickListener);
    }

    @Override
    public void showLogoutAlertDialog() {
        showConfirmAlertDialog(getString(R.string.app_name), getString(R.string.alert_message_logout), getString(R.string.Yes), getString(R.string.No), this.mLogoutDialogClickListener);
    }

    @Override
    public void popUpActivityFromStack() {
        finish();
    }

    /**
     * A new progress dialog is built on every call and replaces the field, so
     * hideLoadingCircularProgressBar and onCancel dismiss only the most recent one.
     */
    @Override
    public void showLoadingCircularProgressBar() {
        mCircularProgressDialog = new CircularProgressDialog(
                false,
                this,
                "",
                true,
                false,
                this);
        mCircularProgressDialog.setProgressBarIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.progress));
        mCircularProgressDialog.setLinearLayoutBackgroundDrawable(null);
        // Places the spinner 150 px below the centre of the screen.
        mCircularProgressDialog.setLinearLayoutMarginsFromCenter(0, 150, 0, 0);
        mCircularProgressDialog.show();
    }

    @Override
    public void hideLoadingCircularProgressBar() {
        if (mCircularProgressDialog != null)
            mCircularProgressDialog.dismiss();
    }

    @Override
    public void showAlertMessage(String alertMessage) {
        showMessageAlertDialog(getString(R.string.app_name), alertMessage, getString(R.string.Ok));
    }

    @Override
    public void toggleRefreshButtonVisibility(boolean isVisible) {

    }



    private void showMessageAlertDialog(String title, String message, String btnText) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AlertDialogMessageFragment fragmentAlertDialog = AlertDialogMessageFragment.newInstance(title, message, R.style.AppAlertDialogTheme, btnText);
        fragmentAlertDialog.show(fragmentManager, "fragment_alert");
    }

    /**
     * Both confirmation dialogs and the message dialog are shown under the same tag,
     * "fragment_alert".
     */
    private void showConfirmAlertDialog(String title, String message, String posBtnText, String negBtnText, AlertDialogConfirmationFragment.OnDialogFragmentClickListener dialogClickListener) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AlertDialogConfirmationFragment fragmentAlertDialog = AlertDialogConfirmationFragment.newInstance("", title, message, R.style.AppAlertDialogTheme, posBtnText, negBtnText);
        fragmentAlertDialog.setDialogFragmentClickListener(dialogClickListener);
        fragmentAlertDialog.show(fragmentManager, "fragment_alert");
    }

    /**
     * A single switch on the view id. Presenter-bound cases do nothing while mPresenter is null,
     * while the purely local cases (scroll to top, clearing the search text, showing the cursor,
     * opening the popup) still run.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_scroll_arrow:
                if (rv_notification_list.getLayoutManager() != null) {
                    rv_notification_list.getLayoutManager().scrollToPosition(0);
                }
                break;
            // The literal type names "Approval" and "FYI" are what the presenter filters on, so
            // they must match the values it expects.
            case R.id.ll_view_approval:
                if (mPresenter != null)
                    mPresenter.filterNotificationByNotificationType("Approval");
                break;
            case R.id.ll_view_fyi:
                if (mPresenter != null)
                    mPresenter.filterNotificationByNotificationType("FYI");
                break;
            case R.id.tv_icon_cross_search_notification:
                // Clearing the text triggers mOnNotificationSearchListener, which hides this icon
                // and sends an empty query to the presenter; nothing else is needed here.
                et_search_notification.setText("");
                break;
            case R.id.tv_icon_filter_notification:
                if (mPresenter != null)
                    mPresenter.onNotificationFilterIconClicked();
                break;

            case R.id.rl_from_date:
                // The current label text is passed so the presenter can open the picker on the
                // date already shown, with a tag that onDateSet later sends back.
                if (mPresenter != null)
                    mPresenter.selectDate(tv_from_date.getText().toString(), "From_Notification_Date");
                break;
            case R.id.rl_to_date:
                if (mPresenter != null)
                    mPresenter.selectDate(tv_to_date.getText().toString(), "To_Notification_Date");
                break;
            case R.id.view_transparent_notification:
                if (mPresenter != null)
                    mPresenter.onTransparentNotificationViewClicked();
                break;
            case R.id.et_search_notification:
                et_search_notification.setCursorVisible(true);
                break;
            case R.id.tv_notification_list_search:
                if (mPresenter != null)
                    mPresenter.toggleNotificationSearchSession();
                break;
            case R.id.btn_submit_selected:
                if (mPresenter != null)
                    mPresenter.doEventOnSubmitSelectedButtonClicked();
                // after submitting, the list is also scrolled back to the top
                if (rv_notification_list.getLayoutManager() != null) {
                    rv_notification_list.getLayoutManager().scrollToPosition(0);
                }
                break;
            case R.id.tv_icon_hamburger:
                // The width is applied here, at show time, because mPopupWindowWidth is only
                // filled in after layout. The drop-down is anchored to the hamburger icon, shifted
                // to 10 px left of the title's left edge and down by the title's top, with END
                // gravity.
                actionPopupWindow.setWidth(mPopupWindowWidth);
                actionPopupWindow.showAsDropDown(tv_icon_hamburger, tv_notification_list_toolbar_title.getLeft()-10, tv_notification_list_toolbar_title.getTop(), Gravity.END);
                break;
        }
    }

    /**
     * Launched for a result so that RESULT_OK can tell the detail presenter that the user came
     * back from the flysheet screen.
     */
    @Override
    public void doEventOnFlysheetHeaderEditIconClicked(String notificationId, String flysheetOraseq) {
        Intent intent = new Intent(this, FlysheetActivity.class);
        intent.putExtra(getString(R.string.intent_selected_notification_id), notificationId);
        intent.putExtra(getString(R.string.intent_selected_flysheet_oraseq), flysheetOraseq);
        startActivityForResult(intent, INTENT_FLYSHEET_EDIT_ACTIVITY);
    }

    /**
     * Called by the detail fragment when it changes a notification's status; it goes down the same
     * presenter path as a result from the single-pane detail activity.
     */
    @Override
    public void doEventOnNotificationStatusChanged(Notification notification) {
        if (mPresenter != null)
            mPresenter.doEventOnNotificationDetailCallback(notification);
    }

    /**
     * Dereferences rl_notification_left_pane directly, so it relies on being called only with the
     * two-pane layout, where that pane exists.
     */
    @Override
    public void doEventOnFullScreenIconClicked(boolean isFullScreen) {
        if (isFullScreen)
            rl_notification_left_pane.setVisibility(View.GONE);
        else
            rl_notification_left_pane.setVisibility(View.VISIBLE);
    }

    /**
     * Results that are not RESULT_OK are ignored. For the detail activity, the returned
     * Notification is read back as a Serializable under the returned-notification key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_NOTIFICATION_DETAIL_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    Notification notification = (Notification) data.getSerializableExtra(getString(R.string.intent_returned_notification));
                    if (mPresenter != null)
                        mPresenter.doEventOnNotificationDetailCallback(notification);
                }
                break;
            case INTENT_FLYSHEET_EDIT_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    if (mFragmentNotificationDetailPresenter != null)
                        mFragmentNotificationDetailPresenter.doEventAfterUserNavigatesFromFlysheetActivity();
                }
                break;
        }
    }


    /**
     * The activity is registered as the cancel listener for dialogs, and cancelling dismisses the
     * current progress dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCircularProgressDialog != null)
            mCircularProgressDialog.dismiss();
    }

    /**
     * Back never finishes the screen directly; it always asks for logout confirmation first.
     */
    @Override
    public void onBackPressed() {
        showLogoutAlertDialog();
    }



    /**
     * The callback captures one list, so it is valid only for the list it was built with; this is
     * why the decoration is rebuilt whenever the list or the filtered result changes.
     */
    private NotificationListSectionItemDecoration.SectionCallback getSectionCallback(final List<Notification> notificationList) {
        return new NotificationListSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // Position 0 always starts a section. For later rows, both begin dates are reduced
                // to a yyyyMMdd day key: two notifications on the same calendar day give equal
                // keys and share a header, and a different day starts a new one. A missing date or
                // a failed conversion counts as the same section.
                if (position == 0)
                    return true;
                else if (position > 0) {
                    String currentNotificationDate = notificationList.get(position).getNotificationBeginDate();
                    String previousNotificationDate = notificationList.get(position - 1).getNotificationBeginDate();
                    if (currentNotificationDate != null && previousNotificationDate != null) {
                        String currentDate = DateUtils.convertedFormattedDate(currentNotificationDate, DateUtils.getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ"), DateUtils.getSimpleDateFormat("yyyyMMdd"));
                        String previousDate = DateUtils.convertedFormattedDate(previousNotificationDate, DateUtils.getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ"), DateUtils.getSimpleDateFormat("yyyyMMdd"));
                        if (currentDate != null && previousDate != null) {
                            return currentDate.compareTo(previousDate) != 0;
                        }
                    }

                    return false;
                }
                return false;
            }

            // The header text is the row's begin date written out as weekday, day, month name and
            // year. A row with no date gets an empty header.
            @Override
            public CharSequence getSectionHeader(int position) {
                String notificationDate = notificationList.get(position).getNotificationBeginDate();
                if (notificationDate != null)
                    return DateUtils.convertedFormattedDate(notificationDate,
                            DateUtils.getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ"),
                            DateUtils.getSimpleDateFormat("EEEE, dd MMMM, yyyy"));
                else
                    return "";
            }
        };
    }

    /**
     * Worked example with integer maths: in two-pane mode a 600 px pane gives 600*2/3 = 400,
     * capped to 300; otherwise a 1200 px pane gives 480, capped to 400, while an 800 px pane gives
     * 320 and is kept. The multiply happens before the divide, so the result is not truncated to 0
     * early.
     */
    private void initPopupWindowWidth() {
        if (rl_notification_left_pane != null) {
            // The listener is never removed, so the width is worked out again on every layout pass
            // of the pane, following size changes such as rotation.
            rl_notification_left_pane.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int paneWidth=rl_notification_left_pane.getMeasuredWidth();
                    if (mTwoPane) {
                        mPopupWindowWidth = paneWidth * 2/3;

                        mPopupWindowWidth=Math.min(mPopupWindowWidth, 300);

                    }  else if(getApplicationContext()!=null){

                        mPopupWindowWidth = paneWidth * 2/5;

                        mPopupWindowWidth=Math.min(mPopupWindowWidth, 400);

                    }
                }
            });
        }
    }

    /**
     * Implemented by the activity and handed to NotificationListAdapter, which reports row clicks
     * and status-icon clicks through it.
     */
    public interface OnNotificationListItemClickListener {
        void onNotificationItemClicked(int position, Notification notification);

        void onNotificationItemStatusClicked(Notification notification);
    }

    /**
     * Passed to NotificationActionAdapter along with each new action list, so a tap on a filter
     * action toggles it in the presenter's set.
     */
    public interface OnNotificationActionItemClickListener {
        void onNotificationActionItemClicked(NotificationAction notificationAction);
    }

    /**
     * Lets the list adapter's filter report its result twice: once to update the presenter and
     * once to rebuild the section headers.
     */
    public interface OnNotificationListSearchedListener {
        void onNotificationListSearched(List<Notification> filteredNotificationList);

        void updateNotificationItemDecoration(List<Notification> filteredNotificationList);
    }

    // Builds the options popup shown from the hamburger icon
    public PopupWindow generatePopUp() {
        //this is gonna be the actual popup
        final PopupWindow popupWindow = new PopupWindow(this);

        // Adapter position is what onItemClick switches on, so the order of optionList fixes the
        // meaning: 0 is the offline switch row, 1 clear data, 2 log out, and 3 the cached
        // username.
        ListView listView = new ListView(this);


        //some other visual settings
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
        listView.setBackgroundResource(R.drawable.popup_background);

        List<String> optionList=new ArrayList<>();
        optionList.add("Available Offline");
        optionList.add("Clear Data");
        optionList.add("Log Out");
        // The username is read once, when the popup is built, so a later change to the cached name
        // is not shown until the popup is made again.
        String username= AppSingleton.getInstance().getCachedUsername();
        optionList.add(username);
        NotificationListPopUpWindowAdapter adapter = new NotificationListPopUpWindowAdapter(mPopUpAdapterInterface, optionList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before any dialog opens. Positions 0 and 3 only dismiss;
                // the offline row acts through its switch and mPopUpAdapterInterface.
                popupWindow.dismiss();
                if(position == 1) {
                    showClearDataAlertDialog();
                } else if (position == 2) {
                    showLogoutAlertDialog();
                }

            }
        });

        //in order to make it focusable and dismissable on outside touch
        popupWindow.setFocusable(true);
        // At build time this is still 0; the real width is set in onClick before each showing.
        popupWindow.setWidth(mPopupWindowWidth);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // PopupWindow.setElevation exists only from Lollipop; older versions go through ViewCompat
        // on the content view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(50.0f);
        } else {
            ViewCompat.setElevation(popupWindow.getContentView(), 50.0f);

        }

        //set the listview as the popup content view
        popupWindow.setContentView(listView);
        return popupWindow;
    }

    /**
     * Lets the popup adapter report the offline switch state back to the activity without knowing
     * about the presenter.
     */
    public interface PopUpAdapterInterface {
        void onSwitchButtonPressed(CompoundButton buttonView, boolean isChecked);
    }


    @Override
    public void setSelectedFragment(BackHandlerFragment backHandlerFragment) {

    }

}
