/*
 * Holds the header row views of an invoice list as public fields that an adapter fills in after
 * construction.
 */
package viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

public class InvoiceHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_invoice_header_top)
    public RelativeLayout rl_invoice_header_top;

    @BindView(R.id.tv_icon_up_down)
    public TextView tv_icon_up_down;

    @BindView(R.id.tv_invoice_header)
    public TextView tv_invoice_header;

    @BindView(R.id.ll_invoice_header)
    public LinearLayout ll_invoice_header;

    public InvoiceHeaderViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind finds the matching binding class and fills all four @BindView fields
        // from itemView; they stay null if this call is skipped.
        ButterKnife.bind(this, itemView);
    }
}
