/*
 * Holds the views of one editable flysheet field row for a RecyclerView adapter. These are a name
 * label, a star icon, a value box with a down-arrow icon, an AutoCompleteTextView input and a
 * ProgressBar. ButterKnife fills all six fields in the constructor.
 */
package viewholder;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

public class FlysheetEditViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_column_name)
    public TextView tv_column_name;
    @BindView(R.id.tv_icon_star)
    public TextView tv_icon_star;
    @BindView(R.id.rl_column_value_with_arrow)
    public RelativeLayout rl_column_value_with_arrow;
    @BindView(R.id.et_column_value)
    public AutoCompleteTextView et_column_value;
    @BindView(R.id.tv_icon_down_arrow)
    public TextView tv_icon_down_arrow;
    @BindView(R.id.pb_field_lov)
    public ProgressBar pb_field_lov;

    public FlysheetEditViewHolder(View itemView) {
        super(itemView);
        // The fields are null until this returns, so any listener setup on them must come after.
        ButterKnife.bind(this, itemView);
    }
}
