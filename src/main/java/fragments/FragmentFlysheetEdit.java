/*
 * Shows the fields of a flysheet as an editable two-column grid and acts as the passive view of a
 * presenter supplied through setPresenter. Typing, drop-down arrow taps and the Save action are
 * forwarded to the presenter. The presenter answers by calling the view methods here to refill the
 * list, open or filter a row's LOV drop-down, toggle per-row or full-screen progress, show alerts
 * or launch FlysheetFieldLOVActivity. A picked LOV, whether from the drop-down or from the
 * activity result, goes back through updateFlysheetFieldLOVValue. The presenter must be set before
 * onViewCreated for start to run, and the host activity must implement
 * OnFragmentFlysheetEditInteractionListener, which receives the notification body after a
 * successful insert or update.
 */
package fragments;

import activities.FlysheetFieldLOVActivity;

import adapters.FlysheetEditRvAdapter;
import adapters.FlysheetFieldAutoCompleteAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import custom.UIComponent.Dialogs.AlertDialogMessageFragment;
import custom.UIComponent.Dialogs.CircularProgressDialog;

import interfaces.contract.FragmentFlysheetEditContract;

import java.util.ArrayList;
import java.util.List;

import model.FlysheetFieldValue;
import model.FlysheetFields;
import model.FlysheetRowModel;
import model.LOV;

import util.Constants.ApplicationConstants;

public class FragmentFlysheetEdit extends BackHandlerFragment implements FragmentFlysheetEditContract.View, DialogInterface.OnCancelListener {

	public static final String TAG = "FragmentFlysheetEdit";
	/**
	 * Once set, every newInstance call returns this same object, so fields such as mPresenter
	 * carry over from earlier uses, until onDestroy releases it (popped, or with its screen).
	 */
	private static FragmentFlysheetEdit mInstance;

	/**
	 * Set in onAttach from the host and cleared in onDetach, so calls made while detached skip the
	 * host.
	 */
	private OnFragmentFlysheetEditInteractionListener mListener;
	/**
	 * Null until setPresenter is called; every event path checks it, so events arriving before
	 * then are dropped.
	 */
	private FragmentFlysheetEditContract.Presenter mPresenter;
	private FlysheetEditRvAdapter mFlysheetEditRvAdapter;
	/**
	 * Rebuilt each time a drop-down is shown; filterFlysheetFieldLOVPopUpWindow filters whichever
	 * adapter was built last.
	 */
	private FlysheetFieldAutoCompleteAdapter flysheetFieldAutoCompleteAdapter;
	/**
	 * Holds only the most recently shown dialog; hiding or cancelling dismisses that one.
	 */
	private CircularProgressDialog mCircularProgressDialog;
	/**
	 * Handed to the row adapter in onCreateView, so a mode set after the view exists takes effect
	 * only when the view is built again.
	 */
	private int mFlysheetMode = ApplicationConstants.FLYSHEET_MODE_EDIT;

	@BindView(R.id.rv_flysheet_edit) RecyclerView rv_flysheet_edit;

	/**
	 * Request code matched in onActivityResult to recognise the answer from the LOV screen.
	 */
	private static final int INTENT_FLYSHEET_FIELD_LOV_ACTIVITY = 0;

	/**
	 * Given to the row adapter, which calls it from each row; the row index lets the presenter
	 * later reach that row's view through the view methods below.
	 */
	private OnFlysheetEditRvRowEventListener mOnFlysheetEditRvRowEventListener = new OnFlysheetEditRvRowEventListener() {

		@Override
		public void onDownArrowClicked(FlysheetRowModel flysheetRowModel, int rvRowIndex) {
			if (mPresenter != null) {
				mPresenter.doEventOnLOVDropDownItemClicked(flysheetRowModel, rvRowIndex);
			}
		}

		@Override
		public void onFlysheetFieldValueChanged(String columnValueString, FlysheetRowModel flysheetRowModel, int rvRowIndex, boolean isFlysheetFieldTypeLOV) {
			if (mPresenter != null) {
				// LOV fields pass the row index so the presenter can reach that row's drop-down
				// and progress bar; plain text fields only need their value stored.
				if (isFlysheetFieldTypeLOV) {
					mPresenter.doEventOnFlysheetFieldLOVValueChanged(columnValueString, flysheetRowModel, rvRowIndex);
				} else {
					mPresenter.updateFlysheetFieldEditTextValue(columnValueString, flysheetRowModel);
				}
			}
		}
	};

