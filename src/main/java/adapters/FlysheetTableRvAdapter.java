/*
 * Shows a table of flysheet rows in a RecyclerView, where each row is a list of field models and
 * each field that isn't hidden becomes one EditText laid out side by side. The owner calls
 * replaceList to supply both the rows and the per-column widths, and binding reads those widths,
 * so replaceList has to run before any row is bound. The editable and deletable flags are handed
 * to each view holder when it is created. Every row's horizontal scroller gets the same scroll
 * listener, and edit or delete taps go back to the fragment's row-event listener.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.wnl.R;

import custom.UIComponent.widget.TableRowHorizontalScrollView;

import fragments.FragmentFlysheet;

import java.util.List;

import model.FlysheetFieldValue;
import model.FlysheetFields;
import model.FlysheetRowModel;

import util.ApplicationUtils;
import util.BusinessUtils;
import util.StringUtils;

import viewholder.FlysheetTableViewHolder;

public class FlysheetTableRvAdapter extends RecyclerView.Adapter<FlysheetTableViewHolder> {
    /**
     * Outer list is one entry per table row, and the inner list is one entry per field in that
     * row's column order.
     */
    private List<List<FlysheetRowModel>> mFlysheetRowModelListOfList;
    /**
     * Indexed by field position, hidden fields included, so it needs at least as many entries as
     * the longest row.
     */
    private int[] mColumnWidthArray;
    /**
     * Read only in onCreateViewHolder, so a change reaches holders created later but not ones
     * already built.
     */
    private boolean mIsEditable, mIsDeletable;
    private FragmentFlysheet.OnFlysheetTableRowEventListener mOnFlysheetTableRowEventListener;
    private TableRowHorizontalScrollView.OnScrollListener mOnScrollListener;

    public FlysheetTableRvAdapter(List<List<FlysheetRowModel>> flysheetRowModelListOfList,
                                  TableRowHorizontalScrollView.OnScrollListener onScrollListener,
                                  FragmentFlysheet.OnFlysheetTableRowEventListener onFlysheetTableRowEventListener) {
        mFlysheetRowModelListOfList = flysheetRowModelListOfList;
        mOnScrollListener = onScrollListener;
        mOnFlysheetTableRowEventListener = onFlysheetTableRowEventListener;
    }

    /**
     * Rows and widths are swapped together before the full refresh, so a bind never pairs new rows
     * with old widths.
     */
    public void replaceList(List<List<FlysheetRowModel>> flysheetRowModelListOfList, int[] columnWidthArray) {
        setList(flysheetRowModelListOfList);
        setColumnWidthArray(columnWidthArray);
        notifyDataSetChanged();
    }

    private void setList(List<List<FlysheetRowModel>> flysheetRowModelListOfList) {
        mFlysheetRowModelListOfList = flysheetRowModelListOfList;
    }

    private void setColumnWidthArray(int[] columnWidthArray) {
        mColumnWidthArray = columnWidthArray;
    }

    public void setEditable(boolean isEditable) {
        mIsEditable = isEditable;
    }

    public void setDeletable(boolean isDeletable) {
        mIsDeletable = isDeletable;
    }

    @NonNull
    @Override
    public FlysheetTableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_flysheet_table_layout, parent, false);
        FlysheetTableViewHolder flysheetTableViewHolder = new FlysheetTableViewHolder(view, mIsEditable, mIsDeletable, mOnScrollListener);
        // Gives each new holder's scroller the shared listener as well as passing it into the
        // constructor.
        flysheetTableViewHolder.hsv_table_row.setOnScrollListener(mOnScrollListener);
        return flysheetTableViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FlysheetTableViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Registers the scroller on every bind, including when a recycled holder is reused for
        // another row.
        TableRowHorizontalScrollView.registerView(holder.hsv_table_row);
        // The position is captured now, so the click callbacks report the row this holder showed
        // when it was bound.
        final int adapterPosition = holder.getAdapterPosition();
        final List<FlysheetRowModel> flysheetRowModelList = mFlysheetRowModelListOfList.get(adapterPosition);
        holder.tv_icon_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFlysheetTableRowEventListener != null)
                    mOnFlysheetTableRowEventListener.onFlysheetEditIconClicked(flysheetRowModelList, adapterPosition);
            }
        });
        holder.tv_icon_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFlysheetTableRowEventListener != null)
                    mOnFlysheetTableRowEventListener.onFlysheetDeleteIconClicked(flysheetRowModelList, adapterPosition);
            }
        });
        // A recycled holder still has the previous row's cells, and clearing them stops cells from
        // piling up.
        holder.ll_row_data.removeAllViews();
        Typeface regularTypeface = ResourcesCompat.getFont(context, R.font.roboto_regular);
        int dividerSize = (int) context.getResources().getDimension(R.dimen.flsh_edit_table_divider_size);
        for (int j = 0; j < flysheetRowModelList.size(); j++) {
            FlysheetRowModel flysheetRowModel = flysheetRowModelList.get(j);
            FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
            // Hidden fields get no cell, but j still moves forward, so the widths stay matched to
            // the original field index.
            if (!ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldHiddenFlag())) {
                EditText editText = new EditText(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Overrides the MATCH_PARENT width with this column's fixed width, and the right
                // margin draws the divider gap.
                layoutParams.width = mColumnWidthArray[j];
                layoutParams.setMargins(0, 0, dividerSize, 0);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                editText.setLayoutParams(layoutParams);
                editText.setTextSize(16);
                editText.setPadding(10, 10, 10, 10);
                editText.setTextColor(ContextCompat.getColor(context, R.color.flsh_edit_column_text));
                editText.setBackgroundColor(ContextCompat.getColor(context, R.color.flsh_edit_column_bg));
                editText.setText(getEditTextValue(flysheetRowModel));
                // NUMBER fields are right-aligned and all other types are left-aligned.
                if (flysheetFields.getFlysheetFieldDataType() != null && flysheetFields.getFlysheetFieldDataType().toUpperCase().equalsIgnoreCase("NUMBER")) {
                    editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                editText.setSingleLine(true);
                editText.setTypeface(regularTypeface, Typeface.NORMAL);
                holder.ll_row_data.addView(editText);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFlysheetRowModelListOfList.size();
    }

    /**
     * Builds the display text from the value and description, then formats it further for numeric
     * fields. For example, a value of "12.5" with an empty description gives "12.5", and a NUMBER
     * field with 2 decimal places turns that into "12.50".
     */
    public String getEditTextValue(FlysheetRowModel flysheetRowModel) {
        FlysheetFieldValue flysheetFieldValue = flysheetRowModel.getFlysheetFieldValue();
        FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
        String flysheetDetailValue = StringUtils.removeNullStrings(flysheetFieldValue.getFlysheetDetailValue());
        String flysheetDetailDesc = StringUtils.removeNullStrings(flysheetFieldValue.getFlysheetDetailDesc());
        String defaultValue = "";
        // Both parts present gives "value - desc", one part alone is used as is, and neither part
        // leaves an empty string.
        if (!flysheetDetailValue.isEmpty() && !flysheetDetailDesc.isEmpty())
            defaultValue = flysheetDetailValue + " - " + flysheetDetailDesc;
        else if (!flysheetDetailValue.isEmpty() || !flysheetDetailDesc.isEmpty())
            defaultValue = flysheetDetailValue + flysheetDetailDesc;
        String flysheetFieldDataType = flysheetFields.getFlysheetFieldDataType();
        if (flysheetFieldDataType != null && flysheetFieldDataType.equalsIgnoreCase("NUMBER")) {
            try {
                // A combined "value - desc" string or an empty string fails to parse, and the
                // exception is swallowed, so the text stays unformatted.
                double defaultValueNumber = Double.parseDouble(defaultValue);
                defaultValue = String.format(("%." + flysheetFields.getFlysheetFieldDecimalPlaces() + "f"), defaultValueNumber);
            } catch (Exception e) {
            }
            // The currency formatting runs even when the decimal formatting above failed.
            if (ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldCurrencyFlag()))
                defaultValue = BusinessUtils.getCurrencyFormattedNumberWithoutCurrencySymbol(defaultValue);
        }
        return defaultValue;
    }
}
