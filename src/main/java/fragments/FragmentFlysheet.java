/*
 * Displays a flysheet as a table: a header row of field titles above a RecyclerView of value rows,
 * with each column as wide as its widest text. The fragment is the passive view of a presenter.
 * The presenter pushes data, progress and alerts through the contract methods, and add, edit and
 * delete taps go back to it. Form-mode edits are handed on to the host activity. Horizontal
 * scrolling is kept in step through the static registry of TableRowHorizontalScrollView and an
 * Event posted on the default EventBus. setPresenter must run before onViewCreated, or start() is
 * never called.
 */
package fragments;

import adapters.FlysheetTableRvAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import custom.UIComponent.Dialogs.AlertDialogMessageFragment;
import custom.UIComponent.Dialogs.CircularProgressDialog;
import custom.UIComponent.widget.TableRowHorizontalScrollView;

import interfaces.contract.FragmentFlysheetContract;

import java.util.ArrayList;
import java.util.List;

import model.Event;
import model.Flysheet;
import model.FlysheetFields;
import model.FlysheetRowModel;

import org.greenrobot.eventbus.EventBus;

import util.ApplicationUtils;
import util.ViewUtils;

public class FragmentFlysheet extends BackHandlerFragment implements FragmentFlysheetContract.View, DialogInterface.OnCancelListener {

    public static final String TAG = "FragmentFlysheet";

    /**
     * Single shared fragment returned by newInstance; onDestroy clears it.
     */
    private static FragmentFlysheet mInstance;

    /**
     * Read by onCreateOptionsMenu each time the menu is built. It starts true, so the add item
     * shows until the presenter hides it.
     */
    private boolean addFlysheetVisibility = true;

    @BindView(R.id.rv_flysheet)
    RecyclerView rv_flysheet;

    @BindView(R.id.tv_icon_edit)
    TextView tv_icon_edit;

    @BindView(R.id.tv_icon_delete)
    TextView tv_icon_delete;

    /**
     * Holds the header cells that showFlysheetList rebuilds, one per visible field.
     */
    @BindView(R.id.ll_row_data)
    public LinearLayout ll_row_data;

    /**
     * Horizontal scroller around the header row; it is registered so that its scrolling moves with
     * the rows.
     */
    @BindView(R.id.hsv_table_row)
    public TableRowHorizontalScrollView hsv_table_row;

    private FlysheetTableRvAdapter mFlysheetTableRvAdapter;

    private OnFragmentFlysheetInteractionListener mInteractionListener;

    private CircularProgressDialog mCircularProgressDialog;

    private FragmentFlysheetContract.Presenter mPresenter;

    /**
     * Must be implemented by the host activity, or onAttach throws.
     */
    public interface OnFragmentFlysheetInteractionListener {
        void onFragmentInteractionForFlysheetEditInFormMode(List<FlysheetRowModel> flysheetColumnValueRowModel, Flysheet flysheet, String formMode);
    }

    /**
     * Passed to the adapter in onCreateView so it can report taps on a row's edit and delete icons
     * together with that row's models.
     */
    public interface OnFlysheetTableRowEventListener {
        void onFlysheetEditIconClicked(List<FlysheetRowModel> rowModels, int position);
        void onFlysheetDeleteIconClicked(List<FlysheetRowModel> rowModels, int position);
    }

