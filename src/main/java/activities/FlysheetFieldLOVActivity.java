/*
 * Lets the user pick one value from a searchable list of flysheet field options and returns it to
 * the caller. The launching intent supplies an oraseq, the currently selected code, a body XML, a
 * parameter string and a title; the presenter built from these loads the options and pushes them
 * back through showFlysheetFieldLOVList. Typing in the search view filters the adapter by the
 * upper-cased query. Tapping a row toggles a tick and keeps the adapter's selected position and
 * code and the presenter's selected item in step. The Done menu item is shown only while the
 * adapter reports the selected code present in its current list, so each change to the list or the
 * selection re-runs the menu build.
 */
package activities;

import adapters.FlysheetFieldLOVRvAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import businesslogic.FlysheetFieldLOV.FlysheetFieldLOVPresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import custom.UIComponent.widget.DefaultSearchView;

import interfaces.contract.FlysheetFieldLOVContract;

import java.util.ArrayList;
import java.util.List;

import model.LOV;

public class FlysheetFieldLOVActivity extends BaseActivity implements FlysheetFieldLOVContract.View{

    /**
     * Set in onCreate; also replaced through setPresenter, which starts it.
     */
    private FlysheetFieldLOVContract.Presenter mPresenter;

    /**
     * Holds the full and filtered option lists plus the selected position and code that the Done
     * item and the tick toggling depend on.
     */
    private FlysheetFieldLOVRvAdapter mFlysheetFieldLOVRvAdapter;

    @BindView(R.id.toolbar_flysheet_field_lov)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_title_toolbar;
    @BindView(R.id.search_view_flsh_lov)
    DefaultSearchView mSearchView;
    @BindView(R.id.rv_flsh_field_lov)
    RecyclerView rv_flsh_field_lov;
    @BindView(R.id.pb_circular_loader)
    ProgressBar pb_circular_loader;

