/*
 * Holds the views of one flysheet table row and sets them up in the constructor. The row has an
 * edit/delete column with edit and delete icons, a custom horizontal scroll view and a
 * LinearLayout for the row's data. The constructor configures them with a fixed background colour,
 * a scroll listener and enabled states for the two icons.
 */
package viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import custom.UIComponent.widget.TableRowHorizontalScrollView;

public class FlysheetTableViewHolder extends RecyclerView.ViewHolder {

    /**
     * Initialization of Flysheet detail fields variables for the recycler list view
     */
    @BindView(R.id.rl_flysheet_edit_delete)
    RelativeLayout rl_flysheet_edit_delete;
    @BindView(R.id.tv_icon_edit)
    public TextView tv_icon_edit;
    @BindView(R.id.tv_icon_delete)
    public TextView tv_icon_delete;
    @BindView(R.id.hsv_table_row)
    public TableRowHorizontalScrollView hsv_table_row;
    @BindView(R.id.ll_row_data)
    public LinearLayout ll_row_data;

    /**
     * ButterKnife.bind must run first because the lines after it use the bound fields. The
     * background is set here from the item's context, so every row's edit/delete column gets the
     * same colour. The scroll listener is passed to each row's scroll view. The two flags enable
     * or disable the edit and delete icons separately, and a disabled icon does not fire its click
     * listener.
     */
    public FlysheetTableViewHolder(View itemView, boolean isEditable, boolean isDeletable, TableRowHorizontalScrollView.OnScrollListener scrollListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rl_flysheet_edit_delete.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.flsh_edit_column_bg));
        hsv_table_row.setOnScrollListener(scrollListener);
        tv_icon_edit.setEnabled(isEditable);
        tv_icon_delete.setEnabled(isDeletable);
    }
}
