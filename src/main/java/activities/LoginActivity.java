/*
 * Runs the login screen. It reads tenant, user name and password from the form, caches them in
 * AppSingleton and hands them to a LoginPresenter, which calls back through the LoginView methods
 * to show progress, errors or a new-user confirmation, or to open the notification list. Tenant
 * mode, v10x mode and server name live in AppSingleton. They are seeded with defaults on first
 * run, then overwritten from managed app restrictions on each resume and whenever the
 * restrictions-changed broadcast arrives between onStart and onStop. Returning from the
 * notification list wipes the password both on screen and in the presenter.
 */
package activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionEntry;
import android.content.RestrictionsManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import businesslogic.Login.LoginPresenterImpl;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmic.wnl.R;
import com.google.android.material.snackbar.Snackbar;

import custom.UIComponent.Dialogs.AlertDialogConfirmationFragment;
import custom.UIComponent.Dialogs.AlertDialogMessageFragment;
import custom.UIComponent.Dialogs.CircularProgressDialog;

import interfaces.contract.Login.LoginPresenter;
import interfaces.contract.Login.LoginView;

import java.util.List;

import model.AppSingleton;

/**
 * Serves as the presenter's LoginView and as the cancel listener handed to the progress dialog.
 */
public class LoginActivity extends AppCompatActivity implements LoginView, DialogInterface.OnCancelListener {

