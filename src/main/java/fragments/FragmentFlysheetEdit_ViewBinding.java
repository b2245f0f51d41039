/*
 * Links the fragment's rv_flysheet_edit field to the RecyclerView in the given view; unbind clears
 * that field and drops the target, so a second unbind throws.
 */
package fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FragmentFlysheetEdit_ViewBinding implements Unbinder {
  private FragmentFlysheetEdit target;

  public FragmentFlysheetEdit_ViewBinding(FragmentFlysheetEdit target, View source) {
    this.target = target;

    // Fails when the layout lacks this id or the view is not a RecyclerView.
    target.rv_flysheet_edit = Utils.findRequiredViewAsType(source, R.id.rv_flysheet_edit, "field 'rv_flysheet_edit'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentFlysheetEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_flysheet_edit = null;
  }
}
