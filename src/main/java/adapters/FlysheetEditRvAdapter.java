/*
 * Shows each flysheet row as a labelled form field in a RecyclerView and reports the user's edits
 * and down-arrow taps to the listener given at construction. onBindViewHolder reads the row's
 * field definition and value, builds the shown text with getEditTextColumnValueString, and uses
 * the flag helpers to set the required star, the editable or disabled border, the LOV down arrow
 * and, for NUMBER fields, end alignment and a length limit. The mode passed at construction
 * applies to every bind and changes which flags make a field editable. Each bound row keeps its
 * TextWatcher in a view tag, so a recycled view can drop the previous row's watcher before it is
 * bound again.
 */
package adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.wnl.R;

import fragments.FragmentFlysheetEdit;

import java.util.List;

import model.FlysheetFieldValue;
import model.FlysheetFields;
import model.FlysheetRowModel;

import util.ApplicationUtils;
import util.BusinessUtils;
import util.Constants.ApplicationConstants;
import util.StringUtils;

import viewholder.FlysheetEditViewHolder;

public class FlysheetEditRvAdapter
        extends RecyclerView.Adapter<FlysheetEditViewHolder> {

    /**
     * Rows in display order; adapter positions index straight into this list, and it must not be
     * null because getItemCount reads its size.
     */
    private List<FlysheetRowModel>  mFlysheetRowModelList;
    /**
     * Compared against ApplicationConstants.FLYSHEET_MODE_EDIT in isFlysheetFieldEditable; any
     * other value uses the looser rule that also lets mandatory fields be edited.
     */
    private int                     mFlysheetMode;
    /**
     * May be null; every callback checks it before calling.
     */
    private FragmentFlysheetEdit.OnFlysheetEditRvRowEventListener mOnFlysheetEditRvRowEventListener;

    public FlysheetEditRvAdapter(List<FlysheetRowModel> flysheetRowModelList,
                                 int flysheetMode,
                                 FragmentFlysheetEdit.OnFlysheetEditRvRowEventListener onFlysheetEditRvRowEventListener) {
        mFlysheetRowModelList = flysheetRowModelList;
        mFlysheetMode = flysheetMode;
        mOnFlysheetEditRvRowEventListener = onFlysheetEditRvRowEventListener;
    }

    /**
     * Swaps in the new list by reference and redraws every row, since no finer change information
     * is available.
     */
    public void replaceList(List<FlysheetRowModel> flysheetRowModelList) {
        setList(flysheetRowModelList);
        notifyDataSetChanged();
    }

    private void setList(List<FlysheetRowModel> flysheetRowModelList) {
        mFlysheetRowModelList = flysheetRowModelList;
    }

    @Override
    public FlysheetEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.row_item_flysheet_edit_form_mode,
                                           parent, false);
        return new FlysheetEditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FlysheetEditViewHolder flysheetEditViewHolder, int position) {
        // The holder's current adapter position is used rather than the position argument, and the
        // row model is captured by the click and text listeners below.
        final FlysheetRowModel flysheetRowModel = mFlysheetRowModelList.get(flysheetEditViewHolder.getAdapterPosition());

        final FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
        Context context = flysheetEditViewHolder.itemView.getContext();

        // A reused row view drops the watcher and length limit of the field it showed before.
        flysheetEditViewHolder.et_column_value.removeTextChangedListener((TextWatcher) flysheetEditViewHolder.et_column_value.getTag(R.id.et_column_value));
        flysheetEditViewHolder.et_column_value.setFilters(new InputFilter[0]);

        // set flysheet field title
        flysheetEditViewHolder.tv_column_name.setText(getColumnNameString(flysheetFields));

        // set flysheet field value
        flysheetEditViewHolder.et_column_value.setText(getEditTextColumnValueString(flysheetRowModel));

        // show or hide star icon
        if (isStarIconVisible(flysheetFields)) {
            // The star follows the field's required flag alone, whether or not the field is
            // editable.
            flysheetEditViewHolder.tv_icon_star.setVisibility(View.VISIBLE);

        }else {
            flysheetEditViewHolder.tv_icon_star.setVisibility(View.GONE);
        }

        // check if flysheet field is editable, and show and hide relevant components
        if (isFlysheetFieldEditable(flysheetFields)) {
            // Editable fields get the dark border and an enabled EditText; the LOV arrow appears
            // only for fields whose display type is LOV.
            flysheetEditViewHolder.rl_column_value_with_arrow.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_border_dark_gray
                    )
            );

            // check and show if down arrow is required to be shown for flysheet field to open it's LOV
            if (isDownArrowIconVisible(flysheetFields)) {
                flysheetEditViewHolder.tv_icon_down_arrow.setVisibility(View.VISIBLE);
            }else {
                flysheetEditViewHolder.tv_icon_down_arrow.setVisibility(View.GONE);
            }

            flysheetEditViewHolder.et_column_value.setEnabled(true);

        }else {
            // A non-editable field is disabled and never shows the arrow, so no LOV can be opened
            // from it.
            flysheetEditViewHolder.rl_column_value_with_arrow.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_disabled_flysheet_filed_form_mode
                    )
            );
            flysheetEditViewHolder.et_column_value.setEnabled(false);
            flysheetEditViewHolder.tv_icon_down_arrow.setVisibility(View.GONE);
        }

        // handle number datatype value
        if (flysheetFields.getFlysheetFieldDataType() != null &&
            flysheetFields.getFlysheetFieldDataType().equalsIgnoreCase("NUMBER")) {


            // set text gravity end, vertically centered
            flysheetEditViewHolder.et_column_value.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);


            // show only allowed number range in edit text
            InputFilter[] filterArray = new InputFilter[1];
            // The maximum length counts characters, not digits or magnitude, so a sign or decimal
            // point uses up the limit too; this filter is set after the text, so it limits what
            // the user types next.
            filterArray[0] = new InputFilter.LengthFilter(flysheetFields.getFlysheetFieldMaxLength());
            flysheetEditViewHolder.et_column_value.setFilters(filterArray);

        }else {
            // set text gravity to start, vertically centered
            flysheetEditViewHolder.et_column_value.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // The position is read when the tap happens, so it stays correct if rows have moved since
        // this bind.
        flysheetEditViewHolder.tv_icon_down_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFlysheetEditRvRowEventListener != null) {
                    mOnFlysheetEditRvRowEventListener.onDownArrowClicked(flysheetRowModel,
                                                                         flysheetEditViewHolder.getAdapterPosition());
                }
            }
        });

        // A new watcher is created on each bind so it captures this row's model and field
        // definition.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // only notify listener if the user is editing the value of edit text
                if (flysheetEditViewHolder.et_column_value.isFocused() &&
                        mOnFlysheetEditRvRowEventListener != null) {
                    // The last argument tells the listener whether the field is an LOV field.
                    mOnFlysheetEditRvRowEventListener.onFlysheetFieldValueChanged(s.toString(),
                                                                                  flysheetRowModel,
                                                                                  flysheetEditViewHolder.getAdapterPosition(),
                                                                                  isDownArrowIconVisible(flysheetFields));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Added only after the bound value has been set, so filling the row from the model does
        // not reach this watcher.
        flysheetEditViewHolder.et_column_value.addTextChangedListener(textWatcher);
        // Stored under the EditText's own id so the next bind of this view can find and remove it.
        flysheetEditViewHolder.et_column_value.setTag(R.id.et_column_value, textWatcher);
    }

    @Override
    public int getItemCount() {
        return mFlysheetRowModelList.size();
    }

    private String getColumnNameString(FlysheetFields flysheetFields) {
        return StringUtils.removeNullStrings(flysheetFields.getFlysheetFieldTitle());
    }

    /**
     * Joins the stored value and description, then formats NUMBER fields. Example: value "10" and
     * description "Ten" give "10 - Ten"; value "12.5" with no description and 2 decimal places
     * gives "12.50".
     */
    public String getEditTextColumnValueString(FlysheetRowModel flysheetRowModel) {
        FlysheetFieldValue flysheetFieldValue = flysheetRowModel.getFlysheetFieldValue();
        FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
        String detailValue = StringUtils.removeNullStrings(flysheetFieldValue.getFlysheetDetailValue());
        String detailDesc = StringUtils.removeNullStrings(flysheetFieldValue.getFlysheetDetailDesc());
        String detailValueWithDesc = "";

        // With both parts present they are joined with " - "; with only one present, that part is
        // used alone.
        if (detailValue.isEmpty() == false && detailDesc.isEmpty() == false) {
            detailValueWithDesc = detailValue + " - " + detailDesc;

        }else if (detailValue.isEmpty() && detailDesc.isEmpty()) {
            detailValueWithDesc = "";

        }else {
            detailValueWithDesc = detailValue + detailDesc;
        }


        // create formatted string from detail value and format it according to decimal places.
        String formattedValue = detailValueWithDesc;

        // Only NUMBER fields get decimal or currency formatting; other types return the joined
        // text unchanged.
        if (flysheetFields.getFlysheetFieldDataType() != null &&
            flysheetFields.getFlysheetFieldDataType().equalsIgnoreCase("NUMBER")) {

            boolean isNumerical = true;

            // check if the value can be converted into double number
            try {
                // A joined "value - description" string fails to parse here, so it is shown
                // without decimal formatting.
                Double.parseDouble(formattedValue);
            } catch (Exception e) {
                isNumerical = false;
            }


            // we will not use decimal limits if value is not numerical
            if (isNumerical) {
                int decimalPlaces = flysheetFields.getFlysheetFieldDecimalPlaces();
                double doubleValue = Double.parseDouble(formattedValue);
                // Builds a pattern such as "%.2f" from the field's decimal places, rounding or
                // padding the value to that many places.
                formattedValue = String.format("%."+decimalPlaces+"f", doubleValue);
            }

            // check if the flysheet field uses currency, if yes, then apply currency formatting
            if (ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldCurrencyFlag())) {
                // Applied whenever the currency flag is set, to the decimal-formatted text or, if
                // parsing failed, to the raw joined text.
                formattedValue = BusinessUtils.getCurrencyFormattedNumberWithoutCurrencySymbol(formattedValue);
            }
        }

        return formattedValue;
    }

    private boolean isStarIconVisible(FlysheetFields flysheetFields) {
        return ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldReqFlag());
    }

    /**
     * The display type is trimmed and compared ignoring case, so " lov " also shows the arrow; a
     * null display type never does.
     */
    private boolean isDownArrowIconVisible(FlysheetFields flysheetFields) {
        boolean showIcon = false;

        if (flysheetFields.getFlysheetFieldDisplayType() != null &&
            flysheetFields.getFlysheetFieldDisplayType().trim().equalsIgnoreCase("LOV")) {
            showIcon = true;
        }

        return showIcon;
    }

    /**
     * In edit mode a field is editable only when it is updatable and not display-only. In any
     * other mode a mandatory field is also editable: required "Y" with update "N" is editable
     * there but not in edit mode.
     */
    private boolean isFlysheetFieldEditable(FlysheetFields flysheetFields) {
        boolean isEditable = false;

        boolean isMandatoryField = ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldReqFlag());
        boolean isUpdatable = ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldUpdateFlag());
        boolean isDisplayOnly = ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldDisplayOnlyFlag());

        if (mFlysheetMode == ApplicationConstants.FLYSHEET_MODE_EDIT) {

            if (isUpdatable && isDisplayOnly == false) {
                // updatable and not display only, so the flysheet field is editable
                isEditable = true;
            }

        }else {

            if (isMandatoryField || (isUpdatable && isDisplayOnly == false)) {
                // mandatory, or updatable and not display only, so the flysheet field is editable
                isEditable = true;
            }
        }


        return isEditable;
    }
}
