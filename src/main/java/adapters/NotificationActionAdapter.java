/*
 * Lists notification actions as rows with a round tick icon that switches between selected and
 * deselected. The constructor stores only the list, and replaceNotificationActionListData also
 * sets the click listener, so taps do nothing until that method has been called. Tapping a row
 * flips the action's own checked flag, repaints the icon in place and then tells the listener.
 * Because bind reads the flag from the model, a recycled row always shows the current state.
 */
package adapters;

import activities.NotificationListActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.wnl.R;

import java.util.List;

import model.NotificationAction;

import util.Constants.Fonts;

import viewholder.NotificationActionViewHolder;

public class NotificationActionAdapter extends RecyclerView.Adapter<NotificationActionViewHolder> {
    private List<NotificationAction> mNotificationActionList;
    /**
     * Stays null after the constructor, and each click checks for null before doing anything.
     */
    private NotificationListActivity.OnNotificationActionItemClickListener mOnNotificationActionItemClickListener;

    public NotificationActionAdapter(List<NotificationAction> notificationActionList) {
        setList(notificationActionList);
    }

    /**
     * Setting the listener before the refresh means rows rebound by notifyDataSetChanged already
     * have a listener in place.
     */
    public void replaceNotificationActionListData(List<NotificationAction> notificationActionList, NotificationListActivity.OnNotificationActionItemClickListener onNotificationActionItemClickListener) {
        mOnNotificationActionItemClickListener = onNotificationActionItemClickListener;
        setList(notificationActionList);
        notifyDataSetChanged();
    }

    private void setList(List<NotificationAction> notificationActionList) {
        mNotificationActionList = notificationActionList;
    }

    @NonNull
    @Override
    public NotificationActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_notification_action, parent, false);
        return new NotificationActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationActionViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final NotificationAction notificationAction = mNotificationActionList.get(position);
        holder.tv_action_name.setText(notificationAction.getActionName());
        // Each bind sets both the icon and its colour, so a recycled holder drops the state of the
        // row it showed before.
        if (notificationAction.isChecked()) {
            holder.tv_icon_round_tick.setText(Fonts.FONT_AWESOME_ICON_CHECK_ROUND_SELECTED);
            holder.tv_icon_round_tick.setTextColor(ContextCompat.getColor(context, R.color.notification_action_selected));
        } else {
            holder.tv_icon_round_tick.setText(Fonts.FONT_AWESOME_ICON_CHECK_ROUND_DESELECTED);
            holder.tv_icon_round_tick.setTextColor(ContextCompat.getColor(context, R.color.notification_action_deselected));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNotificationActionItemClickListener != null) {
                    // The flag is flipped on the model, not only on the view, so the new state
                    // survives rebinding and can be read by the listener.
                    notificationAction.setChecked(!notificationAction.isChecked());
                    if (notificationAction.isChecked()) {
                        holder.tv_icon_round_tick.setText(Fonts.FONT_AWESOME_ICON_CHECK_ROUND_SELECTED);
                        holder.tv_icon_round_tick.setTextColor(ContextCompat.getColor(context, R.color.notification_action_selected));
                    } else {
                        holder.tv_icon_round_tick.setText(Fonts.FONT_AWESOME_ICON_CHECK_ROUND_DESELECTED);
                        holder.tv_icon_round_tick.setTextColor(ContextCompat.getColor(context, R.color.notification_action_deselected));
                    }
                    // Called after the icon update, so the listener sees the action with its new
                    // checked value.
                    mOnNotificationActionItemClickListener.onNotificationActionItemClicked(notificationAction);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNotificationActionList.size();
    }
}
