package ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmic.wnl.R;

import fragments.BackHandlerFragment;

import util.FileUtils;

/**
 * Last step for a photographed page (argument ScanConstants.SCANNED_RESULT, a Uri whose path is
 * the JPEG file, and the attachment id). Save stages it in the
 * attachment temp folder for that id, where CameraActivity collects the pages; Discard or Back
 * drops it. Either way the camera opens again.
 */
public class EditionFragment extends BackHandlerFragment {

    /**
     * Pages are stored 1024 pixels on the long side (FileUtils), so they are decoded no smaller
     * than that.
     */
    private static final int PAGE_SIZE = 1024;

    private Bitmap mBitmap;
    private String mAttachmentId;

    public EditionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ocr_edition, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAttachmentId = arguments.getString(getString(R.string.intent_attachment_id));
            mBitmap = decodePage(arguments.getParcelable(ScanConstants.SCANNED_RESULT));
        }

        ImageView imageView = rootView.findViewById(R.id.iv_ocr_edition);
        if (mBitmap != null) {
            imageView.setImageBitmap(mBitmap);
        }

        rootView.findViewById(R.id.btn_ocr_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBitmap != null && mAttachmentId != null) {
                    FileUtils.getInstance().saveBitmapToAttachmentTempDir(mBitmap, mAttachmentId);
                }
                ScanActivity scanActivity = (ScanActivity) getActivity();
                if (scanActivity != null) {
                    scanActivity.clearTempImages();
                    scanActivity.onEditorFragmentTaskCompleted();
                }
            }
        });
        rootView.findViewById(R.id.btn_ocr_discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discard();
            }
        });
        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        discard();
        return true;
    }

    private void discard() {
        ScanActivity scanActivity = (ScanActivity) getActivity();
        if (scanActivity != null) {
            scanActivity.clearTempImages();
            scanActivity.onBackButtonClicked();
        }
    }

    /**
     * Decodes the JPEG at the Uri's path, halved while the long side stays at least PAGE_SIZE.
     * Gives null when there is no such image.
     */
    static Bitmap decodePage(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= PAGE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }
}
