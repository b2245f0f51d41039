/*
 * Looks up the nine views of the comments layout by id and stores them in the fragment's fields,
 * then clears those same fields on unbind. Every lookup is required, so a bad layout fails at bind
 * time rather than later. Unbinding works only once.
 */
package fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FragmentComments_ViewBinding implements Unbinder {
  private FragmentComments target;

  public FragmentComments_ViewBinding(FragmentComments target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type.
    target.hsv_comments = Utils.findRequiredViewAsType(source, R.id.hsv_comments, "field 'hsv_comments'", HorizontalScrollView.class);
    target.ll_comments_row_data = Utils.findRequiredViewAsType(source, R.id.ll_comments_row_data, "field 'll_comments_row_data'", LinearLayout.class);
    target.pb_download_comments = Utils.findRequiredViewAsType(source, R.id.pb_download_comments, "field 'pb_download_comments'", ProgressBar.class);
    target.tv_no_records_found = Utils.findRequiredViewAsType(source, R.id.tv_no_records_found, "field 'tv_no_records_found'", TextView.class);
    target.tv_user_value = Utils.findRequiredViewAsType(source, R.id.tv_user_value, "field 'tv_user_value'", TextView.class);
    target.tv_date_value = Utils.findRequiredViewAsType(source, R.id.tv_date_value, "field 'tv_date_value'", TextView.class);
    target.et_comment_value = Utils.findRequiredViewAsType(source, R.id.et_comment_value, "field 'et_comment_value'", EditText.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentComments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree; the fragment must
    // not touch them until it is bound again.
    target.hsv_comments = null;
    target.ll_comments_row_data = null;
    target.pb_download_comments = null;
    target.tv_no_records_found = null;
    target.tv_user_value = null;
    target.tv_date_value = null;
    target.et_comment_value = null;
    target.tv_save = null;
    target.tv_cancel = null;
  }
}
