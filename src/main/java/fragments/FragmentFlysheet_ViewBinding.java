/*
 * Fills five view fields of FragmentFlysheet from its inflated layout when constructed, and unbind
 * sets them back to null. Unbinding drops the target first, so a second call throws instead of
 * touching the fragment again.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

import custom.UIComponent.widget.TableRowHorizontalScrollView;

public class FragmentFlysheet_ViewBinding implements Unbinder {
  private FragmentFlysheet target;

  public FragmentFlysheet_ViewBinding(FragmentFlysheet target, View source) {
    this.target = target;

    // Each lookup fails immediately when the layout lacks the id or holds a view of another type,
    // so a layout mismatch shows up as soon as binding happens.
    target.rv_flysheet = Utils.findRequiredViewAsType(source, R.id.rv_flysheet, "field 'rv_flysheet'", RecyclerView.class);
    target.tv_icon_edit = Utils.findRequiredViewAsType(source, R.id.tv_icon_edit, "field 'tv_icon_edit'", TextView.class);
    target.tv_icon_delete = Utils.findRequiredViewAsType(source, R.id.tv_icon_delete, "field 'tv_icon_delete'", TextView.class);
    target.hsv_table_row = Utils.findRequiredViewAsType(source, R.id.hsv_table_row, "field 'hsv_table_row'", TableRowHorizontalScrollView.class);
    target.ll_row_data = Utils.findRequiredViewAsType(source, R.id.ll_row_data, "field 'll_row_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentFlysheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to these views.
    target.rv_flysheet = null;
    target.tv_icon_edit = null;
    target.tv_icon_delete = null;
    target.hsv_table_row = null;
    target.ll_row_data = null;
  }
}
