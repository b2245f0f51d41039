/*
 * Gets an image for the attachment named by the launching intent, either from a camera activity or
 * a gallery picker, as chosen by an int extra. Gallery picks are saved straight into the
 * attachment directory and the activity finishes. A camera photo is decoded, turned upright from
 * its EXIF orientation, and written with OpenCV to a private temp file, whose uri then goes to a
 * shape validation fragment and later to an edition fragment. Back presses and a finished edit
 * reopen the chosen source, and back is offered first to whichever fragment registered itself.
 */
package ocr;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cmic.wnl.R;

import fragments.BackHandlerFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import util.ActivityUtils;
import util.FileUtils;

public class ScanActivity extends AppCompatActivity implements ComponentCallbacks2, BackHandlerFragment.BackHandlerFragmentCallback {

    static {
        // The OpenCV native library loads once at class initialisation, before getUri makes any
        // Mat, Imgproc or Imgcodecs call.
        System.loadLibrary("opencv_java4");
    }

    /**
     * Names the attachment whose directory receives saved images; it is forwarded to the camera
     * activity and the edition fragment.
     */
    private String mAttachmentId;

    private final String TAG = "ScanActivityDebug";
    public static final String SCAN_RESULT = "scan_result";

    /**
     * Camera uses request code 1 and the gallery uses PICKFILE_REQUEST_CODE (3), so
     * onActivityResult can tell the two results apart.
     */
    private final int INTENT_CAMERA_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_scan_layout);
        mAttachmentId = getIntent().getStringExtra(getString(R.string.intent_attachment_id));
        // Without an attachment id there is nowhere to save, so the activity finishes and the
        // return keeps any picker from opening.
        if (mAttachmentId == null) {
            finish();
            return;
        }
        handleIntentPreference();
    }

    /**
     * Any preference other than 1 or 2 opens nothing and leaves the bare layout showing; back
     * presses and a completed edit call this again.
     */
    private void handleIntentPreference() {
        int preference = getPreferenceContent();
        if (preference == ScanConstants.OPEN_CAMERA) {
            openCamera();
        } else if (preference == ScanConstants.OPEN_GALLERY) {
            openMediaContent();
        }
    }


    protected int getPreferenceContent() {
        // Defaults to 0 when the extra is absent, a value that matches neither OPEN_GALLERY (1)
        // nor OPEN_CAMERA (2).
        return (getIntent().getIntExtra(ScanConstants.OPEN_INTENT_PREFERENCE, 0));
    }


    /*
    this method will open the Gallery if the preference is set to open Gallery
     */
    public void openMediaContent() {
        Intent pickFile = new Intent(Intent.ACTION_PICK);
        pickFile.setType("image/*");
        // With multiple selection the picked images arrive in ClipData; a single image may
        // arrive in the result's data instead, and the result handler reads both.
        pickFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(pickFile, "Select Picture"), ScanConstants.PICKFILE_REQUEST_CODE);
    }

    /*
    this method will open the Camera if the preference is set to open the Camera
     */
    public void openCamera() {
        Intent intent = new Intent(ScanActivity.this, CameraActivity.class);
        // The same attachment id is handed on so the camera activity works on this attachment.
        intent.putExtra(getString(R.string.intent_attachment_id), mAttachmentId);
        startActivityForResult(intent, INTENT_CAMERA_REQUEST_CODE);
    }

    /**
     * Deletes each file in the private scantemp directory that getUri writes into; a file that
     * will not delete is only logged, and any exception is caught and printed.
     */
    void clearTempImages() {
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File tempFolder = cw.getDir(ScanConstants.IMAGE_PATH, Context.MODE_PRIVATE);

            for (File f : tempFolder.listFiles())
                if (!f.delete()) {
                    Log.d(TAG, "clearTempImages: Impossible de supprimer les fichiers");
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_CAMERA_REQUEST_CODE:

                    try {
                        // When the camera activity reports it has already saved the photo, this
                        // returns OK and finishes without decoding anything.
                        if (data.getBooleanExtra(getString(R.string.intent_camera_task_save), false)) {
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            // The photo's uri is decoded at full resolution and then rotated
                            // according to its EXIF orientation tag.
                            Uri uri = Objects.requireNonNull(data.getExtras()).getParcelable(ScanConstants.PHOTO_RESULT);
                            bitmap = rotateImageIfRequired(getBitmap(uri), uri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case ScanConstants.PICKFILE_REQUEST_CODE:
                    if (data != null) {
                        try {
                            ClipData clipData = data.getClipData();
                            // Images carried in ClipData are saved, or else the single image in the
                            // result's data.
                            if (clipData != null) {
                                int itemCount = clipData.getItemCount();
                                if (itemCount > 0) {
                                    // Each picked image is decoded and saved on its own; an
                                    // IOException on one is printed and the loop moves on to the
                                    // rest.
                                    for (int i = 0; i < itemCount; i++) {
                                        Uri itemUri = clipData.getItemAt(i).getUri();
                                        try {
                                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), itemUri);
                                            FileUtils.getInstance().saveBitmapToAttachmentDir(bitmap, mAttachmentId);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else if (data.getData() != null) {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                                FileUtils.getInstance().saveBitmapToAttachmentDir(bitmap, mAttachmentId);
                            }
                            // The caller gets RESULT_OK once the gallery branch ends, however many
                            // images were saved.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == INTENT_CAMERA_REQUEST_CODE || requestCode == ScanConstants.PICKFILE_REQUEST_CODE) {
                finish();
            }
        } else {
            FileUtils.getInstance().deleteBitmapFromAttachmentTempDir(mAttachmentId);
            finish();
        }
        // A gallery result has already called finish(), so isFinishing() is true and only a camera
        // photo reaches the validation step.
        if (bitmap != null && !isFinishing()) {
            postImagePick(bitmap);
        }
    }

    private static Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {
        // The EXIF tag is read from the uri's path, treated as a file path. For example
        // ORIENTATION_ROTATE_90 rotates by 90 degrees, while flips and any other value return the
        // image unchanged.
        ExifInterface exif = new ExifInterface(Objects.requireNonNull(selectedImage.getPath()));
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    private static Bitmap rotateImage(Bitmap img, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating a 4000x3000 image by 90 degrees gives a 3000x4000 bitmap; the source is then
        // recycled, so callers must use only the returned bitmap.
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    protected void postImagePick(Bitmap photo) {
        // The file is written before the photo is recycled, because getUri still reads its pixels.
        Uri uri = getUri(photo, getApplicationContext());
        photo.recycle();
        onBitmapSelect(uri);
    }
    public void onBitmapSelect(Uri uri) {
        ShapeValidationFragment photoFragment = new ShapeValidationFragment();
        Bundle args = new Bundle();
        // The temp file's uri is passed under SELECTED_BITMAP for the validation fragment to load.
        args.putParcelable(ScanConstants.SELECTED_BITMAP, uri);
        photoFragment.setArguments(args);
        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(), photoFragment, R.id.content, "ShapeValidationDebug", true);
    }

    private Bitmap getBitmap(Uri selectedImg) throws IOException {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A sample size of 1 decodes every pixel; try-with-resources closes the descriptor once
        // decoding returns.
        bmOptions.inSampleSize = 1;

        try (AssetFileDescriptor fileDescriptor = this.getContentResolver().openAssetFileDescriptor(selectedImg, "r")) {
            return BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, bmOptions);
        }
    }

    private static Uri getUri(Bitmap photo, Context context) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = null;
        Mat imageMat = new Mat();
        // bitmapToMat yields RGBA, and the cvtColor step reorders it into the BGR channel order
        // that imwrite expects.
        Utils.bitmapToMat(photo, imageMat);
        Imgproc.cvtColor(imageMat, imageMat, Imgproc.COLOR_RGB2BGR);

        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(ScanConstants.IMAGE_PATH, Context.MODE_PRIVATE);
        // The file name is fixed, so each call overwrites the previous temp image.
        File imageFile=new File(directory,"originale.jpg");

        path =  imageFile.getAbsolutePath();
        Imgcodecs.imwrite(path,imageMat);
        imageMat.release();
        // The uri is parsed from a bare absolute path with no scheme.
        return Uri.parse(path);
    }

    public void onScanFinish(Uri uri) {
        // The edition fragment receives the scanned image's uri and the attachment id, which it
        // needs to save the result.
        EditionFragment editFragment = new EditionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ScanConstants.SCANNED_RESULT, uri);
        args.putString(getString(R.string.intent_attachment_id), mAttachmentId);
        editFragment.setArguments(args);
        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(),editFragment,R.id.content, "EditionFragmentDebug", false);
    }
    /**
     * Leaving the current fragment by back reopens the same source, camera or gallery.
     */
    public void onBackButtonClicked() {
        handleIntentPreference();
    }

    /**
     * After an edit completes, the same source opens again so another image can be taken.
     */
    public void onEditorFragmentTaskCompleted() {
        handleIntentPreference();
    }

    Bitmap scaledBitmap(Bitmap bitmap, int width, int height) {
        Matrix m = new Matrix();
        // CENTER keeps the aspect ratio inside width by height; for example 2000x1000 into 500x500
        // scales by 0.25 and gives 500x250.
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    @Override
    public void onTrimMemory(int level) {
        // Only these three trim levels show the low-memory dialog; every other level is ignored.
        if (level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
            AlertDialog alert = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.peu_de_memoire)).setMessage(getResources().getString(R.string.peu_de_memoire_desc)).create();

            alert.show();
        }
    }
    @Override
    public void onBackPressed() {
        // A registered fragment handles back first; the activity finishes when none is registered
        // or it returns false.
        if (mBackHandlerFragment == null || !mBackHandlerFragment.onBackPressed()) {
            finish();
        }
    }
    @Override
    public void setSelectedFragment(BackHandlerFragment fragment) {
        // Fragments call this to register themselves so that onBackPressed can route to them.
        this.mBackHandlerFragment = fragment;
    }

    private BackHandlerFragment mBackHandlerFragment;
}
