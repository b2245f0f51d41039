/*
 * Lists reassign users in a BaseAdapter whose rows show a text value built by BusinessUtils, and
 * filters them by that same text. The full list is kept in mOriginalReassignUserList. ValueFilter
 * searches it and swaps the result into mReassignUserList, which getCount, getItem and getView
 * read. Rows are recycled through a ButterKnife-bound ViewHolder stored as the row's tag, and row
 * taps go to the FragmentReassign listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;
import com.google.common.base.Preconditions;

import fragments.FragmentReassign;

import java.util.ArrayList;
import java.util.List;

import model.ReassignUser;

import util.BusinessUtils;

/**
 * Array/list adapter class for reassign users to be shown
 */

public class ReassignUserAdapter extends BaseAdapter implements Filterable {
    /**
     * mReassignUserList is the displayed, possibly filtered list; mOriginalReassignUserList is the
     * full list each search starts from.
     */
    private List<ReassignUser> mReassignUserList, mOriginalReassignUserList;
    private ReassignUserAdapter.ValueFilter mValueFilter;
    private FragmentReassign.OnReassignUserListItemListener mOnReassignUserListItemListener;

    public ReassignUserAdapter(List<ReassignUser> reassignUserList, FragmentReassign.OnReassignUserListItemListener onReassignUserListItemListener) {
        mOnReassignUserListItemListener = onReassignUserListItemListener;
        setList(reassignUserList);
    }

    /**
     * Shows the whole new list, dropping any current filter result until the filter runs again.
     */
    public void replaceReassignUserListData(List<ReassignUser> reassignUserList) {
        setList(reassignUserList);
        notifyDataSetChanged();
    }

    private void setList(List<ReassignUser> reassignUserList) {
        mReassignUserList = Preconditions.checkNotNull(reassignUserList);
        // Both fields point at the same list; a null list throws NullPointerException before
        // either is set.
        mOriginalReassignUserList = Preconditions.checkNotNull(reassignUserList);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Context context = parent.getContext();
        final ReassignUserAdapter.ViewHolder holder;

        // A row is inflated only when there is no view to recycle; a recycled row already carries
        // its ViewHolder as its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_item_reassign_user_list, parent, false);
            holder = new ViewHolder(view);
            // set the view holder as tag
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ReassignUser reassignUser = getItem(position);
        holder.tv_icon_reassign_user.setTextColor(ContextCompat.getColor(context, R.color.primaryIconColor));
        holder.tv_reassign_user_value.setText(getReassignUserValue(reassignUser));

        // set onclick listener for the reassign user list item itself
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (mOnReassignUserListItemListener != null) {
                    mOnReassignUserListItemListener.onReassignUserItemClicked(
                            clickedView,
                            position,
                            reassignUser);
                }
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return mReassignUserList.size();
    }

    @Override
    public ReassignUser getItem(int position) {
        return mReassignUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        if (mValueFilter == null) {
            mValueFilter = new ReassignUserAdapter.ValueFilter();
        }
        return mValueFilter;
    }

    /**
     * Used both for the row text and for filtering, so a search matches exactly what is displayed.
     */
    public String getReassignUserValue(ReassignUser reassignUser) {
        return BusinessUtils.getReassignUserGeneralisedStringValue(reassignUser);
    }

    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint republishes the full list.
            if (constraint != null && constraint.length() > 0) {
                List<ReassignUser> filterList = new ArrayList<>();
                for (int i = 0; i < mOriginalReassignUserList.size(); i++) {
                    ReassignUser reassignUser = mOriginalReassignUserList.get(i);
                    String reassignUserString = getReassignUserValue(reassignUser);
                    // Case-insensitive substring match done in upper case; for example, "smi"
                    // matches a value containing "Smith".
                    if ((reassignUserString.toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(reassignUser);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mOriginalReassignUserList.size();
                results.values = mOriginalReassignUserList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            mReassignUserList = (List<ReassignUser>) results.values;
            // Runs on the main thread after the displayed list has been replaced, so the rows are
            // redrawn from the new list.
            notifyDataSetChanged();
        }
    }

    // view cache class for listview fetching
    static class ViewHolder {
        @BindView(R.id.tv_icon_reassign_user)
        TextView tv_icon_reassign_user;

        @BindView(R.id.tv_reassign_user_value)
        TextView tv_reassign_user_value;

        /**
         * Fills both fields from the row view through ButterKnife, once for each inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
