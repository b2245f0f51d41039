/*
 * Shows notifications in a RecyclerView and lets the list be narrowed by a text search. The full
 * list handed in stays in mOriginalNotificationList while mNotificationList holds what is
 * displayed. ValueFilter searches the first, publishes into the second, and saves the query so
 * onBindViewHolder can bold the matches in each subject. Binding works out each row's response
 * label, colour and type icon from the notification's state. Row taps go to listeners supplied by
 * NotificationListActivity, and the response label can revert a pending response in place before
 * notifying the activity.
 */
package adapters;

import activities.NotificationListActivity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.wnl.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Notification;

import util.Constants.ApplicationConstants;
import util.StringUtils;

import viewholder.NotificationViewHolder;

/**
 * Recycler view adapter class for notification list to be shown
 */

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationViewHolder> implements Filterable {
    /**
     * mNotificationList is what the adapter counts and binds; mOriginalNotificationList is the
     * unfiltered list that every search starts from.
     */
    private List<Notification> mNotificationList, mOriginalNotificationList;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private ValueFilter mValueFilter;
    /**
     * Query last applied by the filter, in lower case. Empty means subjects are shown without bold
     * highlighting.
     */
    private String mSearchQuery = "";
    /**
     * When this is null, both click handlers in onBindViewHolder do nothing.
     */
    private NotificationListActivity.OnNotificationListItemClickListener mOnNotificationListItemClickListener;
    /**
     * Called from publishResults each time a filter result is delivered.
     */
    private NotificationListActivity.OnNotificationListSearchedListener mOnNotificationListSearchedListener;

    public NotificationListAdapter(List<Notification> notificationList, NotificationListActivity.OnNotificationListItemClickListener onNotificationListItemClickListener, NotificationListActivity.OnNotificationListSearchedListener onNotificationListSearchedListener) {
        mOnNotificationListItemClickListener = onNotificationListItemClickListener;
        mOnNotificationListSearchedListener = onNotificationListSearchedListener;
        // Both lists start as the given list, so nothing is filtered until a search runs.
        setList(notificationList);
    }

    /**
     * Shows the whole new list; mSearchQuery is left as it was, so subjects stay bolded for the
     * last query until the filter runs again.
     */
    public void replaceNotificationListData(List<Notification> notificationList) {
        setList(notificationList);
        notifyDataSetChanged();
    }

    private void setList(List<Notification> notificationList) {
        // Both fields get the same list reference, not copies; a null list makes checkNotNull
        // throw NullPointerException before either field changes.
        mNotificationList = Preconditions.checkNotNull(notificationList);
        mOriginalNotificationList = Preconditions.checkNotNull(notificationList);
    }

    private void setListPostSearch(List<Notification> notificationList) {
        // Replaces only the displayed list, keeping the full list for later searches.
        mNotificationList = Preconditions.checkNotNull(notificationList);
    }

    /**
     * Every row uses the same layout, and viewType is not consulted; inflating with attachToRoot
     * false leaves attaching the row to RecyclerView.
     */
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_notification_list, parent, false);

        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // The list index comes from the holder's adapter position rather than the position
        // argument.
        final int adapterPosition = holder.getAdapterPosition();
        final Notification notification = mNotificationList.get(adapterPosition);

        // Rows alternate colours by index: positions 0, 2 and 4 get the first row colour, and 1, 3
        // and 5 get the second.
        if (adapterPosition % 2 == 0) {
            holder.rl_row_item_notification.setBackgroundColor(ContextCompat.
                    getColor(context, R.color.notificationListFirstRowColor));
        } else {
            holder.rl_row_item_notification.setBackgroundColor(ContextCompat.
                    getColor(context, R.color.notificationListSecondRowColor));
        }
        // BufferType.SPANNABLE keeps the bold spans added for the current search query.
        holder.tv_notification_subject.setText(getFilteredHighlightSubject(notification), TextView.BufferType.SPANNABLE);
        holder.tv_notification_response.setText(getNotificationResponse(notification));
        // The colour map gives a colour resource id, which ContextCompat resolves against this
        // row's context.
        holder.tv_notification_response.setTextColor(ContextCompat.getColor(context, getNotificationResponseColor(notification)));
        holder.iv_icon_notification.setImageResource(getNotificationTypeImageId(notification));

        // set onclick listener for notification response button, this reverts a pending response of the
        // notification back to read/unread; it applies only to responses in the filtered response list
        holder.tv_notification_response.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnNotificationListItemClickListener != null) {
                    String notificationResponse = notification.getNotificationResponse();
                    // Only responses in sFilteredNotificationResponse can be reverted; a tap on
                    // any other response label is ignored.
                    if (ApplicationConstants.sFilteredNotificationResponse.contains(notificationResponse)) {
                        notification.setNotificationIsToBeSubmitted(false);
                        // The restored status depends on whether the body has been downloaded, and
                        // the reassign user and comment are cleared so no response data is left
                        // behind.
                        notification.setNotificationResponse(notification.isNotificationBodyIsDownloaded() ? "Read" : "Unread");
                        notification.setNotificationReassignedUserId(null);
                        notification.setNotificationReassignedUsername(null);
                        notification.setNotificationUserComment(null);
                        // Refreshes only this row's label and colour in place, without notifying
                        // the adapter, then passes the changed notification to the activity.
                        holder.tv_notification_response.setText(getNotificationResponse(notification));
                        holder.tv_notification_response.setTextColor(ContextCompat.getColor(context, getNotificationResponseColor(notification)));
                        mOnNotificationListItemClickListener.onNotificationItemStatusClicked(notification);
                    }
                }
            }
        });

        // set onclick listener for the notification list item itself
        holder.rl_row_item_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnNotificationListItemClickListener != null) {
                    mOnNotificationListItemClickListener.onNotificationItemClicked(
                            // current adapter position at click time, not the one captured at bind time
                            holder.getAdapterPosition(),
                            notification);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after a search only matching rows are bound.
        return mNotificationList.size();
    }

    @Override
    public Filter getFilter() {
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    private String getNotificationSubject(Notification notification) {
        return StringUtils.removeNullStrings(notification.getNotificationSubject());
    }

    /**
     * Bolds every case-insensitive occurrence of the lower-cased query. Example: for the subject
     * "Leave and leave" and the query "leave", indexOf gives 0, so 0–5 is bolded. The next search
     * from 1 finds 10, so 10–15 is bolded, and then -1 ends the loop. Because each search starts
     * at index + 1, overlapping matches are bolded too: the query "aa" in "aaa" bolds 0–2 and 1–3.
     */
    private Spannable getFilteredHighlightSubject(Notification notification) {
        String notificationSubject = getNotificationSubject(notification);
        //create a spannable object
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(notificationSubject);
        if (!mSearchQuery.isEmpty()) {
            //get index of the word before highlighting
            int index = notificationSubject.toLowerCase(Locale.getDefault()).indexOf(mSearchQuery);
            while (index > -1) {
                // make bold
                spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + mSearchQuery.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // get the next match
                index = notificationSubject.toLowerCase(Locale.getDefault()).indexOf(mSearchQuery, index + 1);
            }
        }
        return spannable;
    }

    /**
     * Builds the text of the response label. With no response set, the read flag picks the "Read"
     * or "Unread" entry of the status map; otherwise the response itself is the key. For
     * "Reassign" in any case, the reassigned username is appended to the mapped text with no
     * separator.
     */
    private String getNotificationResponse(Notification notification) {
        String notificationResponse = notification.getNotificationResponse();
        String responseString;
        if (notificationResponse == null) {
            responseString = notification.isNotificationIsRead() ?
                    ApplicationConstants.sNotificationStatusValueHashMap.get("Read") :
                    ApplicationConstants.sNotificationStatusValueHashMap.get("Unread");
        } else {
            responseString = ApplicationConstants.sNotificationStatusValueHashMap.get(notificationResponse);
            if (notificationResponse.equalsIgnoreCase("Reassign")) {
                responseString = responseString + notification.getNotificationReassignedUsername();
            }
        }
        return responseString;
    }

    /**
     * Follows the same choice as getNotificationResponse but reads the colour map and adds no
     * reassign suffix; the map value is unboxed to an int resource id.
     */
    private int getNotificationResponseColor(Notification notification) {
        String notificationResponse = notification.getNotificationResponse();
        int responseStringColorId;
        if (notificationResponse == null) {
            responseStringColorId = notification.isNotificationIsRead() ?
                    ApplicationConstants.sNotificationStatusColorHashMap.get("Read") :
                    ApplicationConstants.sNotificationStatusColorHashMap.get("Unread");
        } else {
            responseStringColorId = ApplicationConstants.sNotificationStatusColorHashMap.get(notificationResponse);
        }
        return responseStringColorId;
    }

    /**
     * FYI and Approval types, matched in any case, each have three icons. A pending submission
     * wins over a downloaded body, which wins over the plain type icon. Any other type gets the
     * launcher icon.
     */
    private int getNotificationTypeImageId(Notification notification) {
        int returnId;
        String notificationType = notification.getNotificationType();
        if (notificationType.equalsIgnoreCase("FYI")) {
            returnId = notification.isNotificationIsToBeSubmitted() ? R.drawable.ic_fyi_sync :
                    notification.isNotificationBodyIsDownloaded() ? R.drawable.downloaded_fyi : R.drawable.type_fyi;
        } else if (notificationType.equalsIgnoreCase("Approval")) {
            returnId = notification.isNotificationIsToBeSubmitted() ? R.drawable.ic_approval_sync :
                    notification.isNotificationBodyIsDownloaded() ? R.drawable.downloaded_approval : R.drawable.type_approval;
        } else {
            returnId = R.mipmap.ic_launcher;
        }
        return returnId;
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * the list swap and adapter notifications happen on the main thread.
     */
    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query skips matching and republishes the full original list.
            if (constraint != null && constraint.length() > 0) {
                List<Notification> filterList = new ArrayList<>();
                for (int i = 0; i < mOriginalNotificationList.size(); i++) {
                    Notification notification = mOriginalNotificationList.get(i);
                    String notificationSubject = getNotificationSubject(notification);
                    String notificationResponse = getNotificationResponse(notification);
                    // A notification matches when its subject or its displayed response label
                    // contains the query, compared in upper case; for example, "inv" matches the
                    // subject "Invoice approval".
                    if ((notificationSubject.toUpperCase()).contains(constraint.toString().toUpperCase()) ||
                            (notificationResponse.toUpperCase()).contains(constraint.toString().toUpperCase())) {
                        filterList.add(notification);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mOriginalNotificationList.size();
                results.values = mOriginalNotificationList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            mNotificationList = (List<Notification>) results.values;
            // Stored in lower case to match how getFilteredHighlightSubject lower-cases subjects;
            // a null constraint turns highlighting off.
            mSearchQuery = constraint != null ? constraint.toString().toLowerCase(Locale.getDefault()) : "";
            // The item decoration is updated for the new list before the rows are redrawn, and the
            // searched callback gets the same list after the redraw.
            mOnNotificationListSearchedListener.updateNotificationItemDecoration(mNotificationList);
            notifyDataSetChanged();
            mOnNotificationListSearchedListener.onNotificationListSearched(mNotificationList);
        }
    }
}
