/*
 * Declares the UI operations a login presenter drives: progress display, empty-field and failure
 * errors, navigation after login, and a new-user confirmation dialog whose hiding takes the
 * dialog's click listener.
 */
package interfaces.contract.Login;

import custom.UIComponent.Dialogs.AlertDialogConfirmationFragment;

public interface LoginView {

    void showProgressDialog();

    void hideProgressDialog();

    void setEmptyUsername();

    void setEmptyPassword();

    void setEmptyCredentialsError();

    void navigateToNotificationActivity();

    void setLoginFailureError(String message);

    void showNewUserConfirmationDialog();

    void hideNewUserConfirmationDialog(AlertDialogConfirmationFragment.OnDialogFragmentClickListener onDialogFragmentClickListener);
}
