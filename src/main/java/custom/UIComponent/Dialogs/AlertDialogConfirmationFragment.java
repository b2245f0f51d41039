/*
 * Shows a two-button confirmation dialog in a fragment and reports which button was pressed.
 * newInstance packs the tag, texts and theme into the arguments bundle; onCreateDialog reads them
 * back, builds an AlertDialog around a custom layout and, once it is shown, widens it, gives it
 * its background and colours its buttons. Button clicks go to the listener set through
 * setDialogFragmentClickListener together with the tag, so one listener can tell several dialogs
 * apart.
 */
package custom.UIComponent.Dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cmic.wnl.R;

public class AlertDialogConfirmationFragment extends DialogFragment {

    /**
     * Held only in this instance, not in the arguments, and called without a null check, so it
     * must be set before either button is pressed.
     */
    private OnDialogFragmentClickListener mClickListener;

    /**
     * Bundle keys shared by newInstance and onCreateDialog; a change must keep both sides
     * matching.
     */
    private static String key_tag = "key_tag";
    private static String key_title = "key_title";
    private static String key_message = "key_message";
    private static String key_text_positive_button = "key_text_positive_button";
    private static String key_text_negative_button = "key_text_negative_button";
    private static String key_theme = "key_theme";

    public void setDialogFragmentClickListener(OnDialogFragmentClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Arguments go in the bundle instead of fields so the framework can hand them back if it
     * re-creates the fragment; theme 0 means the builder's default theme.
     */
    public static AlertDialogConfirmationFragment newInstance(String tag, String title, String message, int theme, String positiveButtonString, String negativeButtonString) {
        AlertDialogConfirmationFragment dialogConfirmationFragment = new AlertDialogConfirmationFragment();

        Bundle bundle = new Bundle();
        bundle.putString(key_tag, tag);
        bundle.putString(key_title, title);
        bundle.putString(key_message, message);
        bundle.putString(key_text_positive_button, positiveButtonString);
        bundle.putString(key_text_negative_button, negativeButtonString);
        bundle.putInt(key_theme, theme);
        dialogConfirmationFragment.setArguments(bundle);

        return dialogConfirmationFragment;
    }

    @NonNull
    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog;
        final FragmentActivity context = getActivity();

        Bundle bundle = getArguments();
        // Declared final so the click listeners below can capture it.
        final String tag = bundle.getString(key_tag);
        String title = bundle.getString(key_title);
        String message = bundle.getString(key_message);
        String positiveButtonText = bundle.getString(key_text_positive_button);
        String negativeButtonText = bundle.getString(key_text_negative_button);
        int theme = bundle.getInt(key_theme);

        AlertDialog.Builder builder;
        // A theme of 0 falls back to the builder that takes its theme from the activity.
        if (theme != 0) {
            builder = new AlertDialog.Builder(context, theme);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with a null parent because setView makes the dialog, not a view group, the
        // container for this layout.
        View view = inflater.inflate(R.layout.dialog_alert_with_image, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setTypeface(null, Typeface.BOLD);

        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        tvMessage.setTypeface(null, Typeface.NORMAL);
        tvMessage.setTextColor(Color.BLACK);
        tvMessage.setGravity(Gravity.CENTER_VERTICAL);

        builder.setView(view);

        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tag passed to newInstance comes back here so the listener can tell which
                // dialog was answered; the AlertDialog itself closes after the click.
                mClickListener.onPositiveButtonPressed(tag, dialog);
            }
        });

        builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mClickListener.onNegativeButtonPressed(tag, dialog);
            }
        });
        dialog = builder.create();

        // Window size and button colours are set on show because the buttons exist only once the
        // dialog has been shown, and the width set here replaces the theme's default.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //<editor-fold desc="Set width of the dialog">
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // 92% of the screen width in pixels, rounded down: a 1080-pixel-wide display gives
                // 1080 * 92 / 100 = 993.
                layoutParams.width = metrics.widthPixels * 92 / 100;
                dialog.getWindow().setAttributes(layoutParams);
                //</editor-fold>

                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rounded_corners));

                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            }
        });

        return dialog;
    }

    public interface OnDialogFragmentClickListener {
        void onPositiveButtonPressed(String tag, DialogInterface dialog);

        void onNegativeButtonPressed(String tag, DialogInterface dialog);
    }
}
