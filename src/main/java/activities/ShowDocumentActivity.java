/*
 * Shows the attachments of a single notification. onCreate reads the notification id from the
 * intent, prepares the toolbar and status bar, and creates a ShowDocumentPresenterImpl with that
 * id. showDocumentFragment places a FragmentShowDocument into fl_show_document along with a
 * presenter holding the attachment list. showAlertMessage displays a message in a dialog titled
 * with the app name. setPresenter stores any presenter and starts it only if it is non-null.
 */
package activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import businesslogic.ShowDocument.FragmentShowDocumentPresenterImpl;
import businesslogic.ShowDocument.ShowDocumentPresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import custom.UIComponent.Dialogs.AlertDialogMessageFragment;

import fragments.FragmentShowDocument;

import interfaces.contract.ShowDocumentContract;

import java.util.List;

import model.Attachment;

import util.ActivityUtils;

public class ShowDocumentActivity extends AppCompatActivity implements ShowDocumentContract.View {

    private ShowDocumentContract.Presenter mPresenter;

    @BindView(R.id.toolbar_show_document)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_document);
        ButterKnife.bind(this);
        // Null if the caller gave no id; it is passed on unchanged.
        String notificationId = getIntent().getStringExtra(getString(R.string.intent_selected_notification_id));
        setupToolbar();
        setUpWindowsStatusBar();
        mPresenter = new ShowDocumentPresenterImpl(this, notificationId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the activity directly, with no result set.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Unlike the reassign screen, both the home icon and the up arrow are shown.
            actionBar.setDisplayShowHomeEnabled(true);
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
     * show the attachments using FragmentShowDocument and FragmentShowDocumentPresenterImpl
     *
     * @param notificationAttachments notificationAttachments to show
     */
    @Override
    public void showDocumentFragment(List<Attachment> notificationAttachments) {
        FragmentShowDocument documentFragment = FragmentShowDocument.newInstance();
        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(), documentFragment, R.id.fl_show_document,
                "FragmentShowDocument", false);

        // Create the presenter
        new FragmentShowDocumentPresenterImpl(documentFragment, notificationAttachments);
    }

    @Override
    public void showAlertMessage(String message) {
        // The dialog always uses the app name as its title and a single OK button.
        showMessageAlertDialog(getString(R.string.app_name), message, getString(R.string.Ok));
    }

    @Override
    public void setPresenter(ShowDocumentContract.Presenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void showMessageAlertDialog(String title, String message, String positiveButtonText) {
        FragmentManager fm = getSupportFragmentManager();
        AlertDialogMessageFragment alertDialogMessageFragment = AlertDialogMessageFragment
                .newInstance(title, message, R.style.AppAlertDialogTheme, positiveButtonText);
        // Each call shows a new dialog under the "fragment_alert" tag; no earlier dialog is
        // dismissed first.
        alertDialogMessageFragment.show(fm, "fragment_alert");
    }
}
