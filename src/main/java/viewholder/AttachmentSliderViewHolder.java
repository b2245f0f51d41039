/*
 * Holds the container and image view of one attachment slider item for a RecyclerView adapter, and
 * fills them by id when the holder is built.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

public class AttachmentSliderViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.rl_attachment_slider)
    public RelativeLayout rl_attachment_slider;
    @BindView(R.id.iv_attachment_slider)
    public ImageView iv_attachment_slider;


    public AttachmentSliderViewHolder(View itemView) {
        super(itemView);
        // Both public fields stay null until this call returns, so nothing may read them earlier.
        ButterKnife.bind(this,itemView);
    }
}
