/*
 * Binds the three view fields of a NotificationActionViewHolder from a row view and releases them
 * on unbind.
 */
package viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class NotificationActionViewHolder_ViewBinding implements Unbinder {
  private NotificationActionViewHolder target;

  public NotificationActionViewHolder_ViewBinding(NotificationActionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // declared type, and it names the field in the error.
    target.rl_row_notification_action = Utils.findRequiredViewAsType(source, R.id.rl_row_notification_action, "field 'rl_row_notification_action'", RelativeLayout.class);
    target.tv_action_name = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tv_action_name'", TextView.class);
    target.tv_icon_round_tick = Utils.findRequiredViewAsType(source, R.id.tv_icon_round_tick, "field 'tv_icon_round_tick'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationActionViewHolder target = this.target;
    // A second unbind throws because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_row_notification_action = null;
    target.tv_action_name = null;
    target.tv_icon_round_tick = null;
  }
}
