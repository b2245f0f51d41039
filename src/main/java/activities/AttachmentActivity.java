package activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import businesslogic.Attachment.AttachmentPresenterImpl;
import businesslogic.Attachment.FragmentAttachmentSliderPresenterImpl;
import businesslogic.Attachment.FragmentAttachmentViewPagerPresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import custom.UIComponent.Dialogs.AlertDialogConfirmationFragment;
import custom.UIComponent.Dialogs.CircularProgressDialog;

import fragments.FragmentAttachmentSlider;
import fragments.FragmentInvoiceAttachmentViewPager;

import interfaces.contract.Attachment.AttachmentContract;
import interfaces.contract.Attachment.FragmentAttachmentSliderContract;
import interfaces.contract.Attachment.FragmentAttachmentSliderViewPagerSyncListener;
import interfaces.contract.Attachment.FragmentAttachmentViewPagerContract;

import java.util.List;

import ocr.ScanActivity;
import ocr.ScanConstants;

import util.ActivityUtils;

/**
 * Screen for one attachment. Its pages are shown in a view pager with a slider. Camera and gallery
 * open ScanActivity to add pages, and the user can also delete pages and submit. How the screen
 * closes depends on the attachment mode: it returns RESULT_OK or RESULT_CANCELED.
 */
public class AttachmentActivity extends BaseActivity implements AttachmentContract.View, DialogInterface.OnCancelListener,
        FragmentInvoiceAttachmentViewPager.FragmentAttachmentViewPagerInteractionListener, View.OnClickListener, FragmentAttachmentSliderViewPagerSyncListener {

    @BindView(R.id.fl_attachment_view)
    FrameLayout fl_attachment_view;
    @BindView(R.id.fl_attachment_slider)
    FrameLayout fl_attachment_slider;
    @BindView(R.id.tv_select_camera)
    TextView tv_select_camera;
    @BindView(R.id.rl_select_photos_camera)
    RelativeLayout rl_select_photos_camera;
    @BindView(R.id.tv_select_photos)
    TextView tv_select_photos;
    @BindView(R.id.tv_submit_attachment)
    TextView tv_submit_attachment;
    @BindView(R.id.toolbar_attachment_view)
    Toolbar mToolbar;
    @BindView(R.id.tv_alert_select_photos)
    TextView tv_alert_select_photos;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_title_toolbar;

    private String mAttachmentId;
    /**
     * Only a RESULT_OK with this request code refreshes the attachment list in onActivityResult.
     */
    private final int INTENT_SCAN_ACTIVITY_REQUEST_CODE = 1;
    private CircularProgressDialog mCircularProgressDialog;

    /**
     * These two codes must differ so that onRequestPermissionsResult can send the grant to the
     * camera scan (2) or the gallery scan (1).
     */
    private final int REQUEST_PERMISSION_CAMERA_CODE = 11;
    private final int REQUEST_PERMISSION_GALLERY_CODE = 12;

    private FragmentAttachmentViewPagerContract.Presenter mFragmentViewPagerAttachmentPresenter;
    private FragmentAttachmentSliderContract.Presenter mFragmentAttachmentSliderPresenter;

    private AttachmentContract.Presenter mPresenter;

    /**
     * One listener serves every confirmation dialog, and the dialog tag picks the action. The tags
     * here must match the strings passed to showConfirmAlertDialogByTag. Any other tag does
     * nothing, as does a press while mPresenter is null.
     */
    private AlertDialogConfirmationFragment.OnDialogFragmentClickListener mConfirmationAlertDialogTagClickListener = new AlertDialogConfirmationFragment.OnDialogFragmentClickListener() {
        /**
         * Handle what needs to be done when the positive button is pressed
         *
         * @param tag
         * @param dialog
         */
        @Override
        public void onPositiveButtonPressed(String tag, DialogInterface dialog) {

            if (mPresenter != null) {

                switch (tag) {
                    case "tag_submit_attachment":
                        mPresenter.submitAttachment();
                        break;
                    // The upload session is cancelled before finishing with RESULT_CANCELED.
                    case "tag_cancel_upload_attachment":
                        mPresenter.cancelUploadSession();

                        Intent intent = new Intent();
                        setResult(Activity.RESULT_CANCELED, intent);
                        finish();

                        break;
                    case "tag_delete_attachment":
                        // Deletion uses the view pager's current page. If the pager was never
                        // created, nothing is deleted.
                        if (mFragmentViewPagerAttachmentPresenter != null) {
                            //get current position from the view pager
                            int selectedPosition = mFragmentViewPagerAttachmentPresenter.getCurrentPagePosition();

                            if (mPresenter != null) {
                                //request for deleting attachment at the selected page position
                                mPresenter.deleteAttachment(selectedPosition);
                            }
                        }
                        break;
                }
            }
        }

        /**
         * Handle what needs to be done when the negative button is pressed
         * @param tag
         * @param dialog
         */
        @Override
        public void onNegativeButtonPressed(String tag, DialogInterface dialog) {
            // The negative button only cancels the dialog. The presenter is not told.
            dialog.cancel();
        }
    };

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the views exist. Binding must come
        // before the toolbar, status bar and listener setup, which use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);

        ButterKnife.bind(this);
        setupToolbar();
        setUpWindowsStatusBar();
        setUpListeners();

        Intent intent = getIntent();

        //get attachment id from the intent data
        mAttachmentId = intent.getStringExtra(getString(R.string.intent_attachment_id));
        //get attachment mode from intent data
        String attachmentMode = intent.getStringExtra(getString(R.string.intent_attachment_mode));
        //get document oraseq from intent data
        String documentOraseq = intent.getStringExtra(getString(R.string.intent_document_oraseq));
        //get document type oraseq from intent data
        String documentTypeOraseq = intent.getStringExtra(getString(R.string.intent_document_type_oraseq));

        // Missing extras arrive here as null and are passed to the presenter as they are.
        mPresenter = new AttachmentPresenterImpl(this, mAttachmentId, documentOraseq, documentTypeOraseq, attachmentMode);
    }

    /**
     * Setup listeners for UI components
     */
    private void setUpListeners() {
        tv_select_camera.setOnClickListener(this);
        tv_select_photos.setOnClickListener(this);
        tv_submit_attachment.setOnClickListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_action_attachment, menu);
        // Delete is visible only while a presenter exists and reports attachments.
        // refreshOptionMenu re-runs this check after the list changes.
        MenuItem deleteAttachmentItem = menu.findItem(R.id.action_delete);
        deleteAttachmentItem.setVisible(mPresenter != null && mPresenter.isAttachmentAvailable());

        return true;
    }

    /**
     * {@inheritDoc}
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no item falls through to default handling.
        if (item.getItemId() == R.id.action_delete) {
            //show alert dialog before deleting the attachment
            showConfirmAlertDialogByTag("tag_delete_attachment", getString(R.string.app_name), getString(R.string.alert_delete_attachment), getString(R.string.Yes), getString(R.string.No), mConfirmationAlertDialogTagClickListener);
        }

        return true;
    }

    /**
     * Set up the toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // There is no up or home button, so leaving the screen goes through onBackPressed.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * update Toolbar title
     * @param title
     */
    private void setToolbarTitle(String title) {
        tv_title_toolbar.setText(title);
    }

    /**
     * set up Windows status bar
     */
    private void setUpWindowsStatusBar() {
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        //check if it is null
        if (mPresenter != null) {
            // Back depends on the mode, compared without regard to case. In upload mode it asks
            // before discarding existing attachments, or cancels at once when there are none.
            // Camera mode returns RESULT_OK. Other modes use the default back. getAttachmentMode
            // must not return null here. If mPresenter is null, back is ignored.
            String attachmentMode = mPresenter.getAttachmentMode();
            //if attachment mode is upload
            if (attachmentMode.equalsIgnoreCase("AttachmentUploadMode")) {
                //some attachments are already uploaded or added in the list
                if (mPresenter.isAttachmentAvailable()) {
                    showConfirmAlertDialogByTag("tag_cancel_upload_attachment", getString(R.string.app_name), getString(R.string.alert_discard_attachment_upload), getString(R.string.Yes), getString(R.string.No), mConfirmationAlertDialogTagClickListener);
                } else {
                    //if not, return to previous step without any alert
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            } else {
                // The camera flow returns RESULT_OK without asking, even when there are no
                // attachments.
                if (attachmentMode.equalsIgnoreCase("AttachmentCameraMode")) {
                    //expected actions when activity called from camera flow
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param attachmentFilePathList
     */
    @Override
    public void initFragmentAttachmentSlider(List<String> attachmentFilePathList) {
        //initialize the fragment
        FragmentAttachmentSlider fragmentAttachmentSlider = FragmentAttachmentSlider.newInstance();
        //replace the fragment on UI layout
        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(), fragmentAttachmentSlider, R.id.fl_attachment_slider);
        //initialize the associated presenter for the view
        mFragmentAttachmentSliderPresenter = new FragmentAttachmentSliderPresenterImpl(attachmentFilePathList, fragmentAttachmentSlider);
    }

    /**
     * {@inheritDoc}
     *
     * @param attachmentFilePathList
     */
    @Override
    public void updateFragmentAttachmentSlider(List<String> attachmentFilePathList) {
        //if the slider fragment already initialized on the UI layout
        if (mFragmentAttachmentSliderPresenter != null) {
            //update the attachment file list
            mFragmentAttachmentSliderPresenter.updateAttachmentList(attachmentFilePathList);
        } else {
            //initialize the fragment attachment slider
            initFragmentAttachmentSlider(attachmentFilePathList);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initFragmentInvoiceAttachmentViewPager(List<String> attachmentFilePathList) {
        // The fragment is placed before its presenter is built around it. Each call replaces the
        // previous fragment and presenter. The update method calls this only when no presenter
        // exists yet.
        FragmentInvoiceAttachmentViewPager fragmentInvoiceAttachmentViewPager = FragmentInvoiceAttachmentViewPager.newInstance();

        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(), fragmentInvoiceAttachmentViewPager, R.id.fl_attachment_view);

        mFragmentViewPagerAttachmentPresenter = new FragmentAttachmentViewPagerPresenterImpl(fragmentInvoiceAttachmentViewPager, attachmentFilePathList);
    }

    @Override
    public void updateFragmentAttachmentViewPager(List<String> attachmentFilePathList) {
        //if the view pager fragment already initialized on the UI layout
        if (mFragmentViewPagerAttachmentPresenter != null) {
            //update the attachment file list
            mFragmentViewPagerAttachmentPresenter.updateAttachmentList(attachmentFilePathList);
        } else {
            //initialize the fragment attachment view pager
            initFragmentInvoiceAttachmentViewPager(attachmentFilePathList);
        }
    }

    @Override
    public void refreshOptionMenu() {
        // Makes onCreateOptionsMenu run again so the delete item's visibility follows the current
        // list.
        invalidateOptionsMenu();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void navigateBackWhenAttachmentEmpty() {
        // An empty attachment list closes the screen as cancelled.
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void navigateBackOnAttachmentUpload() {
        // A finished upload closes the screen with RESULT_OK.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * {@inheritDoc}
     *
     * @param title
     */
    @Override
    public void updateToolbarTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showPhotoCameraSelectView() {
        rl_select_photos_camera.setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hidePhotoCameraSelectView() {
        rl_select_photos_camera.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showSubmitAttachmentView() {
        tv_submit_attachment.setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideSubmitAttachmentView() {
        tv_submit_attachment.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showSelectImageAlertMessage() {
        tv_alert_select_photos.setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideSelectImageAlertMessage() {
        tv_alert_select_photos.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showFragmentAttachmentSlider() {
        fl_attachment_slider.setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideFragmentAttachmentSlider() {
        fl_attachment_slider.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     *
     * @param alertTag
     */
    @Override
    public void showConfirmationDialog(final String alertTag) {
        // Only the submit tag opens a dialog here. Any other tag shows nothing.
        switch (alertTag) {
            case "tag_submit_attachment":
                showConfirmAlertDialogByTag(alertTag, getString(R.string.app_name), getString(R.string.alert_submit_attachment), getString(R.string.Yes), getString(R.string.No), mConfirmationAlertDialogTagClickListener);
                break;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param message
     */
    @Override
    public void showCircularProgressDialog(String message) {
        // Each call makes a new dialog and overwrites the field. Only the latest dialog is
        // dismissed by hidePDFConversionProgressDialog or onCancel.
        mCircularProgressDialog = new CircularProgressDialog(true, this, message, true, false, this);
        mCircularProgressDialog.setProgressBarIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.progress));
        mCircularProgressDialog.setLinearLayoutBackgroundDrawable(null);
        mCircularProgressDialog.show();
    }

    /**
     * {@inheritDoc}
     * Fragment View
     */
    @Override
    public void doEventOnViewPagerItemClicked() { //nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hidePDFConversionProgressDialog() {
        //if progress dialog present
        if (mCircularProgressDialog != null) {
            //close the dialog
            mCircularProgressDialog.dismiss();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param alertMessage
     */
    @Override
    public void showAlertMessageSnackbar(String alertMessage) {
        super.showSnackBarWithMessage(alertMessage);
    }


    /**
     * {@inheritDoc}
     *
     * @param selectedPagerPosition
     */
    @Override
    public void communicateWithFragmentAttachmentViewPager(int selectedPagerPosition) {
        // Slider selection is mirrored to the pager: the position is set first, then the page is
        // refreshed at that position. This does nothing before the pager exists.
        if (mFragmentViewPagerAttachmentPresenter != null) {
            //update the current position
            mFragmentViewPagerAttachmentPresenter.updateCurrentPagePosition(selectedPagerPosition);
            //update view pager image for the selected page item
            mFragmentViewPagerAttachmentPresenter.updateViewPagerAfterAttachmentSliderEventCompleted(selectedPagerPosition);
        }
    }

    /**
     * {@inheritDoc}
     * Fragment Slider
     *
     * @param selectedPagerPosition
     */
    @Override
    public void communicateWithFragmentAttachmentSlider(int selectedPagerPosition) {
        // Pager selection is mirrored to the slider in the same order. This does nothing before
        // the slider exists.
        if (mFragmentAttachmentSliderPresenter != null) {
            //update the current selected position
            mFragmentAttachmentSliderPresenter.updateCurrentSelectedPosition(selectedPagerPosition);
            //update the slider view list item based on new selected position
            mFragmentAttachmentSliderPresenter.updateAttachmentViewAfterAttachmentViewPagerEventCompleted(selectedPagerPosition);
        }
    }


    /**
     * {@inheritDoc}
     *
     * @param presenter
     */
    @Override
    public void setPresenter(AttachmentContract.Presenter presenter) {
        // A non-null presenter is started as soon as it is set. Passing null only clears the
        // field.
        this.mPresenter = presenter;

        if (this.mPresenter != null) {
            this.mPresenter.start();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param title
     */
    @Override
    public void updatePagerTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * {@inheritDoc}
     *
     * @param clickedView
     */
    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.tv_select_camera:
                //check if the required permissions are available before access camera
                requestCameraPermissions();
                break;
            case R.id.tv_select_photos:
                //check if the required permissions are available before access gallery
                requestGalleryPermissions();
                break;
            case R.id.tv_submit_attachment:
                //ask for confirmation before submitting the attachment
                if (mPresenter != null) {
                    mPresenter.doEventOnSubmitAttachmentClicked();
                }
                break;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera request asks for two permissions, CAMERA at index 0 and
        // WRITE_EXTERNAL_STORAGE at index 1, matching the array in requestCameraPermissions. Both
        // must be granted to scan. An empty result, which means the request was cancelled, does
        // nothing.
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // both permissions granted, open the camera
                        startScan(ScanConstants.OPEN_CAMERA);
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // Permission denied.
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    }
                }
                return;
            }
            case REQUEST_PERMISSION_GALLERY_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // The gallery needs only the storage permission. On denial no scan starts.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // permission granted, open the gallery
                        startScan(ScanConstants.OPEN_GALLERY);
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // Permission denied.
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
                return;
            }
        }
    }

    /**
     * {@inheritDoc}
     * Callback
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan refreshes the list. A failure while refreshing is logged and the
        // screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_SCAN_ACTIVITY_REQUEST_CODE) {
                try {
                    if (mPresenter != null) {
                        //refresh list
                        mPresenter.refreshAttachmentList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Check if the required permissions are available before access camera
     */
    private void requestCameraPermissions() {
        // Scan mode 2 is sent for the camera button and 1 for the photos button, under the extra
        // "open_intent_preference".
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            startScan(ScanConstants.OPEN_CAMERA);

        } else {
            /** Permission NOT GIVEN */
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA_CODE);
        }
    }

    /**
     * Check if the required permissions are available before access gallery
     */
    private void requestGalleryPermissions() {
        // The gallery path checks only the storage permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //Asks permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_GALLERY_CODE);
        } else {
            startScan(ScanConstants.OPEN_GALLERY);
        }
    }

    /**
     * Open ScanActivity for uploading attachment or capturing attachment
     *
     * @param scanMode camera or photos
     */
    private void startScan(int scanMode) {
        // The attachment id received in the launching intent is forwarded to ScanActivity.
        Intent intent = new Intent(AttachmentActivity.this, ScanActivity.class);
        intent.putExtra("open_intent_preference", scanMode);
        //send attachment id with the intent
        intent.putExtra(getString(R.string.intent_attachment_id), mAttachmentId);
        startActivityForResult(intent, INTENT_SCAN_ACTIVITY_REQUEST_CODE);
    }

    /**
     * show confirmation dialog with basic button for UI level communication
     *
     * @param alertTag
     * @param dialogTitle
     * @param dialogMessage
     * @param positiveButtonName
     * @param negativeButtonName
     * @param listener
     */
    private void showConfirmAlertDialogByTag(String alertTag, String dialogTitle, String dialogMessage, String positiveButtonName, String negativeButtonName, AlertDialogConfirmationFragment.OnDialogFragmentClickListener listener) {
        // The tag is both the fragment tag and the key the shared listener switches on.
        FragmentManager fm = getSupportFragmentManager();
        AlertDialogConfirmationFragment alertDialogFragment = AlertDialogConfirmationFragment.newInstance(alertTag, dialogTitle, dialogMessage, R.style.AppAlertDialogTheme, positiveButtonName, negativeButtonName);
        alertDialogFragment.setDialogFragmentClickListener(listener);
        alertDialogFragment.show(fm, alertTag);
    }

    /**
     * {@inheritDoc}
     *
     * @param dialogInterface
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the progress dialog dismisses the latest instance, which may already be gone.
        if (mCircularProgressDialog != null) {
            mCircularProgressDialog.dismiss();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // In upload mode the stored attachment files are removed when this activity is finished,
        // whichever way it closed; a screen recreated (e.g. on rotation) keeps them.
        // getAttachmentMode must not return null here.
        super.onDestroy();

        if (mPresenter != null && isFinishing()) {
            if (mPresenter.getAttachmentMode().equalsIgnoreCase("AttachmentUploadMode")) {
                mPresenter.clearAllAttachmentFilesFromInternalStorage();
            }
        }
    }
}
