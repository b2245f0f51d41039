/*
 * Shows the comments screen: user and date labels, an editable comment box with save and cancel, a
 * loading indicator, a no-records message and a table of earlier comments. Each edit and button
 * press goes to a presenter set through setPresenter, and the presenter drives the screen back
 * through the show, hide and set methods. The table is rebuilt from a map in which each key
 * becomes a column header with its list stacked beneath it as cells. Snackbar progress is
 * delegated to the host activity, which must implement OnFragmentCommentInteractionListener.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import custom.UIComponent.Dialogs.AlertDialogMessageFragment;

import interfaces.contract.FragmentCommentContract;

import java.util.List;
import java.util.Map;

import util.ScreenUtils;

public class FragmentComments extends Fragment implements FragmentCommentContract.View, View.OnClickListener {

    public static final String TAG = FragmentComments.class.getSimpleName();

    /**
     * Holds the object handed out by newInstance until onDestroy clears it.
     */
    private static FragmentComments mInstance;

    @BindView(R.id.pb_download_comments)
    ProgressBar pb_download_comments;

    @BindView(R.id.tv_no_records_found)
    TextView tv_no_records_found;

    @BindView(R.id.tv_user_value)
    TextView tv_user_value;

    @BindView(R.id.tv_date_value)
    TextView tv_date_value;

    @BindView(R.id.et_comment_value)
    EditText et_comment_value;

    @BindView(R.id.hsv_comments)
    HorizontalScrollView hsv_comments;

    @BindView(R.id.ll_comments_row_data)
    LinearLayout ll_comments_row_data;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Hands back the same object once created, until onDestroy releases it with its screen.
     */
    public static FragmentComments newInstance() {
        if (mInstance == null) {
            mInstance = new FragmentComments();
        }
        return mInstance;
    }

    /**
     * Set in onAttach and cleared in onDetach; the snackbar methods skip their call while it is
     * null.
     */
    private OnFragmentCommentInteractionListener mOnFragmentCommentInteractionListener;
    private FragmentCommentContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_comments, container, false);
        // Binding must happen here, before onViewCreated attaches listeners to these fields.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners go on before the presenter starts, so any setCommentValue the presenter makes
        // during start also reaches updateComments through the text watcher.
        setViewListeners();
        if(mPresenter != null){
            mPresenter.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Prefers the context passed in and falls back to getActivity(); if neither yields an
        // activity, the check is skipped and the listener stays null.
        Activity attachedActivity = getActivity();
        if(context instanceof Activity){
            attachedActivity = (Activity)context;
        }

        if(attachedActivity != null){
            if(attachedActivity instanceof OnFragmentCommentInteractionListener){
                mOnFragmentCommentInteractionListener = (OnFragmentCommentInteractionListener)attachedActivity;
            }else{
                throw new IllegalArgumentException("Containing activity must implement OnFragmentCommentInteractionListener interface");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnFragmentCommentInteractionListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field would keep the views of a closed activity.
        mInstance = null;
    }

    private void setViewListeners() {
        et_comment_value.addTextChangedListener(mOnCommentsTextChangeListener);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private TextWatcher mOnCommentsTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sends the whole current text on every change, so the presenter gets one call per
            // edit, including changes made by setCommentValue.
            if(mPresenter != null){
                mPresenter.updateComments(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    @Override
    public void onClick(View v) {
        // Only the save and cancel ids are handled; each press is dropped until a presenter is
        // set.
        switch (v.getId()){
            case R.id.tv_save:
                if(mPresenter != null){
                    mPresenter.doEventOnCommentSaveButtonClicked();
                }
                break;
            case R.id.tv_cancel:
                if(mPresenter != null){
                    mPresenter.doEventOnCommentCancelButtonClicked();
                }
                break;
        }
    }

    /**
     * comments ui actions
     */
    @Override
    public void showNoCommentRecordFoundView() {
        tv_no_records_found.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoCommentRecordFoundView() {
        tv_no_records_found.setVisibility(View.GONE);
    }

    @Override
    public void showCommentsLoadingIndicator(){
        pb_download_comments.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCommentsLoadingIndicator(){
        pb_download_comments.setVisibility(View.GONE);
    }

    @Override
    public void setUserValue(String userValue) {
        tv_user_value.setText(userValue);
    }

    @Override
    public void setDateValue(String dateValue) {
        tv_date_value.setText(dateValue);
    }

    @Override
    public void setCommentValue(String commentValue) {
        et_comment_value.setText(commentValue);
    }

    @Override
    public void showCommentsDataView(Map<String,List<String>> commentsTableDataMap) {
        hsv_comments.setVisibility(View.VISIBLE);
        initCommentView(commentsTableDataMap);
    }

    @Override
    public void hideCommentsDataView() {
        hsv_comments.setVisibility(View.GONE);
    }

    @Override
    public void showMessageAlertDialog(String messageText) {
        // Uses the app name as the title and the Ok string for the single button.
        showMessageAlertDialog(getString(R.string.app_name), messageText, getString(R.string.Ok));
    }

    @Override
    public void showProgressSnackBar(String messageText) {
        if(mOnFragmentCommentInteractionListener != null) {
            mOnFragmentCommentInteractionListener.showProgressSnackBarWithMessage(messageText);
        }
    }

    @Override
    public void hideProgressSnackBar() {
        if(mOnFragmentCommentInteractionListener != null) {
            mOnFragmentCommentInteractionListener.hideProgressSnackBar();
        }
    }

    @Override
    public void navigateBack() {
        Activity attachedActivity = getActivity();
        if(attachedActivity != null){
            // Finishes the whole host activity rather than popping this fragment from a back
            // stack.
            attachedActivity.finish();
        }
    }

    @Override
    public void setPresenter(FragmentCommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * populate comment details from the object
     */
    private void initCommentView(Map<String,List<String>> commentDataMap) {
        // Removes earlier columns first, so each call replaces the table instead of appending to
        // it.
        ll_comments_row_data.removeAllViews();
        Context c = ll_comments_row_data.getContext();
        int padding = ScreenUtils.convertDIPToPixels(c, 10);
        Point screenDimensionsInDIP = ScreenUtils.getScreenDimensionsInDIP(getContext());
        // The screen width is read in dp and converted back to pixels, because setMinWidth takes
        // pixels.
        int maxColumnWidth = ScreenUtils.convertDIPToPixels(c, screenDimensionsInDIP.x);
        // Splits the width among at most three columns. Example: a 1080-pixel-wide screen with 5
        // map entries gives 1080 / 3 = 360 pixels per column, so three columns fill the screen and
        // the others scroll; with 2 entries each column gets 540. The map must hold at least one
        // entry, because zero entries make the divisor 0 and the division throws
        // ArithmeticException.
        maxColumnWidth = maxColumnWidth / Math.min(3, commentDataMap.size());

        // Columns appear left to right in the map's iteration order; each key becomes a header and
        // its list the cells below it.
        for (Map.Entry<String,List<String>> rowEntry : commentDataMap.entrySet()) {
            String columnName = rowEntry.getKey();
            List<String> values = rowEntry.getValue();


            LinearLayout rowViewGrp = new LinearLayout(ll_comments_row_data.getContext());
            rowViewGrp.setOrientation(LinearLayout.VERTICAL);
            // The weight sum counts one for the header plus one per value, since each cell below
            // gets weight 1; for example, 4 values give a sum of 5.
            rowViewGrp.setWeightSum(values.size()+1);
            rowViewGrp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView headerCell = new TextView(rowViewGrp.getContext());
            headerCell.setText(columnName);
            // setMinHeight takes pixels, so 40 is not scaled by density, while setTextSize(16) is
            // read as scaled pixels and the padding was converted from 10 dp.
            headerCell.setMinHeight(40);
            headerCell.setMinWidth(maxColumnWidth);
            headerCell.setTextSize(16);
            headerCell.setSingleLine(true);
            headerCell.setTypeface(ResourcesCompat.getFont(c, R.font.roboto_thin));
            headerCell.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            headerCell.setTextColor(ContextCompat.getColor(c, R.color.flsh_edit_column_text));
            headerCell.setPadding(padding, padding, padding, padding);
            headerCell.setBackgroundResource(R.drawable.flsh_col_bg_gray_border_b_r_gray);
            // A height of 0 with weight 1 leaves the cell's height to the column's weights.
            headerCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            rowViewGrp.addView(headerCell);

            for (int idx = 0; idx < values.size(); idx++){
                String value = values.get(idx);

                TextView valueCell = new TextView(rowViewGrp.getContext());
                valueCell.setMinHeight(40);
                valueCell.setMinWidth(maxColumnWidth);
                valueCell.setTextSize(16);
                valueCell.setTypeface(ResourcesCompat.getFont(c, R.font.roboto_regular));
                valueCell.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                valueCell.setText(value);
                valueCell.setSingleLine(true);
                valueCell.setPadding(padding, padding, padding, padding);
                valueCell.setBackgroundResource(R.drawable.flsh_col_bg_bottom_right_gray);
                valueCell.setTextColor(ContextCompat.getColor(c, R.color.flsh_edit_column_text));


                valueCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                rowViewGrp.addView(valueCell);
            }

            ll_comments_row_data.addView(rowViewGrp);

        }
    }

    private void showMessageAlertDialog(String dialogTitle, String messageText, String buttonText){
        // Nothing is shown while no activity is attached.
        if(getActivity() != null) {
            FragmentManager fm = getChildFragmentManager();
            AlertDialogMessageFragment.newInstance(dialogTitle, messageText, R.style.AppAlertDialogTheme, buttonText).show(fm, "fragment_alert");
        }
    }

    /**
     * Host activities must implement this; onAttach refuses any that do not.
     */
    public interface OnFragmentCommentInteractionListener{
        void showProgressSnackBarWithMessage(String messageText);
        void hideProgressSnackBar();

    }
}