    private SearchView.OnQueryTextListener mOnSearchQueryTextListener = new SearchView.OnQueryTextListener() {
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // filter the list by the upper-cased query
        if(mFlysheetFieldLOVRvAdapter!=null) {
            mFlysheetFieldLOVRvAdapter.getFilter().filter(newText.toUpperCase());
            // Filtering can drop the selected item from view, so the menu is rebuilt to recheck
            // whether Done should show.
            invalidateOptionsMenu();
        }
        return false;
    }
    };

    private SearchView.OnCloseListener mOnSearchCloseListener = () -> {
        if(mFlysheetFieldLOVRvAdapter!=null)
            mFlysheetFieldLOVRvAdapter.getFilter().filter("");
        // Returning false lets the search view still clear its text and close in the usual way.
        return false;
    };

    /**
     * Toggles selection on the tapped row by changing the tick view directly in the laid-out row,
     * rather than rebinding the adapter.
     */
    private FlysheetFieldLOVListItemListener mFlysheetFieldLOVListItemListener = (view, position, item) -> {
        View holderView = null;
        RecyclerView.LayoutManager layoutManager = rv_flsh_field_lov.getLayoutManager();
        if(layoutManager!=null){
            holderView = layoutManager.findViewByPosition(position);
        }

        // If the tapped row is not laid out, nothing changes, not even the adapter's selection.
        if(holderView!=null) {
            TextView tv_icon_tick = holderView.findViewById(R.id.tv_icon_tick);

            boolean isTickAlreadyVisible = tv_icon_tick.getVisibility() == View.VISIBLE;
            if (isTickAlreadyVisible) {      //cancel this item:so remove the tick mark(deselect this item)
                tv_icon_tick.setVisibility(View.GONE);
                // Position -1 and a null code mark that nothing is selected; the presenter is told
                // with a null item.
                mFlysheetFieldLOVRvAdapter.setCurrentSelectedItemPosition(-1);
                mFlysheetFieldLOVRvAdapter.setSelectedFlysheetFieldLOV(null);

                if(mPresenter!=null)
                    mPresenter.updateCurrentlySelectedFlysheetFieldLOV(null);
            } else {      //check this item, uncheck the previously checked item

                tv_icon_tick.setVisibility(View.VISIBLE);       //check this item

                //retrieve the previously checked item, and uncheck this one
                View oldView = rv_flsh_field_lov.getLayoutManager().findViewByPosition(mFlysheetFieldLOVRvAdapter.getCurrentSelectedItemPosition());
                if (oldView != null) {
                    TextView oldTickTextView = oldView.findViewById(R.id.tv_icon_tick);
                    oldTickTextView.setVisibility(View.GONE);    //uncheck this one
                }
                //set a new value to currentSelected flysheet lov item
                mFlysheetFieldLOVRvAdapter.setCurrentSelectedItemPosition(position);
                // The adapter stores the code rather than the item, matching the code passed in
                // from the intent in onCreate.
                mFlysheetFieldLOVRvAdapter.setSelectedFlysheetFieldLOV(item.getCode());

                if(mPresenter!=null)
                    mPresenter.updateCurrentlySelectedFlysheetFieldLOV(item);
            }
            // Rebuilds the menu so Done follows the new selection state.
            invalidateOptionsMenu();
        }

    };

    /**
     * Runs once filtering finishes; the adapter is redrawn and the menu rebuilt since the visible
     * list may no longer contain the selected code.
     */
    private OnListFilteredListener mOnListFilteredListener = itemList -> {
        mFlysheetFieldLOVRvAdapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flysheet_field_lov);
        ButterKnife.bind(this);

        String flysheetFieldLOVOraseq;
        String currentlySelectedLOVCode;
        String flsFldLovBodyXML;
        String flsFldLovBodyParamsString;
        String title;

        Intent intent = getIntent();
        flysheetFieldLOVOraseq = intent.getStringExtra(getString(R.string.intent_selected_flysheet_field_lov_oraseq));
        currentlySelectedLOVCode = intent.getStringExtra(getString(R.string.intent_selected_flysheet_field_lov_code));
        flsFldLovBodyXML = intent.getStringExtra(getString(R.string.intent_flysheet_field_lov_body_xml));
        flsFldLovBodyParamsString = intent.getStringExtra(getString(R.string.intent_flysheet_field_lov_param_string));
        title = intent.getStringExtra(getString(R.string.intent_flysheet_field_title));

        // Views are bound above, so the toolbar, title and listeners can be set up here.
        setupToolbar();
        setToolbarTitle(title);
        setUpWindowsStatusBar();
        setUpListeners();


        //init RecyclerView Adapter
        mFlysheetFieldLOVRvAdapter = new FlysheetFieldLOVRvAdapter(new ArrayList<>(0), mFlysheetFieldLOVListItemListener
                ,mOnListFilteredListener);
        rv_flsh_field_lov.setAdapter(mFlysheetFieldLOVRvAdapter);

        //maintain the cached flysheet lov code
        mFlysheetFieldLOVRvAdapter.setSelectedFlysheetFieldLOV(currentlySelectedLOVCode);

        // The presenter gets this activity as its view and reports back through the contract
        // methods below.
        mPresenter = new FlysheetFieldLOVPresenterImpl(flysheetFieldLOVOraseq,
                currentlySelectedLOVCode, flsFldLovBodyXML,flsFldLovBodyParamsString,this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done,menu);
        // Done is visible only when an adapter exists and its selected code is in the current
        // list; otherwise it is hidden.
        if(mFlysheetFieldLOVRvAdapter!=null
                && mFlysheetFieldLOVRvAdapter.isSelectedFlysheetFieldLOVAvailableInList()){
            MenuItem menuItem = menu.findItem(R.id.action_done);
            menuItem.setVisible(true);
        }
        else{
            MenuItem menuItem = menu.findItem(R.id.action_done);
            menuItem.setVisible(false);
        }
        // Returning true makes the menu shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: {
                // Up cancels through the presenter instead of finishing here; the screen closes
                // when the presenter calls navigateBack.
                if(mPresenter!=null)
                    mPresenter.onFlysheetFieldLOVSelectionCancelled();
                break;
            }
            case (R.id.action_done):{
                if(mPresenter!=null)
                    mPresenter.onFlysheetFieldLOVSelectionDone();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        // Both handled items report the event as consumed; only other ids fall through to the
        // superclass.
        return true;
    }


    @Override
    public void setPresenter(FlysheetFieldLOVContract.Presenter presenter) {
        mPresenter = presenter;
        // Start is called without a null check, so a null presenter is not accepted here.
        presenter.start();
    }

    @Override
    public void showFlysheetFieldLOVList(List<LOV> flysheetLOVList) {
        mFlysheetFieldLOVRvAdapter.replaceFlysheetFieldLOVListData(flysheetLOVList);
        // New data can include or drop the selected code, so Done visibility is rechecked.
        invalidateOptionsMenu();
    }


    @Override
    public void showLoadingCircularProgressBar() {
        pb_circular_loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingCircularProgressBar() {
        pb_circular_loader.setVisibility(View.GONE);
    }

    @Override
    public void navigateBack(boolean selectionDone, LOV selectedFLOV) {
        // Only a completed selection sets RESULT_OK with the chosen option as an extra; a cancel
        // finishes without setting a result.
        if(selectionDone){
            Intent data = new Intent();
            data.putExtra(getString(R.string.return_intent_flysheet_field_lov_selected_lov),selectedFLOV);
            setResult(RESULT_OK,data);
            finish();
        }
        else {
            finish();
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        // Only forwards to the activity's own method.
        super.invalidateOptionsMenu();
    }

    @Override
    public void showSnackBar(String message) {
        // Shows the message through the base activity's snackbar helper.
        super.showSnackBarWithMessage(message);
    }

    private void setupToolbar(){
        setSupportActionBar(mToolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar!=null){
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setToolbarTitle(String title){
        tv_title_toolbar.setText(title);
    }

    private void setUpWindowsStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        int color = ContextCompat.getColor(this, R.color.statusBarColor);
        window.setStatusBarColor(color);
    }
    }

    private void setUpListeners(){
        mSearchView.setOnCloseListener(mOnSearchCloseListener);
        mSearchView.setOnQueryTextListener(mOnSearchQueryTextListener);
    }

    /**
     * Row-click callback handed to the adapter, giving the row view, its adapter position and its
     * option.
     */
    public interface FlysheetFieldLOVListItemListener{
        void onFlysheetFieldLOVItemClick(View clickedItemView,int position, LOV clickedItem);
    }

    /**
     * Callback handed to the adapter and called with the resulting list after a filter completes.
     */
    public interface OnListFilteredListener{
        void onListFilteredSuccessfully(List<LOV> finalList);
    }
}
