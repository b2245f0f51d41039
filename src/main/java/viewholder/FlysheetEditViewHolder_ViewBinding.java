/*
 * Attaches the six views of an editable flysheet field row to their FlysheetEditViewHolder fields
 * by resource id, and clears them on unbind. Each constructor call either fills every field or
 * throws. Each binding object can be unbound only once, because unbind drops its holder reference.
 */
package viewholder;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FlysheetEditViewHolder_ViewBinding implements Unbinder {
  private FlysheetEditViewHolder target;

  public FlysheetEditViewHolder_ViewBinding(FlysheetEditViewHolder target, View source) {
    this.target = target;

    // A missing id or a widget of a different class throws an IllegalStateException naming the
    // quoted field. The order of these lookups has no effect, since each one writes only its own
    // field.
    target.tv_column_name = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'tv_column_name'", TextView.class);
    target.tv_icon_star = Utils.findRequiredViewAsType(source, R.id.tv_icon_star, "field 'tv_icon_star'", TextView.class);
    target.rl_column_value_with_arrow = Utils.findRequiredViewAsType(source, R.id.rl_column_value_with_arrow, "field 'rl_column_value_with_arrow'", RelativeLayout.class);
    target.et_column_value = Utils.findRequiredViewAsType(source, R.id.et_column_value, "field 'et_column_value'", AutoCompleteTextView.class);
    target.pb_field_lov = Utils.findRequiredViewAsType(source, R.id.pb_field_lov, "field 'pb_field_lov'", ProgressBar.class);
    target.tv_icon_down_arrow = Utils.findRequiredViewAsType(source, R.id.tv_icon_down_arrow, "field 'tv_icon_down_arrow'", TextView.class);
  }

  @Override
  public void unbind() {
    FlysheetEditViewHolder target = this.target;
    // This guard makes a second unbind throw, because the line below clears the holder reference
    // that the guard checks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled so the row's views are not kept alive through the holder.
    target.tv_column_name = null;
    target.tv_icon_star = null;
    target.rl_column_value_with_arrow = null;
    target.et_column_value = null;
    target.pb_field_lov = null;
    target.tv_icon_down_arrow = null;
  }
}
