/*
 * Attaches the LOV item's title and tick TextViews to their holder fields by id, and clears them
 * on unbind. Binding throws if either id is missing or is not a TextView.
 */
package viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FlysheetFieldLOVViewHolder_ViewBinding implements Unbinder {
  private FlysheetFieldLOVViewHolder target;

  public FlysheetFieldLOVViewHolder_ViewBinding(FlysheetFieldLOVViewHolder target, View source) {
    this.target = target;

    target.tv_title_lov = Utils.findRequiredViewAsType(source, R.id.tv_title_lov, "field 'tv_title_lov'", TextView.class);
    target.tv_icon_tick = Utils.findRequiredViewAsType(source, R.id.tv_icon_tick, "field 'tv_icon_tick'", TextView.class);
  }

  @Override
  public void unbind() {
    FlysheetFieldLOVViewHolder target = this.target;
    // Clearing the reference first means a second unbind throws at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_lov = null;
    target.tv_icon_tick = null;
  }
}
