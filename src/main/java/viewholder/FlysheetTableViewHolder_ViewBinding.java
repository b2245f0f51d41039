/*
 * Looks up five required child views of a list row by resource id and stores each in the matching
 * public field of a FlysheetTableViewHolder, then clears those fields on unbind. The constructor
 * does every lookup at once, so a layout missing any of the ids fails at construction. unbind may
 * run only once, because a second call finds the target already cleared and throws.
 */
package viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

import custom.UIComponent.widget.TableRowHorizontalScrollView;

public class FlysheetTableViewHolder_ViewBinding implements Unbinder {
  private FlysheetTableViewHolder target;

  public FlysheetTableViewHolder_ViewBinding(FlysheetTableViewHolder target, View source) {
    this.target = target;

    target.rl_flysheet_edit_delete = Utils.findRequiredViewAsType(source, R.id.rl_flysheet_edit_delete, "field 'rl_flysheet_edit_delete'", RelativeLayout.class);
    target.tv_icon_edit = Utils.findRequiredViewAsType(source, R.id.tv_icon_edit, "field 'tv_icon_edit'", TextView.class);
    target.tv_icon_delete = Utils.findRequiredViewAsType(source, R.id.tv_icon_delete, "field 'tv_icon_delete'", TextView.class);
    target.hsv_table_row = Utils.findRequiredViewAsType(source, R.id.hsv_table_row, "field 'hsv_table_row'", TableRowHorizontalScrollView.class);
    target.ll_row_data = Utils.findRequiredViewAsType(source, R.id.ll_row_data, "field 'll_row_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlysheetTableViewHolder target = this.target;
    // The null check makes a repeated unbind fail with an exception instead of silently clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_flysheet_edit_delete = null;
    target.tv_icon_edit = null;
    target.tv_icon_delete = null;
    target.hsv_table_row = null;
    target.ll_row_data = null;
  }
}
