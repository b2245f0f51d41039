/*
 * Wires the attachment pager fragment to its layout. The constructor finds the pager and the index
 * label in the given root view and stores them in the fragment's fields, and unbind later drops
 * those references.
 */
package fragments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FragmentInvoiceAttachmentViewPager_ViewBinding implements Unbinder {
  private FragmentInvoiceAttachmentViewPager target;

  public FragmentInvoiceAttachmentViewPager_ViewBinding(
      FragmentInvoiceAttachmentViewPager target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so both views must
    // exist in the layout.
    target.view_pager_attachment_view = Utils.findRequiredViewAsType(source, R.id.view_pager_attachment_view, "field 'view_pager_attachment_view'", ViewPager.class);
    target.tv_attachment_index = Utils.findRequiredViewAsType(source, R.id.tv_attachment_index, "field 'tv_attachment_index'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentInvoiceAttachmentViewPager target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager_attachment_view = null;
    target.tv_attachment_index = null;
  }
}
