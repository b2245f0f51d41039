package interfaces.contract.Login;

public interface LoginPresenter {

    void validateCredentials(String username, String password, String tenantId, boolean isTenantMode);

    void onDestroy();

    void clearPassword();

    void doEventOnNewUserSession();

}
