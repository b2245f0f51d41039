/*
 * Hosts the reassign screen. onCreate reads the subject, comment and selected user from the
 * launching intent, sets up the toolbar and status bar, and builds a ReassignPresenterImpl from
 * those values. showReassignFragment puts a FragmentReassign into fl_reassign along with its own
 * presenter. interactReassignUserToActivity returns the chosen user and comment to the caller as
 * an OK result and closes the screen. Extra keys come from string resources, so the caller must
 * use the same resource names.
 */
package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import businesslogic.Reassign.FragmentReassignPresenterImpl;
import businesslogic.Reassign.ReassignPresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import fragments.FragmentReassign;

import interfaces.contract.reassign.ReassignContract;

import model.ReassignUser;

import util.ActivityUtils;

public class ReassignActivity extends AppCompatActivity implements
        ReassignContract.View, FragmentReassign.OnFragmentReassignInteractionListener {

    @BindView(R.id.toolbar_reassign)
    Toolbar mToolbar;

    private ReassignContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reassign);
        // Must follow setContentView so mToolbar is found; setupToolbar depends on that field.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Any of these extras is null if the caller left it out; the values are passed on
        // unchanged.
        String subject = intent.getStringExtra(getString(R.string.intent_notification_subject));
        String comment = intent.getStringExtra(getString(R.string.intent_reassign_comment));
        // The Serializable extra is cast directly, so an extra of another type under this key
        // throws ClassCastException.
        ReassignUser selectedUser = (ReassignUser) intent.getSerializableExtra(getString(R.string.intent_reassign_user));
        setupToolbar();
        setUpWindowsStatusBar();
        mPresenter = new ReassignPresenterImpl(this, subject, selectedUser, comment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // user.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Home icon hidden but up enabled, so only the up arrow shows.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setUpWindowsStatusBar() {
        // set color of status bar
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
    }

    /**
     * show the reassign screen using FragmentReassign and FragmentReassignPresenterImpl.
     *
     * @param subject      the selected notification's subject
     * @param selectedUser the reassign user passed to this activity
     * @param commentInput previously typed comment.
     */
    @Override
    public void showReassignFragment(String subject, ReassignUser selectedUser, String commentInput) {
        FragmentReassign reassignFragment = FragmentReassign.newInstance();
        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(), reassignFragment, R.id.fl_reassign,
                "FragmentReassign", false);
        // Create the presenter
        new FragmentReassignPresenterImpl(reassignFragment, subject, selectedUser, commentInput);
    }

    @Override
    public void setPresenter(ReassignContract.Presenter presenter) {
        mPresenter = presenter;
        // A null presenter is stored but not started.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    // returns the selected user and the comment to the calling activity
    @Override
    public void interactReassignUserToActivity(ReassignUser reassignUserToReturn, String commentInput) {
        // setResult must come before finish so the caller gets the user and comment under the two
        // resource-named keys.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(getString(R.string.return_intent_reassign_user_selected), reassignUserToReturn);
        returnIntent.putExtra(getString(R.string.return_intent_reassign_user_comment), commentInput);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
