package ocr;

import activities.AttachmentActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cmic.wnl.R;

import java.io.File;

import util.Constants.ApplicationConstants;
import util.FileUtils;

/**
 * Takes one photo for ScanActivity with the system camera app and returns it as a file Uri under
 * ScanConstants.PHOTO_RESULT. The pages that ScanActivity's fragments keep are staged in the
 * attachment temp folder; when the user leaves the camera with pages staged, they are shown in
 * AttachmentActivity's camera mode, then moved into the attachment folder and reported with
 * intent_camera_task_save.
 */
public class CameraActivity extends Activity {

    private static final int INTENT_IMAGE_CAPTURE_REQUEST_CODE = 1;
    private static final int INTENT_CAMERA_REVIEW_REQUEST_CODE = 2;
    private static final String FILE_CAPTURE = "camera_capture.jpg";
    private static final String FILE_PROVIDER_AUTHORITY = "com.cmic.approvals";

    private String mAttachmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAttachmentId = getIntent().getStringExtra(getString(R.string.intent_attachment_id));
        // After a re-creation the camera app or the review is already open.
        if (savedInstanceState == null) {
            openCamera();
        }
    }

    private void openCamera() {
        File captureFile = getCaptureFile();
        captureFile.delete();
        try {
            // The camera app writes the photo through the app's FileProvider.
            Uri outputUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, captureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, INTENT_IMAGE_CAPTURE_REQUEST_CODE);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            finishWithResult(RESULT_CANCELED, new Intent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_IMAGE_CAPTURE_REQUEST_CODE) {
            File captureFile = getCaptureFile();
            if (resultCode == RESULT_OK && captureFile.length() > 0) {
                Intent intent = new Intent();
                intent.putExtra(ScanConstants.PHOTO_RESULT, Uri.fromFile(captureFile));
                finishWithResult(RESULT_OK, intent);
            } else {
                captureFile.delete();
                if (FileUtils.getInstance().getPathListFromAttachmentTempDir(mAttachmentId).isEmpty()) {
                    finishWithResult(RESULT_CANCELED, new Intent());
                } else {
                    openCameraReview();
                }
            }
        } else if (requestCode == INTENT_CAMERA_REVIEW_REQUEST_CODE) {
            // The review returns RESULT_OK on back and RESULT_CANCELED once its last page is
            // deleted.
            if (resultCode == RESULT_OK
                    && !FileUtils.getInstance().getPathListFromAttachmentTempDir(mAttachmentId).isEmpty()) {
                FileUtils.getInstance().moveFilesFromTempDirToAttachmentDir(mAttachmentId);
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.intent_camera_task_save), true);
                finishWithResult(RESULT_OK, intent);
            } else {
                FileUtils.getInstance().deleteBitmapFromAttachmentTempDir(mAttachmentId);
                finishWithResult(RESULT_CANCELED, new Intent());
            }
        }
    }

    /**
     * Shows the staged pages in AttachmentActivity's camera mode, where they can be deleted.
     */
    private void openCameraReview() {
        Intent intent = new Intent(this, AttachmentActivity.class);
        intent.putExtra(getString(R.string.intent_attachment_id), mAttachmentId);
        intent.putExtra(getString(R.string.intent_attachment_mode), ApplicationConstants.ATTACHMENT_MODE_CAMERA);
        startActivityForResult(intent, INTENT_CAMERA_REVIEW_REQUEST_CODE);
    }

    /**
     * ScanActivity reads the result Intent without a null check, so one is always given.
     */
    private void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    /**
     * The photo lies beside the staged pages' folders, in a folder the FileProvider shares.
     */
    private File getCaptureFile() {
        File directory = new ContextWrapper(getApplicationContext()).getDir(FileUtils.DIR_TEMP_ATTACHMENT, Context.MODE_PRIVATE);
        return new File(directory, FILE_CAPTURE);
    }
}