    /**
     * Every call returns the same instance, so the presenter and the add button flag persist
     * across uses, until onDestroy releases it with its screen.
     */
    public static FragmentFlysheet newInstance() {
        if (mInstance == null)
            mInstance = new FragmentFlysheet();
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add item uses a custom action view, so the click listener goes on its TextView
        // rather than through onOptionsItemSelected. invalidateOptionsMenu reruns this method, so
        // a change to the flag takes effect.
        inflater.inflate(R.menu.menu_fragment_flysheet, menu);
        MenuItem item = menu.findItem(R.id.action_add);
        if (addFlysheetVisibility) {
            item.setVisible(true);
            TextView textView = item.getActionView().findViewById(R.id.tv_menu_item_add);
            textView.setText(item.getTitle());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null)
                        mPresenter.doEventOnFlysheetAddButtonClicked();
                }
            });
        } else {
            item.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is handled here; every other item goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scroll view registry is static, so views left from an earlier layout are dropped
        // before the new one is inflated.
        TableRowHorizontalScrollView.unregisterAllHorizontalScrollView();
        View root = inflater.inflate(R.layout.fragment_flysheet, container, false);
        ButterKnife.bind(this, root);
        // The adapter starts empty and is filled later by showFlysheetList. Both listener fields
        // are set by their field initializers, so they are already non-null here.
        mFlysheetTableRvAdapter = new FlysheetTableRvAdapter(new ArrayList<List<FlysheetRowModel>>(0), mOnTableRowScrollListener, mOnFlysheetTableRowEventListener);
        //Set up the RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_flysheet.setLayoutManager(layoutManager);
        rv_flysheet.setAdapter(mFlysheetTableRvAdapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // start() runs only after ButterKnife has bound the views, because the presenter may call
        // showFlysheetList at once.
        if (mPresenter != null)
            mPresenter.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to getActivity() when the given context is not an Activity; if neither yields
        // one, no listener is set and nothing is thrown.
        Activity attachedActivity = getActivity();
        if (context instanceof Activity) {
            attachedActivity = (Activity) context;
        }
        if (attachedActivity != null) {
            if (attachedActivity instanceof OnFragmentFlysheetInteractionListener) {
                mInteractionListener = (OnFragmentFlysheetInteractionListener) attachedActivity;
            } else {
                throw new IllegalArgumentException("Containing activity must implement OnFragmentFlysheetInteractionListener interface");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so back presses are never consumed here.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TableRowHorizontalScrollView.unregisterAllHorizontalScrollView();
        // Once detached, editFlysheetInFormMode silently drops requests because of this null.
        mInteractionListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field would keep the views and dialog of a closed activity; the next
        // newInstance call makes a new fragment.
        mInstance = null;
    }

    @Override
    public void editFlysheetInFormMode(List<FlysheetRowModel> flysheetColumnValueRowModel, Flysheet flysheet, String formMode) {
        // A call made while detached is ignored.
        if (mInteractionListener != null) {
            mInteractionListener.onFragmentInteractionForFlysheetEditInFormMode(flysheetColumnValueRowModel, flysheet, formMode);
        }
    }

    @Override
    public void editFlysheetInTabularMode(List<FlysheetRowModel> flysheetColumnValueRowModel, int position) {
    }

    @Override
    public void showFlysheetList(List<List<FlysheetRowModel>> flysheetColumnValDisplayList, List<FlysheetFields> flysheetFieldsList, boolean isDeletable, boolean isEditable) {
        // Only the header scroller is registered here; the row scrollers are left to the adapter,
        // which receives the same scroll listener.
        TableRowHorizontalScrollView.unregisterAllHorizontalScrollView();
        TableRowHorizontalScrollView.registerView(hsv_table_row);
        // Widths are indexed by position in flysheetFieldsList, including hidden fields. The
        // header loop below therefore reads textViewWidth[i] by the same index, even though it
        // adds no cell for hidden fields. flysheetFieldsList must not be null, because the loop
        // calls size() on it.
        int[] textViewWidth = getFlysheetColumnWidthArray(flysheetColumnValDisplayList, flysheetFieldsList);
        // The edit and delete header cells are hidden.
        tv_icon_edit.setVisibility(View.GONE);
        tv_icon_delete.setVisibility(View.GONE);
        hsv_table_row.setOnScrollListener(mOnTableRowScrollListener);
        Context context = ll_row_data.getContext();
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_light);
        int divider_size = (int) getResources().getDimension(R.dimen.flsh_edit_table_divider_size);
        // Old header cells are removed so that repeated calls do not append a second header row.
        ll_row_data.removeAllViews();
        for (int i = 0; i < flysheetFieldsList.size(); i++) {
            FlysheetFields flysheetFields = flysheetFieldsList.get(i);
            String flysheetFieldHiddenFlag = flysheetFields.getFlysheetFieldHiddenFlag();
            // A field whose hidden flag string reads as true gets no header cell.
            if (ApplicationUtils.getBooleanValueForBooleanString(flysheetFieldHiddenFlag)) {
                continue;
            }
            EditText editText = new EditText(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.width = textViewWidth[i];
            // The right margin leaves a gap of the divider size between cells, and the header
            // background shows through it as a divider line.
            params.setMargins(0, 0, divider_size, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            editText.setLayoutParams(params);
            editText.setTextSize(16);
            editText.setPadding(10, 10, 10, 10);
            editText.setTextColor(ContextCompat.getColor(context, R.color.flsh_edit_column_text));
            editText.setBackgroundColor(ContextCompat.getColor(context, R.color.flsh_edit_column_header_bg));
            editText.setText(flysheetFields.getFlysheetFieldTitle());
            editText.setSingleLine(true);
            editText.setGravity(Gravity.CENTER);
            editText.setTypeface(typeface, Typeface.NORMAL);
            ll_row_data.addView(editText);
        }
        mFlysheetTableRvAdapter.setDeletable(isDeletable);
        mFlysheetTableRvAdapter.setEditable(isEditable);
        // A null row list is replaced with an empty one, so the table shows only the header.
        if (flysheetColumnValDisplayList != null) {
            mFlysheetTableRvAdapter.replaceList(flysheetColumnValDisplayList, textViewWidth);
        } else {
            mFlysheetTableRvAdapter.replaceList(new ArrayList<List<FlysheetRowModel>>(0), textViewWidth);
        }
        mFlysheetTableRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingCircularProgressBar() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        // The progress drawable is loaded with the application context, while the dialog itself
        // needs the activity.
        Context context = activity.getApplicationContext();
        // Passing this as the cancel listener routes a user cancel to onCancel. Each call stores a
        // new dialog in the field, and hide dismisses the one stored last.
        mCircularProgressDialog = new CircularProgressDialog(false, getActivity(), "", true, false, this);
        mCircularProgressDialog.setProgressBarIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress));
        mCircularProgressDialog.setLinearLayoutBackgroundDrawable(null);
        mCircularProgressDialog.setLinearLayoutMarginsFromCenter(0, 150, 0, 0);
        mCircularProgressDialog.show();
    }

    @Override
    public void hideLoadingCircularProgressBar() {
        if (mCircularProgressDialog != null)
            mCircularProgressDialog.dismiss();
    }

    @Override
    public void showAlertMessage(String alertMessage) {
        showMessageAlertDialog(getString(R.string.app_name), alertMessage, getString(R.string.Ok));
    }

    @Override
    public void updateAddFlysheetButtonVisibility(boolean addFlysheetButtonVisible) {
        // The flag is stored even when detached. It is then applied the next time the menu is
        // created.
        this.addFlysheetVisibility = addFlysheetButtonVisible;
        Activity activity = getActivity();
        if (activity != null)
            activity.invalidateOptionsMenu();
    }

    @Override
    public void setPresenter(FragmentFlysheetContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismisses the progress dialog when the user cancels it.
        if (mCircularProgressDialog != null) {
            mCircularProgressDialog.dismiss();
        }
    }

    private void showMessageAlertDialog(String title, String message, String positiveButtonTitle) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        // Uses the child fragment manager, so the dialog belongs to this fragment; it is shown
        // under the tag "fragment_alert".
        FragmentManager fm = getChildFragmentManager();
        AlertDialogMessageFragment dialogFragment = AlertDialogMessageFragment.newInstance(title, message, R.style.AppAlertDialogTheme, positiveButtonTitle);
        dialogFragment.show(fm, "fragment_alert");
    }

    /**
     * Each column's width is the largest measured 16-unit text width among its header title and
     * the matching cells of every row. For example, with a title width of 80 and cell widths of 60
     * and 120, the column gets 120. Returns null only when the field list is null.
     */
    private int[] getFlysheetColumnWidthArray(List<List<FlysheetRowModel>> flysheetColumnRowModels, List<FlysheetFields> flysheetFields) {
        if (flysheetFields == null) {
            return null;
        }
        int columnCount = flysheetFields.size();
        int[] columnWidth = new int[columnCount];
        //Set the width of the header columns
        for (int i = 0; i < columnCount; i++) {
            FlysheetFields flysheetField = flysheetFields.get(i);
            String title = flysheetField.getFlysheetFieldTitle();
            // A null title gives a starting width of zero, so the column is sized by its cells
            // alone.
            if (title != null)
                columnWidth[i] = ViewUtils.getTextViewWidthBasedOnText(getContext(), title, 16);
            else
                columnWidth[i] = 0;
        }
        if (flysheetColumnRowModels != null) {
            for (List<FlysheetRowModel> flysheetFieldRowModelList : flysheetColumnRowModels) {
                int count = flysheetFieldRowModelList.size();
                // Rows whose cell count differs from the field count are left out of the sizing,
                // so that index i still maps cells to columns.
                if(count != columnCount)
                    continue;
                for (int i = 0; i < count; i++) {
                    FlysheetRowModel flysheetFieldRowModel = flysheetFieldRowModelList.get(i);
                    // Measures the text the adapter will show for the cell, not the raw model
                    // value.
                    String rowValue = mFlysheetTableRvAdapter.getEditTextValue(flysheetFieldRowModel);
                    int newColumnWidth = ViewUtils.getTextViewWidthBasedOnText(getContext(), rowValue, 16);
                    if (columnWidth[i] < newColumnWidth)
                        columnWidth[i] = newColumnWidth;
                }
            }
        }
        return columnWidth;
    }

    private TableRowHorizontalScrollView.OnScrollListener mOnTableRowScrollListener = new TableRowHorizontalScrollView.OnScrollListener() {

        @Override
        public void onScroll(HorizontalScrollView scrollView, int x, int y) {
            // Each scroll is broadcast with its source view and offsets. Subscribers, presumably
            // the other registered rows, can then scroll to the same x.
            Event event = new Event(scrollView, x, y);
            EventBus.getDefault().post(event);
        }
    };

    private FragmentFlysheet.OnFlysheetTableRowEventListener mOnFlysheetTableRowEventListener = new FragmentFlysheet.OnFlysheetTableRowEventListener() {

        @Override
        public void onFlysheetEditIconClicked(List<FlysheetRowModel> rowModels, int rowPos) {
            // Taps made before a presenter is set are ignored.
            if (mPresenter != null)
                mPresenter.doEventOnEditIconClicked(rowModels, rowPos);
        }

        @Override
        public void onFlysheetDeleteIconClicked(List<FlysheetRowModel> rowModels, int rowPos) {
            if (mPresenter != null)
                mPresenter.doEventOnDeleteIconClicked(rowModels);
        }
    };
}
