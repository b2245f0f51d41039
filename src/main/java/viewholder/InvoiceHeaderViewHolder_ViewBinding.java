/*
 * Fills the four view fields of an InvoiceHeaderViewHolder from a row view and empties them on
 * unbind. Each lookup casts the found view to the declared widget type, and a missing id throws
 * with the quoted field name in the message.
 */
package viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class InvoiceHeaderViewHolder_ViewBinding implements Unbinder {
  private InvoiceHeaderViewHolder target;

  public InvoiceHeaderViewHolder_ViewBinding(InvoiceHeaderViewHolder target, View source) {
    this.target = target;

    target.rl_invoice_header_top = Utils.findRequiredViewAsType(source, R.id.rl_invoice_header_top, "field 'rl_invoice_header_top'", RelativeLayout.class);
    target.tv_icon_up_down = Utils.findRequiredViewAsType(source, R.id.tv_icon_up_down, "field 'tv_icon_up_down'", TextView.class);
    target.tv_invoice_header = Utils.findRequiredViewAsType(source, R.id.tv_invoice_header, "field 'tv_invoice_header'", TextView.class);
    target.ll_invoice_header = Utils.findRequiredViewAsType(source, R.id.ll_invoice_header, "field 'll_invoice_header'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields means a later unbind call throws
    // instead of running twice; the holder's fields are null afterwards, so callers must not touch
    // them.
    this.target = null;

    target.rl_invoice_header_top = null;
    target.tv_icon_up_down = null;
    target.tv_invoice_header = null;
    target.ll_invoice_header = null;
  }
}
