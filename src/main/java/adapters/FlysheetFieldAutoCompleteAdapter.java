/*
 * Lists LOV entries in a dropdown as "(code) description" rows and ticks the one whose code equals
 * the selected code. Both list fields start as the same constructor list; the Filter from
 * getFilter builds a lowercase-matched subset of the original list and publishes it as the shown
 * list, which getCount, getItem and getView all read. Row views are reused through a ViewHolder
 * kept in the view tag.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import model.LOV;

import util.StringUtils;

public class FlysheetFieldAutoCompleteAdapter
        extends BaseAdapter
        implements Filterable {

    private List<LOV>       mLOVList;               // filtered lov list
    private List<LOV>       mOriginalLOVList;       // unfiltered lov list
    private ValueFilter     mValueFilter;

    /**
     * Code of the chosen entry; the tick compares codes exactly, including case.
     */
    private String          mSelectedLOV;

    public FlysheetFieldAutoCompleteAdapter(List<LOV> flysheetFieldLOVList) {
        setList(flysheetFieldLOVList);
    }

    public void setSelectedFlysheetFieldLOV(String selectedFlysheetFieldLOV) {
        mSelectedLOV = selectedFlysheetFieldLOV;
    }

    private void setList(List<LOV> flysheetFieldLOVList) {
        // Both fields point at the same list, so an empty filter later restores exactly this list.
        mLOVList = Preconditions.checkNotNull(flysheetFieldLOVList);
        mOriginalLOVList = Preconditions.checkNotNull(flysheetFieldLOVList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        Context context = parent.getContext();

        // A new row view is inflated only when no recycled view is offered; otherwise its holder
        // comes back from the tag.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_flysheet_field_lov, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        LOV flysheetFieldLov = getItem(position);

        holder.tv_title_lov.setText(getRowViewTitle(flysheetFieldLov));

        // The code is compared with equals, so a null code throws here, and a null selection never
        // ticks any row.
        if(flysheetFieldLov.getCode().equals(mSelectedLOV) == true) {
            holder.tv_icon_tick.setVisibility(View.VISIBLE);

        }else {

            holder.tv_icon_tick.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mLOVList.size();
    }

    @Override
    public LOV getItem(int position) {
        return mLOVList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so ids change whenever filtering changes the list.
        return position;
    }

    @Override
    public Filter getFilter() {
        // Built lazily and then reused for every later filter request.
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
            if(constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();

                List<LOV> filterList = new ArrayList<>();

                for(int i=0; i<mOriginalLOVList.size(); i++) {
                    LOV lov = mOriginalLOVList.get(i);

                    String description = getRowViewTitle(lov).toLowerCase();

                    if(description.contains(constraint.toString())) {
                        filterList.add(lov);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;

            }else {

                // An empty or null constraint returns the original list itself, not a copy.
                results.count = mOriginalLOVList.size();
                results.values = mOriginalLOVList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list and redraws the dropdown; the original list is left
            // untouched for the next filter.
            mLOVList = (List<LOV>) results.values;
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the two row TextViews, which ButterKnife fills in when the holder is created.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title_lov) public TextView tv_title_lov;
        @BindView(R.id.tv_icon_tick) public TextView tv_icon_tick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
