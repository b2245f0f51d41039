/*
 * Binds the two TextViews of ReassignUserAdapter.ViewHolder from a row view and releases them
 * through ButterKnife's Unbinder.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class ReassignUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReassignUserAdapter.ViewHolder target;

  public ReassignUserAdapter$ViewHolder_ViewBinding(ReassignUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or is not a TextView, so a mismatched
    // layout fails at bind time.
    target.tv_icon_reassign_user = Utils.findRequiredViewAsType(source, R.id.tv_icon_reassign_user, "field 'tv_icon_reassign_user'", TextView.class);
    target.tv_reassign_user_value = Utils.findRequiredViewAsType(source, R.id.tv_reassign_user_value, "field 'tv_reassign_user_value'", TextView.class);
  }

  @Override
  public void unbind() {
    ReassignUserAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_icon_reassign_user = null;
    target.tv_reassign_user_value = null;
  }
}
