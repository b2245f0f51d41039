/*
 * Binds the five view fields of FragmentReassign to views found by id in the inflated layout, and
 * clears them on unbind. The constructor uses Utils.findRequiredViewAsType, which throws if a view
 * is missing. unbind works once only: a second call finds target null and throws
 * IllegalStateException.
 */
package fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FragmentReassign_ViewBinding implements Unbinder {
  private FragmentReassign target;

  public FragmentReassign_ViewBinding(FragmentReassign target, View source) {
    this.target = target;

    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.rl_reassign_user = Utils.findRequiredViewAsType(source, R.id.rl_reassign_user, "field 'rl_reassign_user'", RelativeLayout.class);
    target.et_reassign_user_value = Utils.findRequiredViewAsType(source, R.id.et_reassign_user_value, "field 'et_reassign_user_value'", AutoCompleteTextView.class);
    target.pb_reassign_user = Utils.findRequiredViewAsType(source, R.id.pb_reassign_user, "field 'pb_reassign_user'", ProgressBar.class);
    target.et_reassign_comment_value = Utils.findRequiredViewAsType(source, R.id.et_reassign_comment_value, "field 'et_reassign_comment_value'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentReassign target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the fragment can no longer be reached
    // from this binder.
    this.target = null;

    target.tv_subject = null;
    target.rl_reassign_user = null;
    target.et_reassign_user_value = null;
    target.pb_reassign_user = null;
    target.et_reassign_comment_value = null;
  }
}
