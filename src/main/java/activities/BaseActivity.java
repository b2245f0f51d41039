package activities;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cmic.wnl.R;
import com.google.android.material.snackbar.Snackbar;

import util.ScreenUtils;

/**
 * Parent Activity for the all the activities in the Application
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * {@inheritDoc}
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is locked after super.onCreate and only where ScreenUtils reports the
        // device as portrait-only. Subclasses call super.onCreate first, so the lock is in place
        // before they set their layout.
        super.onCreate(savedInstanceState);
        if(ScreenUtils.isPortraitOnly(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * show a snackbar with the given message
     */
    public void showSnackBarWithMessage(String alertMessage){
        //get activity root view to display snackbar
        final View activityRootView = findViewById(android.R.id.content);

        //get instance of simple snackbar
        final Snackbar snackbar = Snackbar.make(activityRootView, alertMessage, Snackbar.LENGTH_LONG);
        //get the snackbar view
        ViewGroup snackbarContainer = (ViewGroup) snackbar.getView();
        //set the text color
        TextView actionTextView = snackbarContainer.findViewById(R.id.snackbar_text);
        // The text view is looked up inside the Material snackbar layout. The null check keeps a
        // missing view from crashing, and the message then keeps its default color.
        if(actionTextView != null){
            actionTextView.setTextColor(ContextCompat.getColor(snackbar.getContext(), android.R.color.white));
        }
        //show the snackbar
        snackbar.setActionTextColor(Color.WHITE).show();
    }

}
