/*
 * Shows LOV entries as "(code) description" rows in a RecyclerView, ticks the row whose code
 * matches the selected code, and reports row taps to a listener. setList points both the shown and
 * the original list at the given list and clears the remembered selected position; binding the
 * matching row records that position again. The Filter from getFilter builds a subset of the
 * original list, sets it as the shown list and hands it to the filter listener instead of
 * redrawing the rows itself. The selected position is meaningful only after the matching row has
 * been bound, and filtering or replacing the list resets it to -1.
 */
package adapters;

import activities.FlysheetFieldLOVActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.wnl.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import model.LOV;

import util.StringUtils;

import viewholder.FlysheetFieldLOVViewHolder;

public class FlysheetFieldLOVRvAdapter
        extends RecyclerView.Adapter<FlysheetFieldLOVViewHolder>
        implements Filterable {

    private List<LOV>       mLOVList;               // filtered lov list
    private List<LOV>       mOriginalLOVList;       // unfiltered lov list
    private ValueFilter     mValueFilter;

    /**
     * Code of the chosen entry; onBindViewHolder compares it exactly to tick the row and record
     * its position.
     */
    private String          mSelectedLOV;
    /**
     * -1 means none. It is updated as a side effect of binding the matching row, so it is only
     * known once that row has been bound; a new or filtered list resets it.
     */
    private int             mCurrentlySelectedItemPosition  = -1;

    /**
     * Receives row taps with the tapped view, its position and its LOV.
     */
    private FlysheetFieldLOVActivity.FlysheetFieldLOVListItemListener mFlysheetFieldLOVListItemListener;
    /**
     * Receives each filtered list once it has become the shown list.
     */
    private FlysheetFieldLOVActivity.OnListFilteredListener mOnListFilteredListener;

    public FlysheetFieldLOVRvAdapter(
            List<LOV> flysheetFieldLOVList,
            FlysheetFieldLOVActivity.FlysheetFieldLOVListItemListener flysheetFieldLOVListItemListener,
            FlysheetFieldLOVActivity.OnListFilteredListener onListFilteredListener) {
        setList(flysheetFieldLOVList);
        mFlysheetFieldLOVListItemListener = flysheetFieldLOVListItemListener;
        mOnListFilteredListener = onListFilteredListener;
    }

    public void setSelectedFlysheetFieldLOV(String selectedFlysheetFieldLOV) {
        mSelectedLOV = selectedFlysheetFieldLOV;
    }

    /**
     * used to set current selected item position on {@link FlysheetFieldLOVRvAdapter}.
     * @param currentlySelectedItemPosition position of currently selected item.
     */
    public void setCurrentSelectedItemPosition(int currentlySelectedItemPosition) {
        mCurrentlySelectedItemPosition = currentlySelectedItemPosition;
    }

    /**
     * current selected item position on {@link FlysheetFieldLOVRvAdapter}.
     * @return  -1 if currently selected item position is incorrect or invalid
     *          selected item position if is correct.
     */
    public int getCurrentSelectedItemPosition() {
        // Only the upper bound is checked, so a stored -1 is returned unchanged; a position left
        // over from a longer list also gives -1.
        if (mCurrentlySelectedItemPosition >= getItemCount()) {
            return -1;
        }
        return mCurrentlySelectedItemPosition;
    }

    /**
     * used to check if a flysheet field selected lov value is available in the current list
     * or not.
     * @return  true if selected lov value is available,
     *          false if selected lov value is not available.
     */
    public boolean isSelectedFlysheetFieldLOVAvailableInList() {
        boolean isLOVAvailable = false;

        // A null selection, or a null or empty list, counts as not available.
        if (mSelectedLOV == null || mLOVList == null || mLOVList.isEmpty()) {
            return isLOVAvailable;
        }

        for (LOV lov : mLOVList) {
            // Searches only the shown list, which may be filtered, and compares codes ignoring
            // case, so "ab1" counts as found for a row coded "AB1".
            if (lov.getCode().equalsIgnoreCase(mSelectedLOV)) {
                isLOVAvailable = true;
                break;
            }
        }

        return isLOVAvailable;
    }

    public void replaceFlysheetFieldLOVListData(List<LOV> flysheetFieldLOVList) {
        setList(flysheetFieldLOVList);
        notifyDataSetChanged();
    }

    private void setList(List<LOV> flysheetFieldLOVList) {
        mLOVList = Preconditions.checkNotNull(flysheetFieldLOVList);
        mOriginalLOVList = Preconditions.checkNotNull(flysheetFieldLOVList);
        // Positions from the old list mean nothing in the new one, so the selection is forgotten
        // until its row is bound again.
        mCurrentlySelectedItemPosition = -1;
    }

    @NonNull
    @Override
    public FlysheetFieldLOVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.row_flysheet_field_lov,
                                           parent, false);

        return new FlysheetFieldLOVViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FlysheetFieldLOVViewHolder holder, int position) {
        // The holder's current adapter position indexes the shown list.
        final LOV flysheetFieldLov = mLOVList.get(holder.getAdapterPosition());
        holder.tv_title_lov.setText(getRowViewTitle(flysheetFieldLov));

        if(flysheetFieldLov.getCode().equals(mSelectedLOV)) {
            holder.tv_icon_tick.setVisibility(View.VISIBLE);
            // Binding is the only place the selected position is recorded, so it stays -1 until
            // the ticked row has been bound.
            mCurrentlySelectedItemPosition = holder.getAdapterPosition();

        }else {
            holder.tv_icon_tick.setVisibility(View.GONE);
        }

        // The tap reports the position at tap time together with the LOV captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlysheetFieldLOVListItemListener.onFlysheetFieldLOVItemClick(v,
                                                                              holder.getAdapterPosition(),
                                                                              flysheetFieldLov);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLOVList.size();
    }

    @Override
    public Filter getFilter() {
        if(mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }

        return mValueFilter;
    }

    private String getRowViewTitle(LOV flysheetFieldLOV) {
        return "("+flysheetFieldLOV.getCode()+") "+
                StringUtils.removeNullStrings(flysheetFieldLOV.getDescription());
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Only the row title is upper-cased; the constraint is compared as given. Example:
            // "AB" matches the title "(ab1) Box", which becomes "(AB1) BOX".
            if(constraint != null && constraint.length() > 0) {

                List<LOV> filterList = new ArrayList<>();

                for(int i=0; i<mOriginalLOVList.size(); i++) {
                    LOV lov = mOriginalLOVList.get(i);

                    String description = getRowViewTitle(lov).toUpperCase();

                    if(description.contains(constraint.toString())) {
                        filterList.add(lov);
                    }
                }


                results.count = filterList.size();
                results.values = filterList;

            }else {

                // An empty or null constraint brings back the whole original list.
                results.count = mOriginalLOVList.size();
                results.values = mOriginalLOVList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The new list becomes the shown list and the old selected position is dropped; the
            // listener is handed the list, and this adapter does not call notifyDataSetChanged
            // itself.
            mLOVList = (List<LOV>) results.values;
            mCurrentlySelectedItemPosition = -1;
            mOnListFilteredListener.onListFilteredSuccessfully(mLOVList);
        }
    }
}
