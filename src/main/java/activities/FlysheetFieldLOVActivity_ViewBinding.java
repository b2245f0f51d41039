/*
 * Connects the option-picker screen to its toolbar, title text, search view, option list and
 * circular loader, and lets them be released later. The two-argument constructor finds each of the
 * five views by id under the given root and assigns it to the activity field of that type. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls all five fields
 * so the activity no longer points at them, and a second unbind fails because the target is
 * already cleared.
 */
package activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

import custom.UIComponent.widget.DefaultSearchView;

public class FlysheetFieldLOVActivity_ViewBinding implements Unbinder {
  private FlysheetFieldLOVActivity target;

  @UiThread
  public FlysheetFieldLOVActivity_ViewBinding(FlysheetFieldLOVActivity target) {
    // Searching from the decor view covers the whole window, so every id in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlysheetFieldLOVActivity_ViewBinding(FlysheetFieldLOVActivity target, View source) {
    this.target = target;

    target.tv_title_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_title_toolbar'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_flysheet_field_lov, "field 'mToolbar'", Toolbar.class);
    // The search field is bound as the custom DefaultSearchView type, so a plain search view under
    // that id would not satisfy the typed lookup.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view_flsh_lov, "field 'mSearchView'", DefaultSearchView.class);
    target.rv_flsh_field_lov = Utils.findRequiredViewAsType(source, R.id.rv_flsh_field_lov, "field 'rv_flsh_field_lov'", RecyclerView.class);
    target.pb_circular_loader = Utils.findRequiredViewAsType(source, R.id.pb_circular_loader, "field 'pb_circular_loader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlysheetFieldLOVActivity target = this.target;
    // The saved target acts as the bound flag; once it is null every later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the activity is released even though its
    // fields are nulled through the local copy.
    this.target = null;

    target.tv_title_toolbar = null;
    target.mToolbar = null;
    target.mSearchView = null;
    target.rv_flsh_field_lov = null;
    target.pb_circular_loader = null;
  }
}
