/*
 * Hosts the flysheet screen: a toolbar, the notification subject, and a container that shows
 * either a flysheet list fragment or an edit fragment. On create it reads a notification id and a
 * flysheet oraseq from the launching intent and builds the screen presenter, which drives the view
 * through the contract callbacks. Each fragment gets its own presenter, built here when the
 * fragment is shown. Edit-fragment events go up to the screen presenter, and refreshed
 * notification data from the edit side goes to the list presenter. Back presses are offered to the
 * registered fragment first; the screen then finishes with RESULT_OK.
 */
package activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import businesslogic.Flysheet.FlysheetPresenter;
import businesslogic.Flysheet.FragmentFlysheetEditPresenter;
import businesslogic.Flysheet.FragmentFlysheetPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import fragments.BackHandlerFragment;
import fragments.FragmentFlysheet;
import fragments.FragmentFlysheetEdit;

import interfaces.contract.FlysheetContract;

import java.util.List;

import model.Flysheet;
import model.FlysheetRowModel;
import model.Notification;

import util.ActivityUtils;
import util.Constants.ApplicationConstants;

public class FlysheetActivity extends AppCompatActivity implements FlysheetContract.View,
        FragmentFlysheet.OnFragmentFlysheetInteractionListener,
        FragmentFlysheetEdit.OnFragmentFlysheetEditInteractionListener,
        BackHandlerFragment.BackHandlerFragmentCallback {

    @BindView(R.id.toolbar_flysheet)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_title_toolbar;
    @BindView(R.id.tv_subject)
    TextView tv_subject;



    /**
     * Screen presenter; set in onCreate and also through setPresenter, and null-checked before
     * forwarding fragment events.
     */
    private FlysheetContract.Presenter mPresenter;
    /**
     * Fragment registered through setSelectedFragment; it gets the first chance to consume a back
     * press.
     */
    private BackHandlerFragment mBackHandlerFragment;

    /**
     * Presenter of the list fragment; stays null until showFlysheetListFragment runs, so refreshed
     * data is dropped before then.
     */
    private FragmentFlysheetPresenter mFragmentFlysheetPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flysheet);
        // Binding must come before setupToolbar, which reads mToolbar and tv_title_toolbar.
        ButterKnife.bind(this);

        setupToolbar();
        setUpWindowsStatusBar();

        Intent intent = getIntent();
        String notificationId = intent.getStringExtra(getString(R.string.intent_selected_notification_id));
        String flysheetOraseq = intent.getStringExtra(getString(R.string.intent_selected_flysheet_oraseq));

        // The constructor result overwrites mPresenter, so after onCreate it holds this object
        // even if setPresenter ran during construction.
        mPresenter = new FlysheetPresenter(this,notificationId,flysheetOraseq);

    }

    private void setupToolbar(){
        setSupportActionBar(mToolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar!=null){
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because the title is drawn by tv_title_toolbar.
            actionbar.setDisplayShowTitleEnabled(false);
        }
        setToolbarTitle();
    }

    private void setToolbarTitle(){
        tv_title_toolbar.setText(getString(R.string.title_activity_flysheet));
        tv_title_toolbar.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
    }

    private void setUpWindowsStatusBar() {
        // Status bar colouring is done only on API 21 and up, since setStatusBarColor does not
        // exist below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int color = ContextCompat.getColor(this, R.color.statusBarColor);
            window.setStatusBarColor(color);
        }
    }



    @Override
    public void setNotificationSubject(String subject) {
        tv_subject.setText(subject);
    }






    @Override
    public void showFlysheetListFragment(Notification notification,String flysheetOraseq) {
        // Show FragmentFlysheet fragment.
        FragmentFlysheet fragment = FragmentFlysheet.newInstance();
        // The list fragment is placed with the final flag false, while the edit fragment passes
        // true.
        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(),
                fragment, R.id.fl_flysheet,"FragmentFlysheet",false);

        // The list presenter is kept so later notification refreshes from the edit fragment can
        // reach it.
        mFragmentFlysheetPresenter = new FragmentFlysheetPresenter(notification,flysheetOraseq,fragment);
    }

    @Override
    public void showFlysheetEditFragment(String documentOraseq, String flysheetAction, List<FlysheetRowModel> flysheetRowModelList, Flysheet flysheet) {
        //Show FragmentFlysheetEdit fragment
        FragmentFlysheetEdit fragment = FragmentFlysheetEdit.newInstance();
        // The mode is create only when the action matches the insert constant ignoring case, for
        // example "insert" against "INSERT"; any other action gives edit mode.
        fragment.setFlysheetMode(flysheetAction.equalsIgnoreCase(ApplicationConstants.FLYSHEET_INSERT_MODE) ? ApplicationConstants.FLYSHEET_MODE_CREATE : ApplicationConstants.FLYSHEET_MODE_EDIT);
        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(),
                fragment,R.id.fl_flysheet,"FragmentFlysheetEdit",true);

        // The edit presenter is built and not stored, so it is reachable only through the fragment
        // it is given.
        new FragmentFlysheetEditPresenter(fragment,flysheetAction,flysheet.getNotificationId(),
                documentOraseq,flysheet.getFlysheetOraseq(),flysheet.getVersionNumber(),flysheetRowModelList);
    }


    @Override
    public void setPresenter(FlysheetContract.Presenter presenter) {
        mPresenter = presenter;
        // Start runs only for a non-null presenter; a null argument still clears mPresenter.
        if(mPresenter!=null){
            presenter.start();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar up arrow goes through the same path as the system back key, so the
                // registered fragment can intercept it too.
                onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteractionForFlysheetEditInFormMode(List<FlysheetRowModel> flysheetRowModels, Flysheet flysheet, String formMode) {
        if (mPresenter != null){
            mPresenter.doEventOnFlysheetEdit(flysheetRowModels, flysheet, formMode);
        }
    }


    @Override
    public void setSelectedFragment(BackHandlerFragment backHandlerFragment) {
        mBackHandlerFragment = backHandlerFragment;
    }

    @Override
    public void onBackPressed() {
        // The screen finishes only if no fragment is registered or the registered one returns
        // false, meaning it did not consume the back press.
        if(mBackHandlerFragment == null ||!this.mBackHandlerFragment.onBackPressed()){
            Intent returnIntent = new Intent();
            // RESULT_OK is set with an empty intent, so the caller learns only that the screen
            // closed.
            setResult(RESULT_OK,returnIntent);
            finish();
        }
    }

    @Override
    public void popUpActivityFromStack() {

    }

    @Override
    public void onFragmentFlysheetEditInteraction(String notificationData) {
        // Notification data from the edit fragment is passed to the list presenter, if the list
        // fragment has been shown.
        if (mFragmentFlysheetPresenter != null){
            mFragmentFlysheetPresenter.onNotificationDataRefreshed(notificationData);
        }
    }
}
