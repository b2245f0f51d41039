package custom.UIComponent.Pickers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

/**
 * Framework date picker dialog that hands the picked date back together with the tag given in
 * setCallBack, so one listener can serve several date fields.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static String key_year = "key_year";
    private static String key_month = "key_month";
    private static String key_day = "key_day";

    private OnDatePickerDateSetListener mOnDatePickerDateSetListener;
    private String mDateTag;

    public interface OnDatePickerDateSetListener {
        /**
         * monthOfYear is 0-based, as in DatePicker.
         */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String dateTag);
    }

    /**
     * month is 0-based.
     */
    public static DatePickerDialogFragment getInstance(int year, int month, int day) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(key_year, year);
        bundle.putInt(key_month, month);
        bundle.putInt(key_day, day);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The listener is not saved, so a dialog re-created after a configuration change reports
     * nothing.
     */
    public void setCallBack(OnDatePickerDateSetListener onDatePickerDateSetListener, String dateTag) {
        mOnDatePickerDateSetListener = onDatePickerDateSetListener;
        mDateTag = dateTag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        return new DatePickerDialog(getActivity(), this, bundle.getInt(key_year),
                bundle.getInt(key_month), bundle.getInt(key_day));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (mOnDatePickerDateSetListener != null) {
            mOnDatePickerDateSetListener.onDateSet(view, year, month, dayOfMonth, mDateTag);
        }
    }
}
