/*
 * Finds the Toolbar with id toolbar_reassign under the given root, or under the window's decor
 * view, and stores it in ReassignActivity.mToolbar. The lookup throws if the toolbar is absent or
 * of another type. unbind clears the field, and a second call throws.
 */
package activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class ReassignActivity_ViewBinding implements Unbinder {
  private ReassignActivity target;

  public ReassignActivity_ViewBinding(ReassignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReassignActivity_ViewBinding(ReassignActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_reassign, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ReassignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