	private AdapterView.OnItemClickListener mOnLOVAutocompleteListClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
			// The view argument is the AutoCompleteTextView substituted by
			// LOVAutoCompleteDropdownOnItemClickListener, not the drop-down row, which is what
			// makes this cast hold.
			AutoCompleteTextView autoComplete = (AutoCompleteTextView) view;
			FlysheetFieldAutoCompleteAdapter autoCompleteAdapter = (FlysheetFieldAutoCompleteAdapter) adapterView.getAdapter();
			LOV selectedLOV = autoCompleteAdapter.getItem(position);
			if (selectedLOV != null) {
				String lovCode = selectedLOV.getCode();
				String lovDescription = selectedLOV.getDescription();
				// Example: code "A1" with description "Alpha" gives "A1 - Alpha"; a description of
				// "Alpha" alone gives " - Alpha"; if both are blank the text is empty.
				String lovString = "";
				if (lovCode != null && !lovCode.trim().isEmpty()) {
					lovString += lovCode;
				}

				if (lovDescription != null && !lovDescription.trim().isEmpty()) {
					lovString += " - " + lovDescription;
				}
				autoComplete.setText(lovString);
				// Then stored like a pick from the LOV screen, which also clears dependent fields.
				if (mPresenter != null) {
					mPresenter.updateFlysheetFieldLOVValue(selectedLOV);
				}
			}
		}
	};

	public FragmentFlysheetEdit() {
		// Required empty public constructor
	}

	public static FragmentFlysheetEdit newInstance() {
		// Return the singleton instance of FragmentFlysheetEdit if it has already been created, else create a new one
		if (mInstance == null) {
			mInstance = new FragmentFlysheetEdit();
		}

		return mInstance;
	}

	@Override
	public boolean onBackPressed() {
		popBackStackCurrentFragment();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Explicitly set this so that the fragment can receive menu events
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Add Save Menu Item here
		inflater.inflate(R.menu.menu_fragment_flysheet_edit, menu);

		// Save uses a custom action view, so its click is handled by the listener set on the text
		// inside it below; onOptionsItemSelected handles only the home button.
		MenuItem menuItem = menu.findItem(R.id.action_save);
		RelativeLayout actionViewLayout = (RelativeLayout)menuItem.getActionView();
		TextView actionText = actionViewLayout.findViewById(R.id.tv_menu_item);
		// The action view's text shows the item's title from the menu resource.
		actionText.setText(menuItem.getTitle());
		actionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.actionMenuTextColor));	// Set the Menu Text Color
		actionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mPresenter != null) {
					mPresenter.doEventOnSaveButtonClicked();
				}
			}
		});

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case android.R.id.home:
				// Falls through to super after popping, so the home press still reaches the
				// default handling.
				onBackPressed();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_flysheet_edit, container, false);
		ButterKnife.bind(this, view);
		// Starts empty; showFlysheetEditList fills it once the presenter has data. mFlysheetMode
		// is read at this point.
		mFlysheetEditRvAdapter = new FlysheetEditRvAdapter(new ArrayList<FlysheetRowModel>(0), mFlysheetMode, mOnFlysheetEditRvRowEventListener);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		rv_flysheet_edit.setLayoutManager(gridLayoutManager);
		rv_flysheet_edit.setAdapter(mFlysheetEditRvAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs after the views are bound, so the presenter's first callbacks find the RecyclerView
		// and adapter in place.
		if (mPresenter != null) {
			mPresenter.start();
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Prefers the context passed in when it is an Activity; a host that does not implement the
		// listener fails attachment.
		Activity activity = getActivity();
		if (context instanceof Activity) {
			activity = (Activity) context;
		}

		if (activity != null) {
			if (activity instanceof OnFragmentFlysheetEditInteractionListener) {
				mListener = (OnFragmentFlysheetEditInteractionListener) activity;
			} else {
				throw new IllegalArgumentException("Containing activity must implement OnFragmentFlysheetInteractionListener interface");
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static field would keep the views and dialog of a closed activity; the next
		// newInstance call makes a new fragment.
		mInstance = null;
	}

	@Override
	public void showFlysheetEditList(List<FlysheetRowModel> updatedFlysheetRowModelList) {
		// Needs onCreateView to have run, since the adapter is created there.
		mFlysheetEditRvAdapter.replaceList(updatedFlysheetRowModelList);
	}

	@Override
	public void navigateToFlysheetFieldLOVActivity(String lovBodyXML, String lovParamString, FlysheetRowModel flysheetRowModel) {

		// The result comes back in onActivityResult under INTENT_FLYSHEET_FIELD_LOV_ACTIVITY.
		Intent intent = new Intent(getActivity(), FlysheetFieldLOVActivity.class);

		FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
		FlysheetFieldValue flysheetFieldValue = flysheetRowModel.getFlysheetFieldValue();

		String selectedFlysheetFieldLovOraseq = "";
		String selectedFlysheetFieldLOVCode = "";
		String flysheetFieldTitle = "";

		// The oraseq and title are sent only when the row has field metadata, and the current code
		// only when it has a value; the body XML and parameter string are always sent.
		if (flysheetFields != null) {
			selectedFlysheetFieldLovOraseq = flysheetFields.getFlysheetFieldLovOraseq();
			flysheetFieldTitle = flysheetFields.getFlysheetFieldTitle();

			intent.putExtra(getString(R.string.intent_selected_flysheet_field_lov_oraseq), selectedFlysheetFieldLovOraseq);
			intent.putExtra(getString(R.string.intent_flysheet_field_title), flysheetFieldTitle);
		}
		if (flysheetFieldValue != null) {
			selectedFlysheetFieldLOVCode = flysheetFieldValue.getFlysheetDetailValue();
			intent.putExtra(getString(R.string.intent_selected_flysheet_field_lov_code), selectedFlysheetFieldLOVCode);
		}

		intent.putExtra(getString(R.string.intent_flysheet_field_lov_body_xml), lovBodyXML);
		intent.putExtra(getString(R.string.intent_flysheet_field_lov_param_string), lovParamString);

		startActivityForResult(intent, INTENT_FLYSHEET_FIELD_LOV_ACTIVITY);
	}

	@Override
	public void updateFlysheetFieldLOVView(int rvRowIndex, FlysheetRowModel flysheetRowModel) {

		RecyclerView.LayoutManager layoutManager = rv_flysheet_edit.getLayoutManager();
		if (layoutManager == null) {
			return;
		}

		// findViewByPosition returns null for rows not currently laid out, so a row scrolled off
		// screen is left as it is.
		View rvRowView = layoutManager.findViewByPosition(rvRowIndex);
		if (rvRowView != null) {

			AutoCompleteTextView columnValueAutoComplete = rvRowView.findViewById(R.id.et_column_value);
			// The adapter builds the shown text from the row model.
			String lovString = mFlysheetEditRvAdapter.getEditTextColumnValueString(flysheetRowModel);

			columnValueAutoComplete.setText(lovString);
			// Dismiss the list if it is already showing
			columnValueAutoComplete.dismissDropDown();
		}
	}

	@Override
	public void showFlysheetFieldLOVPopUpWindow(List<LOV> flysheetFieldLOVList, LOV selectedFlysheetFieldLOV, int rvRowIndex) {

		if (rv_flysheet_edit.getLayoutManager() != null) {
			View rvRowView = rv_flysheet_edit.getLayoutManager().findViewByPosition(rvRowIndex);

			if (rvRowView != null) {

				AutoCompleteTextView columnValueAutoComplete = rvRowView.findViewById(R.id.et_column_value);

				// The list opens only while the field still has focus, so a reply arriving after
				// the user has moved on is dropped.
				if (columnValueAutoComplete.hasFocus()) {
					// The adapter gets its own copy of the list, so the list passed in is not
					// changed through it.
					flysheetFieldAutoCompleteAdapter = new FlysheetFieldAutoCompleteAdapter(new ArrayList<>(flysheetFieldLOVList));
					if (selectedFlysheetFieldLOV != null) {
						flysheetFieldAutoCompleteAdapter.setSelectedFlysheetFieldLOV(selectedFlysheetFieldLOV.getCode());
					} else {
						flysheetFieldAutoCompleteAdapter.setSelectedFlysheetFieldLOV(null);
					}

					// Set the width of the dropdown equal to the parent view i.e. the relative layout
					RelativeLayout columnValueRelativeLayout = rvRowView.findViewById(R.id.rl_column_value_with_arrow);
					// The width is 0 before the layout has been measured, and in that case the
					// default drop-down width is kept.
					if (columnValueRelativeLayout.getWidth() > 0) {
						columnValueAutoComplete.setDropDownWidth(columnValueRelativeLayout.getWidth());
					}

					// Wrapped so the click handler receives this text view instead of the
					// drop-down row.
					columnValueAutoComplete.setOnItemClickListener(new LOVAutoCompleteDropdownOnItemClickListener(columnValueAutoComplete, mOnLOVAutocompleteListClickListener));

					columnValueAutoComplete.setDropDownBackgroundResource(R.drawable.bg_autocomplete_drop_down_lov);
					columnValueAutoComplete.setAdapter(flysheetFieldAutoCompleteAdapter);

					// Show the dropdown list
					columnValueAutoComplete.showDropDown();
				}
			}
		}
	}

	@Override
	public void filterFlysheetFieldLOVPopUpWindow(String filterString) {
		// Does nothing until a drop-down has been shown once.
		if (flysheetFieldAutoCompleteAdapter != null) {
			flysheetFieldAutoCompleteAdapter.getFilter().filter(filterString);
		}
	}

	@Override
	public void showLOVLoadingProgressBar(int rvRowIndex) {
		// Like the other row methods, this skips a row that is not on screen or has no progress
		// bar.
		if (rv_flysheet_edit.getLayoutManager() != null) {
			View rvRowView = rv_flysheet_edit.getLayoutManager().findViewByPosition(rvRowIndex);

			if (rvRowView != null) {
				ProgressBar lovProgressBar = rvRowView.findViewById(R.id.pb_field_lov);
				if (lovProgressBar != null) {
					lovProgressBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void hideLOVLoadingProgressBar(int rvRowIndex) {
		// Same lookup as showLOVLoadingProgressBar, with the same skips.
		if (rv_flysheet_edit.getLayoutManager() != null) {
			View rvRowView = rv_flysheet_edit.getLayoutManager().findViewByPosition(rvRowIndex);

			if (rvRowView != null) {
				ProgressBar lovProgressBar = rvRowView.findViewById(R.id.pb_field_lov);
				if (lovProgressBar != null) {
					lovProgressBar.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void showAlertForRequiredFields() {

		String pleaseProvideRequiredField = getString(R.string.alert_title_provide_required_field);

		showMessageAlertDialog(getString(R.string.app_name), pleaseProvideRequiredField, getString(R.string.Ok));
	}

	@Override
	public void showAlertMessage(String alertMessage) {
		showMessageAlertDialog(getString(R.string.app_name), alertMessage, getString(R.string.Ok));
	}

	@Override
	public void showLoadingCircularProgressBar() {
		// Returns while detached, leaving mCircularProgressDialog unchanged.
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		Context applicationContext = activity.getApplicationContext();

		// This fragment is passed as the cancel listener, so a cancel lands in onCancel.
		mCircularProgressDialog = new CircularProgressDialog(false, getActivity(), "", true, false, this);
		mCircularProgressDialog.setProgressBarIndeterminateDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.progress));
		mCircularProgressDialog.setLinearLayoutBackgroundDrawable(null);
		mCircularProgressDialog.setLinearLayoutMarginsFromCenter(0, 150, 0, 0);
		mCircularProgressDialog.show();
	}

	@Override
	public void hideLoadingCircularProgressBar() {
		// Does nothing if no dialog was ever shown.
		if (mCircularProgressDialog != null) {
			mCircularProgressDialog.dismiss();
		}
	}

	@Override
	public void navigateToFragmentFlysheetAfterInsertUpdate(String notificationBody) {

		// The host is told the notification body before the pop, and still gets it when there is
		// nothing to pop.
		if (mListener != null) {
			// Return the notification body to the parent containing activity
			mListener.onFragmentFlysheetEditInteraction(notificationBody);
		}

		// Pop the back stack of the current fragment
		popBackStackCurrentFragment();
	}

	/**
	 * Uses the child fragment manager so the dialog belongs to this fragment; nothing is shown
	 * while detached.
	 */
	private void showMessageAlertDialog(String alertTitle, String alertMessage, String positiveButtonText) {
		if (getActivity() != null) {
			FragmentManager fragmentManager = getChildFragmentManager();
			AlertDialogMessageFragment alertDialogMessageFragment = AlertDialogMessageFragment.newInstance(alertTitle, alertMessage, R.style.AppAlertDialogTheme, positiveButtonText);
			alertDialogMessageFragment.show(fragmentManager, "fragment_alert");
		}
	}

	/**
	 * FLYSHEET_MODE_CREATE also opens required fields (see FlysheetEditRvAdapter). Read when the
	 * view is created.
	 */
	public void setFlysheetMode(int flysheetMode) {
		mFlysheetMode = flysheetMode;
	}

	@Override
	public void setPresenter(FragmentFlysheetEditContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancelled LOV screen, is ignored and the presenter is not
		// called.
		if (requestCode == INTENT_FLYSHEET_FIELD_LOV_ACTIVITY && resultCode == Activity.RESULT_OK) {
			LOV selectedLov = (LOV) data.getSerializableExtra(getString(R.string.return_intent_flysheet_field_lov_selected_lov));
			if (mPresenter != null) {
				mPresenter.updateFlysheetFieldLOVValue(selectedLov);
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancel only dismisses the dialog; the presenter is not told.
		if (mCircularProgressDialog != null) {
			mCircularProgressDialog.dismiss();
		}
	}

	/**
	 * Implemented by mOnFlysheetEditRvRowEventListener and handed to FlysheetEditRvAdapter, which
	 * reports per-row events through it.
	 */
	public interface OnFlysheetEditRvRowEventListener {

		void onDownArrowClicked(FlysheetRowModel flysheetRowModel, int rvRowIndex);

		void onFlysheetFieldValueChanged(String columnValueString, FlysheetRowModel flysheetRowModel, int rvRowIndex, boolean isFlysheetFieldTypeLOV);
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity.
	 */
	public interface OnFragmentFlysheetEditInteractionListener {
		void onFragmentFlysheetEditInteraction(String notificationBody);
	}

	/**
	 * Nothing happens while detached or when the activity's back stack is empty.
	 */
	private void popBackStackCurrentFragment() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		}
	}

	/**
	 * AutoCompleteTextView reports the drop-down row as the clicked view. This wrapper passes
	 * every other argument through unchanged but substitutes the text view it was built with, so
	 * the wrapped listener can set that view's text.
	 */
	public class LOVAutoCompleteDropdownOnItemClickListener implements AdapterView.OnItemClickListener {

		AutoCompleteTextView mAutoComplete;
		AdapterView.OnItemClickListener mOriginalListener;

		LOVAutoCompleteDropdownOnItemClickListener(AutoCompleteTextView autoComplete, AdapterView.OnItemClickListener originalListener) {
			mAutoComplete = autoComplete;
			mOriginalListener = originalListener;
		}

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position,
							  final long id) {
			mOriginalListener.onItemClick(parent, mAutoComplete, position, id);
		}
	}
}
