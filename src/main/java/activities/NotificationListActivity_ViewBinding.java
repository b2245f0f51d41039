/*
 * Finds each view the notification list screen uses under a root view and stores it in the
 * matching field of NotificationListActivity, then clears those fields again in unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. Two views, the left pane and the detail container, are optional and stay null
 * when the layout lacks them. Every other lookup throws if its id is missing or the view has
 * another type. unbind may run once; a second call throws.
 */
package activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

/**
 * Holds the activity only between construction and unbind, so the fields it fills can be cleared
 * later.
 */
public class NotificationListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live. unbind sets it to null, and a null value is the sign that
   * the bindings were already cleared.
   */
  private NotificationListActivity target;

  /**
   * Searching the decor view covers the whole window, toolbar included. It must run after the
   * activity's layout is set, or the first required lookup throws.
   */
  public NotificationListActivity_ViewBinding(NotificationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written and stop at the first missing required view. Fields assigned
   * before that point stay set on the activity. The quoted "field '...'" text is only used in the
   * error message for that failure.
   */
  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    this.target = target;

    target.tv_notification_list_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_notification_list_toolbar_title, "field 'tv_notification_list_toolbar_title'", TextView.class);
    target.toolbar_primary_notification_list = Utils.findRequiredViewAsType(source, R.id.toolbar_primary_notification_list, "field 'toolbar_primary_notification_list'", Toolbar.class);
    // Optional lookup: the field is null when the layout has no rl_notification_left_pane, so any
    // code using it must check for null first.
    target.rl_notification_left_pane = Utils.findOptionalViewAsType(source, R.id.rl_notification_left_pane, "field 'rl_notification_left_pane'", RelativeLayout.class);
    target.tv_notification_list_search = Utils.findRequiredViewAsType(source, R.id.tv_notification_list_search, "field 'tv_notification_list_search'", TextView.class);
    target.tv_icon_hamburger = Utils.findRequiredViewAsType(source, R.id.tv_icon_hamburger, "field 'tv_icon_hamburger'", TextView.class);
    target.ll_view_approval = Utils.findRequiredViewAsType(source, R.id.ll_view_approval, "field 'll_view_approval'", LinearLayout.class);
    target.iv_approval = Utils.findRequiredViewAsType(source, R.id.iv_approval, "field 'iv_approval'", ImageView.class);
    target.tv_approvals_count = Utils.findRequiredViewAsType(source, R.id.tv_approvals_count, "field 'tv_approvals_count'", TextView.class);
    target.ll_view_fyi = Utils.findRequiredViewAsType(source, R.id.ll_view_fyi, "field 'll_view_fyi'", LinearLayout.class);
    target.iv_fyi = Utils.findRequiredViewAsType(source, R.id.iv_fyi, "field 'iv_fyi'", ImageView.class);
    target.tv_fyi_count = Utils.findRequiredViewAsType(source, R.id.tv_fyi_count, "field 'tv_fyi_count'", TextView.class);
    target.container_notification_search_view = Utils.findRequiredViewAsType(source, R.id.container_notification_search_view, "field 'container_notification_search_view'", ViewGroup.class);
    target.et_search_notification = Utils.findRequiredViewAsType(source, R.id.et_search_notification, "field 'et_search_notification'", EditText.class);
    target.tv_icon_cross_search_notification = Utils.findRequiredViewAsType(source, R.id.tv_icon_cross_search_notification, "field 'tv_icon_cross_search_notification'", TextView.class);
    target.tv_icon_filter_notification = Utils.findRequiredViewAsType(source, R.id.tv_icon_filter_notification, "field 'tv_icon_filter_notification'", TextView.class);
    // Plain View lookup with no type check, so any view class under this id is accepted.
    target.view_transparent_notification = Utils.findRequiredView(source, R.id.view_transparent_notification, "field 'view_transparent_notification'");
    target.container_notification_filter_view = Utils.findRequiredViewAsType(source, R.id.container_notification_filter_view, "field 'container_notification_filter_view'", ViewGroup.class);
    target.rl_from_date = Utils.findRequiredViewAsType(source, R.id.rl_from_date, "field 'rl_from_date'", RelativeLayout.class);
    target.tv_from_date = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tv_from_date'", TextView.class);
    target.rl_to_date = Utils.findRequiredViewAsType(source, R.id.rl_to_date, "field 'rl_to_date'", RelativeLayout.class);
    target.tv_to_date = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tv_to_date'", TextView.class);
    target.switch_date = Utils.findRequiredViewAsType(source, R.id.switch_date, "field 'switch_date'", Switch.class);
    target.rv_notification_action_filter = Utils.findRequiredViewAsType(source, R.id.rv_notification_action_filter, "field 'rv_notification_action_filter'", RecyclerView.class);
    target.swipe_refresh_layout_notification = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_notification, "field 'swipe_refresh_layout_notification'", SwipeRefreshLayout.class);
    target.rv_notification_list = Utils.findRequiredViewAsType(source, R.id.rv_notification_list, "field 'rv_notification_list'", RecyclerView.class);
    target.iv_top_scroll_arrow = Utils.findRequiredViewAsType(source, R.id.iv_top_scroll_arrow, "field 'iv_top_scroll_arrow'", ImageView.class);
    target.btn_submit_selected = Utils.findRequiredViewAsType(source, R.id.btn_submit_selected, "field 'btn_submit_selected'", Button.class);
    // Optional like the left pane: it is null when the layout has no
    // fl_notification_detail_container.
    target.fl_notification_detail_container = Utils.findOptionalViewAsType(source, R.id.fl_notification_detail_container, "field 'fl_notification_detail_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before the views are cleared, so a second unbind call finds
    // null and throws instead of clearing twice.
    NotificationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are all null and must not be used until the views are
    // bound again.
    target.tv_notification_list_toolbar_title = null;
    target.toolbar_primary_notification_list = null;
    target.rl_notification_left_pane = null;
    target.tv_notification_list_search = null;
    target.tv_icon_hamburger = null;
    target.ll_view_approval = null;
    target.iv_approval = null;
    target.tv_approvals_count = null;
    target.ll_view_fyi = null;
    target.iv_fyi = null;
    target.tv_fyi_count = null;
    target.container_notification_search_view = null;
    target.et_search_notification = null;
    target.tv_icon_cross_search_notification = null;
    target.tv_icon_filter_notification = null;
    target.view_transparent_notification = null;
    target.container_notification_filter_view = null;
    target.rl_from_date = null;
    target.tv_from_date = null;
    target.rl_to_date = null;
    target.tv_to_date = null;
    target.switch_date = null;
    target.rv_notification_action_filter = null;
    target.swipe_refresh_layout_notification = null;
    target.rv_notification_list = null;
    target.iv_top_scroll_arrow = null;
    target.btn_submit_selected = null;
    target.fl_notification_detail_container = null;
  }
}