    private static final String TAG = "MobileApprovalsAppRestriction";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.btn_offlineAccess)
    Button btn_offlineAccess;

    @BindView(R.id.tv_settings_icon)
    TextView tv_settings_icon;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.et_username)
    EditText et_username;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.et_tenantId)
    EditText et_tenantId;

    /**
     * The same three inputs as a list, in tenant, user name, password order.
     */
    @BindViews({R.id.et_tenantId, R.id.et_username, R.id.et_password})
    List<EditText> mEditTextViews;

    @BindViews({R.id.btn_login, R.id.btn_offlineAccess})
    List<Button> mButtonViews;

    /**
     * Created at the end of onCreate and told to release itself in onDestroy; several callbacks
     * guard against it being null.
     */
    private LoginPresenter loginPresenter;

    /**
     * Replaced by a new dialog on every showProgressDialog call, so hideProgressDialog and
     * onCancel act only on the latest one.
     */
    private CircularProgressDialog mCircularProgressDialog;

    /**
     * Request code for the notification list; onActivityResult matches it to clear the password
     * when that screen returns.
     */
    private static final int INTENT_NOTIFICATION_ACTIVITY = 0;

    /**
     * Exists only between onStart and onStop; nulling it in onStop lets a repeated onStop skip
     * unregistering.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // When the launcher starts this activity into a task that already has activities beneath
        // it, the activity finishes at once and returns before binding. Tapping the app icon then
        // brings back the running task instead of stacking a fresh login screen over it.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        setUpWindowsStatusBar();

        //The first time on install, the preference file is empty so setting default preferences.
        if (AppSingleton.getInstance().isSharedPreferenceFileEmpty()) {
            setDefaultPreferences();
        }

        // Shown on first open to point the user to settings; its action opens the same screen as
        // the gear icon.
        if (AppSingleton.getInstance().isAppOpenedFirstTime()) {
            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.pref_check_settings), Snackbar.LENGTH_LONG);
            // The snackbar's text view may not be found, so its colour is set only when it exists.
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            if (tv != null) {
                tv.setTextColor(ContextCompat.getColor(snackbar.getContext(), android.R.color.white));
            }

            snackbar.setAction(getString(R.string.pref_action_open), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intentSettingActivity();
                }
            }).setActionTextColor(Color.WHITE).show();
        }

        // The presenter receives this activity as its LoginView.
        loginPresenter = new LoginPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        // Skipped when onCreate finished early for a non-root launch and never created the
        // presenter.
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
        }
        super.onDestroy();
    }

    //<editor-fold desc="OnClick Event Methods in LoginActivity">

    @OnClick(R.id.btn_login)
    public void onLoginButtonPressed() {
        // Values are taken untrimmed and cached before validation, so the user name and tenant
        // reappear on the next resume even if login fails; the password does not.
        String tenantId = et_tenantId.getText().toString();
        String username = et_username.getText().toString();
        String password = et_password.getText().toString();

        cacheLoginCredentials(tenantId, username, password);
        // The last argument is true for the online login button and false for the offline-access
        // button; everything else in the flow is shared.
        loginPresenter.validateCredentials(tenantId, username, password, true);
    }

    @OnClick(R.id.btn_offlineAccess)
    public void onOfflineButtonPressed() {
        String tenantId = et_tenantId.getText().toString();
        String username = et_username.getText().toString();
        String password = et_password.getText().toString();

        cacheLoginCredentials(tenantId, username, password);
        if (loginPresenter != null) {
            loginPresenter.validateCredentials(tenantId, username, password, false);
        }
    }

    @OnClick(R.id.tv_settings_icon)
    public void onSettingGearIconClicked() {
        intentSettingActivity();
    }

    //</editor-fold>

    //<editor-fold desc="LoginView Methods">

    @Override
    public void showProgressDialog() {
        // A fresh dialog is built on each call, and only the newest one is kept in the field.
        mCircularProgressDialog = new CircularProgressDialog(true,
                this, "Authenticating...", true, false, this);
        mCircularProgressDialog.setProgressBarIndeterminateDrawable(
                ContextCompat.getDrawable(LoginActivity.this, R.drawable.progress));
        // Clears the layout background so only the progress drawable shows.
        mCircularProgressDialog.setLinearLayoutBackgroundDrawable(null);
        mCircularProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (mCircularProgressDialog != null) {
            mCircularProgressDialog.dismiss();
        }

    }

    @Override
    public void showNewUserConfirmationDialog() {
        // Button presses go to mNewUserDialogClickListener: OK starts a new-user session in the
        // presenter, and Cancel just closes the dialog.
        showNewUserConfirmAlertDialog(getString(R.string.app_name),
                getString(R.string.alert_new_user), getString(R.string.Ok), getString(R.string.Cancel),
                mNewUserDialogClickListener);
    }

    @Override
    public void hideNewUserConfirmationDialog(AlertDialogConfirmationFragment.OnDialogFragmentClickListener listener) {
    }

    @Override
    public void setEmptyUsername() {
        showMessageAlertDialog(getString(R.string.app_name),
                getString(R.string.alert_message_enter_username), getString(R.string.Ok));
    }

    @Override
    public void setEmptyPassword() {
        showMessageAlertDialog(getString(R.string.app_name),
                getString(R.string.alert_message_enter_password), getString(R.string.Ok));
    }

    @Override
    public void setEmptyCredentialsError() {
        showMessageAlertDialog(getString(R.string.app_name),
                getString(R.string.alert_message_empty_credentials), getString(R.string.Ok));
    }

    /**
     * The presenter's failure text is shown unchanged.
     */
    @Override
    public void setLoginFailureError(String message) {
        showMessageAlertDialog(getString(R.string.app_name), message, getString(R.string.Ok));
    }

    @Override
    public void navigateToNotificationActivity() {
        intentNotificationActivity();
    }

    //</editor-fold>

    //<editor-fold desc="DialogInterface Methods">

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the user cancels the progress dialog, because this activity was passed to it
        // as cancel listener.
        mCircularProgressDialog.dismiss();
    }

    //</editor-fold>

    //<editor-fold desc="Private Helper Methods in LoginActivity">

    private void setupToolbar() {
        // Hides the home icon and title and paints the bar black, but only when an action bar
        // exists.
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            actionBar.setDisplayShowTitleEnabled(false);
        }

        setToolbarTitle();
    }

    private void setToolbarTitle() {
    }

    private void setUpWindowsStatusBar() {
        // setStatusBarColor exists from Lollipop on, so older versions keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    private void setDefaultPreferences() {
        // First-run defaults turn every mode off, which leaves the tenant field hidden on the
        // first resume, and take the server from the default_server_as_string resource.
        AppSingleton.getInstance().setAutoLoginMode(false);
        AppSingleton.getInstance().setTenantMode(false);
        AppSingleton.getInstance().setProxyMode(false);
        AppSingleton.getInstance().setV10xMode(false);

        //Setting default server
        AppSingleton.getInstance().setServerName(getString(R.string.default_server_as_string));
    }

    private void cacheLoginCredentials(String tenantId, String username, String password) {

        // The tenant id is cached only in tenant mode, so a hidden tenant field cannot overwrite
        // an id cached earlier.
        if (isInTenantMode())
            AppSingleton.getInstance().setCachedTenantId(tenantId);

        AppSingleton.getInstance().setCachedUsername(username);
        AppSingleton.getInstance().setCachedPassword(password);
    }

    /**
     * Restores the tenant id (tenant mode only) and the user name from the cache, and always
     * blanks the password field.
     */
    private void setCachedValues() {
        if (isInTenantMode()) {
            et_tenantId.setText(AppSingleton.getInstance().getCachedTenantId());
        }

        et_username.setText(AppSingleton.getInstance().getCachedUsername());
        et_password.setText("");
    }

    private boolean isInTenantMode() {
        return AppSingleton.getInstance().isInTenantMode();
    }

    private void hideTenantIdField() {
        et_tenantId.setVisibility(View.GONE);
    }

    private AlertDialogConfirmationFragment.OnDialogFragmentClickListener mNewUserDialogClickListener = new AlertDialogConfirmationFragment.OnDialogFragmentClickListener() {
        @Override
        public void onPositiveButtonPressed(String requester, DialogInterface dialog) {
            if (loginPresenter != null) {
                // The positive press hands control to the presenter, which decides what a new-user
                // session means.
                loginPresenter.doEventOnNewUserSession();
            }
        }

        @Override
        public void onNegativeButtonPressed(String requester, DialogInterface dialog) {
            // Cancel only closes the dialog; the presenter is not told.
            dialog.cancel();
        }
    };


    //</editor-fold>

    //<editor-fold desc="Private Alert Dialog Methods">

    private void showNewUserConfirmAlertDialog(String title, String message, String positiveBtnTitle, String negativeBtnTitle,
                                               AlertDialogConfirmationFragment.OnDialogFragmentClickListener listener) {
        FragmentManager fm = getSupportFragmentManager();
        // Both dialog helpers show under the same fragment_alert tag in the fragment manager.
        AlertDialogConfirmationFragment dialog = AlertDialogConfirmationFragment.newInstance("", title, message,
                R.style.AppAlertDialogTheme, positiveBtnTitle, negativeBtnTitle);
        dialog.setDialogFragmentClickListener(listener);
        dialog.show(fm, "fragment_alert");
    }

    private void showMessageAlertDialog(String title, String message, String positiveButtonTitle) {
        FragmentManager fm = getSupportFragmentManager();
        AlertDialogMessageFragment dialog = AlertDialogMessageFragment.newInstance(title, message, R.style.AppAlertDialogTheme, positiveButtonTitle);
        dialog.show(fm, "fragment_alert");
    }

    //</editor-fold>

    //<editor-fold desc="onActivityResult and Intent Methods">

    private void intentSettingActivity() {
        startActivity(new Intent(LoginActivity.this, SettingsActivity.class));
    }

    private void intentNotificationActivity() {
        final Intent intentNotificationActivity = new Intent(LoginActivity.this, NotificationListActivity.class);
        // Started for a result so that onActivityResult can clear the password when the list
        // closes.
        startActivityForResult(intentNotificationActivity, INTENT_NOTIFICATION_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password is cleared for any result code from the notification list, including a
        // plain back press.
        switch (requestCode) {
            case INTENT_NOTIFICATION_ACTIVITY:
                et_password.setText("");
                if (loginPresenter != null) {
                    loginPresenter.clearPassword();
                }

                break;
        }
    }

    //</editor-fold>

    @Override
    public void onResume() {
        super.onResume();

        // Restrictions are applied before the form is redrawn, so a managed change to tenant mode
        // shows in the tenant field's visibility on this same resume.
        resolveRestrictions();

        updateLoginUI();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new receiver is made on each onStart. It only re-reads restrictions into AppSingleton,
        // so the form reflects them at the next onResume.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resolveRestrictions();
            }
        };

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with onStart so that each registration is undone once.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private void resolveRestrictions() {
        // Pulls administrator-set values into AppSingleton; each time this runs they override
        // whatever the user chose in settings.
        RestrictionsManager restrictionsManager = (RestrictionsManager)getSystemService(Context.RESTRICTIONS_SERVICE);

        Bundle bundle = restrictionsManager.getApplicationRestrictions();
        // With no restrictions set, AppSingleton keeps what it already holds, including first-run
        // defaults and user settings.
        if (bundle == null || bundle.isEmpty()) {
            return;
        }

        // Only keys declared in this app's manifest restrictions are walked, so extra keys in the
        // bundle are ignored.
        List < RestrictionEntry > restrictionEntries =
                restrictionsManager.getManifestRestrictions(getApplicationContext().getPackageName());

        for (RestrictionEntry entry : restrictionEntries) {
            String key = entry.getKey();
            if (key.equals("publicCloud")) {
                // The bundle value wins; when the key is absent, the manifest entry's default is
                // used. Example: bundle {publicCloud=true} turns tenant mode on even if the
                // manifest default is false, while a missing v10xEnvironment falls back to its
                // entry's selected state.
                boolean isPublicCloud =
                        (bundle != null) && bundle.containsKey("publicCloud")
                                ? bundle.getBoolean("publicCloud") : entry.getSelectedState();

                AppSingleton.getInstance().setTenantMode(isPublicCloud);
            } else
            if (key.equals("v10xEnvironment")) {
                boolean isV10xEnvironment =
                        (bundle != null) && bundle.containsKey("v10xEnvironment")
                                ? bundle.getBoolean("v10xEnvironment") : entry.getSelectedState();

                AppSingleton.getInstance().setV10xMode(isV10xEnvironment);
            }else
            if (key.equals("environmentUrl")) {
                // The string restriction replaces the server name; when the key is absent from the
                // bundle, the manifest's default string is used.
                String environmentUrl =
                        (bundle != null) && bundle.containsKey("environmentUrl")
                                ? bundle.getString("environmentUrl") : entry.getSelectedString();

                AppSingleton.getInstance().setServerName(environmentUrl);
            }
        }
    }

    private void updateLoginUI() {
        // The tenant field is shown only in tenant mode.
        if (!isInTenantMode()) {
            hideTenantIdField();
        } else {
            // Made visible again explicitly, since an earlier resume may have hidden it.
            et_tenantId.setVisibility(View.VISIBLE);
        }

        // set the values on the login screen to the cached values
        setCachedValues();
    }
}
