/*
 * Binds the two TextViews of the autocomplete row holder to their views by id when the holder is
 * created, and clears both references in unbind. Calling unbind a second time throws
 * IllegalStateException, because the target is set to null on the first call.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FlysheetFieldAutoCompleteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlysheetFieldAutoCompleteAdapter.ViewHolder target;

  @UiThread
  public FlysheetFieldAutoCompleteAdapter$ViewHolder_ViewBinding(
      FlysheetFieldAutoCompleteAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title_lov = Utils.findRequiredViewAsType(source, R.id.tv_title_lov, "field 'tv_title_lov'", TextView.class);
    target.tv_icon_tick = Utils.findRequiredViewAsType(source, R.id.tv_icon_tick, "field 'tv_icon_tick'", TextView.class);
  }

  @Override
  public void unbind() {
    FlysheetFieldAutoCompleteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_lov = null;
    target.tv_icon_tick = null;
  }
}
