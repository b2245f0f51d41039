/*
 * Connects FragmentNotificationDetail to its layout. The constructor finds each view by id in the
 * root view passed in and writes it into the matching fragment field, and unbind clears those
 * fields again. ButterKnife.bind in the fragment's onCreateView creates this binding, so every
 * view below must exist in that layout with the declared type.
 */
package fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentNotificationDetail_ViewBinding implements Unbinder {
  private FragmentNotificationDetail target;

  public FragmentNotificationDetail_ViewBinding(FragmentNotificationDetail target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // description appears in that error.
    target.rl_notification_detail_top_view = Utils.findRequiredViewAsType(source, R.id.rl_notification_detail_top_view, "field 'rl_notification_detail_top_view'", RelativeLayout.class);
    target.rl_notification_detail_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_notification_detail_toolbar, "field 'rl_notification_detail_toolbar'", RelativeLayout.class);
    target.tv_icon_full_screen = Utils.findRequiredViewAsType(source, R.id.tv_icon_full_screen, "field 'tv_icon_full_screen'", TextView.class);
    target.tv_icon_comments = Utils.findRequiredViewAsType(source, R.id.tv_icon_comments, "field 'tv_icon_comments'", TextView.class);
    target.tv_icon_approve_close = Utils.findRequiredViewAsType(source, R.id.tv_icon_approve_close, "field 'tv_icon_approve_close'", TextView.class);
    target.tv_icon_reassign = Utils.findRequiredViewAsType(source, R.id.tv_icon_reassign, "field 'tv_icon_reassign'", TextView.class);
    target.tv_icon_reject = Utils.findRequiredViewAsType(source, R.id.tv_icon_reject, "field 'tv_icon_reject'", TextView.class);
    target.tv_no_notification_selected = Utils.findRequiredViewAsType(source, R.id.tv_no_notification_selected, "field 'tv_no_notification_selected'", TextView.class);
    target.rl_notification_detail_content = Utils.findRequiredViewAsType(source, R.id.rl_notification_detail_content, "field 'rl_notification_detail_content'", RelativeLayout.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.rl_show_document = Utils.findRequiredViewAsType(source, R.id.rl_show_document, "field 'rl_show_document'", RelativeLayout.class);
    target.tv_count_document = Utils.findRequiredViewAsType(source, R.id.tv_count_document, "field 'tv_count_document'", TextView.class);
    target.rl_notification_detail_comment_view = Utils.findRequiredViewAsType(source, R.id.rl_notification_detail_comment_view, "field 'rl_notification_detail_comment_view'", RelativeLayout.class);
    target.et_notification_detail_comment_value = Utils.findRequiredViewAsType(source, R.id.et_notification_detail_comment_value, "field 'et_notification_detail_comment_value'", EditText.class);
    // The swipe layout, recycler and action button are cast to their library classes, so the
    // layout must declare those classes or subclasses of them.
    target.swipe_refresh_layout_notification_body = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_notification_body, "field 'swipe_refresh_layout_notification_body'", SwipeRefreshLayout.class);
    target.rv_notification_body = Utils.findRequiredViewAsType(source, R.id.rv_notification_body, "field 'rv_notification_body'", RecyclerView.class);
    target.pb_circular_loader = Utils.findRequiredViewAsType(source, R.id.pb_circular_loader, "field 'pb_circular_loader'", ProgressBar.class);
    target.fab_add_attachment = Utils.findRequiredViewAsType(source, R.id.fab_add_attachment, "field 'fab_add_attachment'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    FragmentNotificationDetail target = this.target;
    // Clearing target first makes a repeated unbind throw, and nulling each field below drops the
    // fragment's hold on the old view tree.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The cleared fields match the constructor's list one for one, so a view added there must also
    // be nulled here.
    target.rl_notification_detail_top_view = null;
    target.rl_notification_detail_toolbar = null;
    target.tv_icon_full_screen = null;
    target.tv_icon_comments = null;
    target.tv_icon_approve_close = null;
    target.tv_icon_reassign = null;
    target.tv_icon_reject = null;
    target.tv_no_notification_selected = null;
    target.rl_notification_detail_content = null;
    target.tv_subject = null;
    target.rl_show_document = null;
    target.tv_count_document = null;
    target.rl_notification_detail_comment_view = null;
    target.et_notification_detail_comment_value = null;
    target.swipe_refresh_layout_notification_body = null;
    target.rv_notification_body = null;
    target.pb_circular_loader = null;
    target.fab_add_attachment = null;
  }
}
