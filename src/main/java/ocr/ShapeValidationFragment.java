/*
 * A thin confirmation step that keeps only the photo Uri: it decodes the image once per view
 * creation with EditionFragment.decodePage and sends every user action to the hosting
 * ScanActivity, so it owns no file of its own.
 */
package ocr;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmic.wnl.R;

import fragments.BackHandlerFragment;

/**
 * Shows the photo ScanActivity prepared (argument ScanConstants.SELECTED_BITMAP, a Uri whose path
 * is the JPEG file). OK hands it on with ScanActivity.onScanFinish; Retake or Back drops it and
 * opens the camera again.
 */
public class ShapeValidationFragment extends BackHandlerFragment {

    private Uri mSelectedUri;

    public ShapeValidationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ocr_shape_validation, container, false);
        // Without arguments the Uri is null: the image stays empty and OK does nothing, while
        // Retake and Back still work.
        mSelectedUri = getArguments() != null ? getArguments().getParcelable(ScanConstants.SELECTED_BITMAP) : null;

        ImageView imageView = rootView.findViewById(R.id.iv_ocr_shape_validation);
        // Uses the same downsampling as EditionFragment, so a large photo is decoded with its long
        // side halved only while it stays at least 1024 pixels; a null Uri or an unreadable file
        // gives null, and the ImageView is left empty.
        Bitmap bitmap = EditionFragment.decodePage(mSelectedUri);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        rootView.findViewById(R.id.btn_ocr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so a late tap is ignored; the
                // cast relies on ScanActivity being the host.
                ScanActivity scanActivity = (ScanActivity) getActivity();
                if (scanActivity != null && mSelectedUri != null) {
                    scanActivity.onScanFinish(mSelectedUri);
                }
            }
        });
        rootView.findViewById(R.id.btn_ocr_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retake();
            }
        });
        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed here and handled exactly like Retake.
        retake();
        return true;
    }

    private void retake() {
        ScanActivity scanActivity = (ScanActivity) getActivity();
        if (scanActivity != null) {
            scanActivity.clearTempImages();
            scanActivity.onBackButtonClicked();
        }
    }
}
