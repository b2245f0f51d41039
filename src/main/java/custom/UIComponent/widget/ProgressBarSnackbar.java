package custom.UIComponent.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cmic.wnl.R;
import com.google.android.material.snackbar.Snackbar;

import util.ScreenUtils;

/**
 * A Snackbar with a small spinner before its text, for work in progress. Made once and shown and
 * dismissed as often as needed.
 */
public class ProgressBarSnackbar {

    private final Snackbar mSnackbar;

    private ProgressBarSnackbar(Snackbar snackbar) {
        mSnackbar = snackbar;
    }

    /**
     * view is the view to find a parent from, best a CoordinatorLayout, as for Snackbar.make.
     */
    public static ProgressBarSnackbar make(View view, int duration) {
        Snackbar snackbar = Snackbar.make(view, "", duration);
        // The text sits in a horizontal LinearLayout; the spinner goes in front of it.
        View textView = snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup contentLayout = (ViewGroup) textView.getParent();
        int size = ScreenUtils.convertDIPToPixels(view.getContext(), 24);
        ProgressBar progressBar = new ProgressBar(view.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMarginEnd(ScreenUtils.convertDIPToPixels(view.getContext(), 8));
        progressBar.setLayoutParams(layoutParams);
        progressBar.setIndeterminate(true);
        contentLayout.addView(progressBar, 0);
        return new ProgressBarSnackbar(snackbar);
    }

    public void setText(String text) {
        mSnackbar.setText(text);
    }

    public void show() {
        mSnackbar.show();
    }

    public void dismiss() {
        mSnackbar.dismiss();
    }
}
