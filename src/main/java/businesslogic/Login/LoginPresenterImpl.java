/*
 * Mediates between the login screen and LoginInteractor, and acts as the interactor's result
 * listener. validateCredentials records the raw credentials and the online/offline choice, then
 * starts a login. On online success it decides whether the user matches the stored record, is the
 * first user, or replaces an existing different user; the last case needs confirmation through
 * doEventOnNewUserSession. Successful logins cache the raw credentials in AppSingleton.
 */
package businesslogic.Login;

import interfaces.Interactor.LoginInteractor;
import interfaces.contract.Login.LoginPresenter;
import interfaces.contract.Login.LoginView;

import model.AppSingleton;

import util.ApplicationUtils;

public class LoginPresenterImpl implements LoginPresenter, LoginInteractor.OnLoginFinishedListener {

    private LoginView loginView;
    private LoginInteractor loginInteractor;
    private String mTenantId;
    private String mUsername;
    private String mPassword;
    private String mEncryptedUsername;
    /**
     * mEncryptedUsername and mEncryptedPassword are set only in onLoginSuccess, so
     * doEventOnNewUserSession must come after it, and before clearPassword, which empties the
     * password.
     */
    private String mEncryptedPassword;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        this.loginInteractor = new LoginInteractorImpl();
    }


    @Override
    public void validateCredentials(String tenantId, String username, String password, boolean onLineMode) {
        mUsername = username;
        mPassword = password;
        mTenantId = tenantId;
        saveLoginModePreferences(onLineMode);
        if (loginView != null) {
            loginView.showProgressDialog();
        }
        // In tenant mode the tenant id is joined to the username with "||"; for example tenant
        // "T1" and user "u1" log in as "T1||u1".
        if (isInTenantMode()) {
            loginInteractor.login(tenantId + "||" + username, password,onLineMode, this);
        } else {
            loginInteractor.login(username, password,onLineMode, this);
        }
    }

    @Override
    public void doEventOnNewUserSession() {
        // Everything stored for the previous user is wiped before the new user is saved, so the
        // local store ends with exactly this user's record.
        loginInteractor.deleteAllUserData();
        loginInteractor.saveLoggedInUser(mEncryptedUsername, mEncryptedPassword);
        saveCachedLoginDetails();
        if (loginView != null) {
            loginView.navigateToNotificationActivity();
        }
    }

    @Override
    public void clearPassword() {
        mEncryptedPassword = "";
        mPassword = "";
    }

    @Override
    public void onDestroy() {
        // Dropping the view makes every later interactor callback a no-op, because each one checks
        // loginView first.
        loginView = null;
    }

    @Override
    public void onEmptyUsername() {
        if (loginView != null) {
            loginView.setEmptyUsername();
            loginView.hideProgressDialog();
        }
    }

    @Override
    public void onEmptyPassword() {
        if (loginView != null) {
            loginView.setEmptyPassword();
            loginView.hideProgressDialog();
        }

    }

    @Override
    public void onEmptyUsernameAndPassword() {
        if (loginView != null) {
            loginView.setEmptyCredentialsError();
            loginView.hideProgressDialog();
        }
    }

    @Override
    public void onLoginSuccess() {
        // The whole body depends on a live view, so a success that arrives after onDestroy neither
        // updates nor saves the stored user.
        if (loginView != null) {
            if (isInTenantMode()) {
                // The name is encrypted in the same tenant-prefixed form that login used, so it
                // matches records saved by the offline check.
                mEncryptedUsername = ApplicationUtils.getEncryptedString(mTenantId + "||" + mUsername);
            } else {
                mEncryptedUsername = ApplicationUtils.getEncryptedString(mUsername);
            }
            mEncryptedPassword = ApplicationUtils.getEncryptedString(mPassword);
            if (loginInteractor.isLoginSuccessful(mEncryptedUsername, mEncryptedPassword)) {
                //save details
                loginInteractor.updateLoggedInUser(mEncryptedUsername, mEncryptedPassword);
                saveCachedLoginDetails();
                loginView.hideProgressDialog();
                loginView.navigateToNotificationActivity();
            } else {
                // Exactly one stored record that does not match means another user was logged in
                // before, so the view asks before doEventOnNewUserSession replaces them. With zero
                // records, or any other count, the user is added directly.
                if (loginInteractor.getLoggedInRecordCount() == 1) {
                    if (loginView != null) {
                        loginView.hideProgressDialog();
                        loginView.showNewUserConfirmationDialog();
                    }
                } else {
                    loginInteractor.saveLoggedInUser(mEncryptedUsername, mEncryptedPassword);
                    saveCachedLoginDetails();
                    if (loginView != null) {
                        loginView.hideProgressDialog();
                        loginView.navigateToNotificationActivity();
                    }
                }
            }
        }
    }

    @Override
    public void onLoginSuccessFromDatabase() {
        // The offline path caches the credentials but leaves the stored record unchanged, since it
        // just matched.
        saveCachedLoginDetails();
        if (loginView != null) {
            loginView.hideProgressDialog();
            loginView.navigateToNotificationActivity();
        }
    }

    @Override
    public void onLoginFailure(String error) {
        if (loginView != null) {
            loginView.hideProgressDialog();
            loginView.setLoginFailureError(error);
        }
    }

    private void saveCachedLoginDetails() {
        if (isInTenantMode()) {
            // The tenant id is cached only in tenant mode, so in other modes any tenant id cached
            // earlier is kept. The username is cached without the tenant prefix, and the password
            // is cached as entered, not encrypted.
            saveCachedTenantId(mTenantId);
        }
        saveCachedUsername(mUsername);
        saveCachedPassword(mPassword);
    }

    private boolean isInTenantMode() {
        return AppSingleton.getInstance().isInTenantMode();
    }

    private void saveCachedTenantId(String tenantId) {
        AppSingleton.getInstance().setCachedTenantId(tenantId);
    }

    private void saveCachedUsername(String username) {
        AppSingleton.getInstance().setCachedUsername(username);
    }

    private void saveCachedPassword(String password) {
        AppSingleton.getInstance().setCachedPassword(password);
    }

    private void saveLoginModePreferences(boolean onLine) {
        AppSingleton.getInstance().setLoginMode(onLine);
    }
}
