/*
 * Binds the five view fields of FragmentShowDocument to views found by id in the inflated layout,
 * and clears them on unbind. Utils.findRequiredViewAsType throws if a view is missing. unbind
 * works once only: a second call finds target null and throws IllegalStateException.
 */
package fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FragmentShowDocument_ViewBinding implements Unbinder {
  private FragmentShowDocument target;

  public FragmentShowDocument_ViewBinding(FragmentShowDocument target, View source) {
    this.target = target;

    target.pb_document_loader = Utils.findRequiredViewAsType(source, R.id.pb_document_loader, "field 'pb_document_loader'", ProgressBar.class);
    target.wv_show_document = Utils.findRequiredViewAsType(source, R.id.wv_show_document, "field 'wv_show_document'", WebView.class);
    target.tv_previous_document = Utils.findRequiredViewAsType(source, R.id.tv_previous_document, "field 'tv_previous_document'", TextView.class);
    target.tv_document_count = Utils.findRequiredViewAsType(source, R.id.tv_document_count, "field 'tv_document_count'", TextView.class);
    target.tv_next_document = Utils.findRequiredViewAsType(source, R.id.tv_next_document, "field 'tv_next_document'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentShowDocument target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the fragment can no longer be reached
    // from this binder.
    this.target = null;

    target.pb_document_loader = null;
    target.wv_show_document = null;
    target.tv_previous_document = null;
    target.tv_document_count = null;
    target.tv_next_document = null;
  }
}
