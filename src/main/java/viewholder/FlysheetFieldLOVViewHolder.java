/*
 * Holds the title text and tick icon of one field LOV list item, bound by id when the holder is
 * built.
 */
package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

public class FlysheetFieldLOVViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title_lov)
    public TextView tv_title_lov;

    @BindView(R.id.tv_icon_tick)
    public TextView tv_icon_tick;

    public FlysheetFieldLOVViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
