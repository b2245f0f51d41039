/*
 * Declares login actions: checking credentials with tenant and online flag, clearing the password,
 * and teardown.
 */
package interfaces.contract.Login;

public interface LoginPresenter {

    void validateCredentials(String tenantId, String username, String password, boolean isOnlineMode);

    void onDestroy();

    void clearPassword();

    void doEventOnNewUserSession();

}
