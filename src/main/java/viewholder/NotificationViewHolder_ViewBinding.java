/*
 * Copies five child views of a notification row into a NotificationViewHolder and later resets
 * them to null. The constructor keeps the holder in target so unbind can reach it, and the two
 * must run in that order: construction first, then a single unbind.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationViewHolder target;

  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    // Each lookup either returns the view cast to the given class or throws IllegalStateException
    // naming the quoted field, so a layout lacking any of these ids fails before the holder is
    // used.
    target.rl_row_item_notification = Utils.findRequiredViewAsType(source, R.id.rl_row_item_notification, "field 'rl_row_item_notification'", RelativeLayout.class);
    target.iv_icon_notification = Utils.findRequiredViewAsType(source, R.id.iv_icon_notification, "field 'iv_icon_notification'", ImageView.class);
    target.pb_notification_item = Utils.findRequiredViewAsType(source, R.id.pb_notification_item, "field 'pb_notification_item'", ProgressBar.class);
    target.tv_notification_subject = Utils.findRequiredViewAsType(source, R.id.tv_notification_subject, "field 'tv_notification_subject'", TextView.class);
    target.tv_notification_response = Utils.findRequiredViewAsType(source, R.id.tv_notification_response, "field 'tv_notification_response'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any further unbind throw.
    this.target = null;

    target.rl_row_item_notification = null;
    target.iv_icon_notification = null;
    target.pb_notification_item = null;
    target.tv_notification_subject = null;
    target.tv_notification_response = null;
  }
}
