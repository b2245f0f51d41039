/*
 * Holds the views of one notification list row: its container, icon image, progress bar, and
 * subject and response labels. Each is kept in its own public field, so an adapter can reach any
 * of them without a fresh lookup on every bind.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_row_item_notification)
    public RelativeLayout rl_row_item_notification;

    @BindView(R.id.iv_icon_notification)
    public ImageView iv_icon_notification;

    @BindView(R.id.pb_notification_item)
    public ProgressBar pb_notification_item;

    @BindView(R.id.tv_notification_subject)
    public TextView tv_notification_subject;

    @BindView(R.id.tv_notification_response)
    public TextView tv_notification_response;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        // Fills all five @BindView fields from itemView; a missing or wrongly typed view throws
        // here, when the holder is built.
        ButterKnife.bind(this, itemView);
    }
}
