/*
 * Wraps a plain Dialog that shows a centred circular progress bar with an optional message. The
 * constructor inflates the layout, keeps references to its container, bar and message views, and
 * sets up cancelling and the window's size, dim and background; later calls restyle those same
 * views or show and hide the dialog.
 */
package custom.UIComponent.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cmic.wnl.R;

public class CircularProgressDialog {

    /**
     * Created in the constructor and never replaced, so every method works on the same dialog and
     * views.
     */
    private Dialog dialog;
    private LinearLayout ll_progress_dialog_circular;
    private ProgressBar pb_circular_loader;
    private TextView tv_progress_message;

    /**
     * withBackground picks between the default progress background drawable and no window
     * background; cancelListener runs only when the dialog is cancelled, not on dismiss().
     */
    public CircularProgressDialog(boolean withBackground, Context context, CharSequence message,
                                  boolean indeterminate, boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.progress_dialog_circular);

        ll_progress_dialog_circular = dialog.findViewById(R.id.ll_progress_dialog_circular);

        pb_circular_loader = dialog.findViewById(R.id.pb_circular_loader);
        pb_circular_loader.setIndeterminate(indeterminate);

        tv_progress_message = dialog.findViewById(R.id.tv_progress_message);
        // A null or empty message hides the text view with GONE, so it takes no space and the box
        // wraps the bar alone.
        if (null == message || message.length() == 0) {
            tv_progress_message.setVisibility(View.GONE);
        } else {
            tv_progress_message.setText(message);
        }

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        Window window = dialog.getWindow();
        if (null != window) {
            // Wrap-content size with a light 0.2 dim keeps the window as small as its content,
            // centred over a barely darkened screen.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.2f;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
            if (withBackground) {
                window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_default_circular_progress_dialog));
            } else {
                window.setBackgroundDrawable(null);
            }
        }
    }

    public void show() {
        // Guarded by isShowing, as dismiss is below, so repeated show or dismiss calls do nothing
        // instead of acting twice.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(final boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setProgressColor(final int progressColor) {
        // The colour is multiplied into the current indeterminate drawable only, so a drawable set
        // later through setProgressBarIndeterminateDrawable does not get it.
        pb_circular_loader.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
    }

    public void setProgressText(String progressText) {
        // If the constructor hid this view for an empty message, setting text here leaves it
        // hidden.
        tv_progress_message.setText(progressText);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setLinearLayoutBackgroundDrawable(Drawable drawable) {
        // Styles the inner container, not the dialog window, so it sits over whatever window
        // background the constructor set.
        ll_progress_dialog_circular.setBackgroundDrawable(drawable);
    }

    public void setProgressBarIndeterminateDrawable(final Drawable indeterminateDrawable) {
        pb_circular_loader.setIndeterminateDrawable(indeterminateDrawable);
    }

    public void setLinearLayoutMarginsFromCenter(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // The cast requires the container's parent in the layout to be a LinearLayout; the margins
        // are in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_progress_dialog_circular.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        ll_progress_dialog_circular.setLayoutParams(layoutParams);
    }
}
