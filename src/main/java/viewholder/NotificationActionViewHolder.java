/*
 * Keeps the row container, the action name label and the tick icon label of one notification
 * action row, bound from the row view when the holder is built.
 */
package viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

public class NotificationActionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_row_notification_action)
    public RelativeLayout rl_row_notification_action;

    @BindView(R.id.tv_action_name)
    public TextView tv_action_name;

    @BindView(R.id.tv_icon_round_tick)
    public TextView tv_icon_round_tick;

    public NotificationActionViewHolder(View itemView) {
        super(itemView);
        // Binding here means all three fields are set once construction returns.
        ButterKnife.bind(this, itemView);
    }
}
