/*
 * Shows a one-button message dialog in a fragment with the same custom layout and styling as the
 * confirmation dialog, but with no click listener or tag. newInstance stores the title, message,
 * button text and theme in the arguments bundle, and onCreateDialog reads them back to build the
 * dialog; an on-show step then sets its width, background and button colour.
 */
package custom.UIComponent.Dialogs;

import android.app.Dialog;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cmic.wnl.R;

public class AlertDialogMessageFragment extends DialogFragment {

    /**
     * Keys into the arguments bundle; newInstance and onCreateDialog must use the same strings.
     */
    private static String key_title = "key_title";
    private static String key_message = "key_message";
    private static String key_text_positive_button = "key_text_positive_button";
    private static String key_theme = "key_theme";

    /**
     * Arguments live in the bundle so they come back if the framework re-creates the fragment;
     * pass 0 as theme for the builder's default.
     */
    public static AlertDialogMessageFragment newInstance(String title, String message, int theme, String positiveButtonString) {
        AlertDialogMessageFragment fragment = new AlertDialogMessageFragment();

        Bundle bundle = new Bundle();
        bundle.putString(key_title, title);
        bundle.putString(key_message, message);
        bundle.putString(key_text_positive_button, positiveButtonString);
        bundle.putInt(key_theme, theme);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog;
        final FragmentActivity context = getActivity();

        Bundle bundle = getArguments();
        String title = bundle.getString(key_title);
        String message = bundle.getString(key_message);
        String positiveButtonText = bundle.getString(key_text_positive_button);
        int theme = bundle.getInt(key_theme);

        AlertDialog.Builder builder;
        // A theme of 0 uses the builder that takes its theme from the activity.
        if (theme != 0) {
            builder = new AlertDialog.Builder(context, theme);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        LayoutInflater inflater = context.getLayoutInflater();
        // Null parent, since setView makes the dialog the container for this layout.
        View view = inflater.inflate(R.layout.dialog_alert_with_image, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setTypeface(null, Typeface.BOLD);
        tvTitle.setText(title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setTypeface(null, Typeface.NORMAL);
        tvMessage.setTextColor(Color.BLACK);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER_VERTICAL);
        builder.setView(view);

        // The empty listener still gives a visible button, and AlertDialog closes itself after the
        // click, so pressing it just dismisses the message.
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        dialog = builder.create();

        // Styling waits for show because only then does the window carry its final attributes and
        // the positive button exist.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //<editor-fold desc="Set width of the dialog">
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Width is 92% of the display width, rounded down by integer division: 720 pixels
                // give 720 * 92 / 100 = 662.
                layoutParams.width = metrics.widthPixels * 92 / 100;
                dialog.getWindow().setAttributes(layoutParams);
                //</editor-fold>

                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rounded_corners));

                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            }
        });

        return dialog;
    }
}
