/*
 * Connects the flysheet screen to its toolbar, toolbar title and subject views, and lets them be
 * released later. The constructor looks up each required id under the root view and assigns it to
 * the matching activity field. unbind clears those three fields and fails on a second call.
 */
package activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FlysheetActivity_ViewBinding implements Unbinder {
  private FlysheetActivity target;

  @UiThread
  public FlysheetActivity_ViewBinding(FlysheetActivity target) {
    // Without an explicit source view, the lookup root is the window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlysheetActivity_ViewBinding(FlysheetActivity target, View source) {
    this.target = target;

    target.tv_title_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_title_toolbar'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_flysheet, "field 'mToolbar'", Toolbar.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlysheetActivity target = this.target;
    // The target field is nulled below, so this check is what makes a repeated unbind fail instead
    // of passing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_toolbar = null;
    target.mToolbar = null;
    target.tv_subject = null;
  }
}
