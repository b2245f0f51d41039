/*
 * Holds the views of one body section item. They are a header row with its title, three icon
 * TextViews, a header detail area with a horizontal scroll view around a LinearLayout, and a
 * separate LinearLayout for the form. ButterKnife fills all nine public fields in the constructor,
 * so an adapter can set them directly.
 */
package viewholder;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

public class BodyDefaultViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_body_default_header)
    public RelativeLayout rl_body_default_header;
    @BindView(R.id.tv_body_default_header)
    public TextView tv_body_default_header;
    @BindView(R.id.tv_icon_up_down)
    public TextView tv_icon_up_down;
    @BindView(R.id.tv_icon_edit)
    public TextView tv_icon_edit;
    @BindView(R.id.tv_icon_header_mode)
    public TextView tv_icon_header_mode;
    @BindView(R.id.rl_body_default_header_detail)
    public RelativeLayout rl_body_default_header_detail;
    @BindView(R.id.hsv_body_default_header)
    public HorizontalScrollView hsv_body_default_header;
    @BindView(R.id.ll_body_default_header)
    public LinearLayout ll_body_default_header;
    @BindView(R.id.ll_body_form_view)
    public LinearLayout ll_body_form_view;

    public BodyDefaultViewHolder(View itemView) {
        super(itemView);
        // Every field is null before this call, so code that reads a field ahead of it throws a
        // NullPointerException.
        ButterKnife.bind(this, itemView);
    }
}
