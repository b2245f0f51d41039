/*
 * Finds the Toolbar with id toolbar_show_document under the given root, or under the window's
 * decor view, and stores it in ShowDocumentActivity.mToolbar. The lookup throws if the toolbar is
 * missing or of the wrong type. unbind nulls the field, and a second call throws
 * IllegalStateException.
 */
package activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class ShowDocumentActivity_ViewBinding implements Unbinder {
  private ShowDocumentActivity target;

  public ShowDocumentActivity_ViewBinding(ShowDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowDocumentActivity_ViewBinding(ShowDocumentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_show_document, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ShowDocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
