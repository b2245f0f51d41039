/*
 * Declares the login flow: checking credentials, keeping a stored logged-in user, and an
 * asynchronous login that reports input checks and results through a listener.
 */
package interfaces.Interactor;

public interface LoginInteractor {

    /**
     * Returns at once, unlike login, which answers through the listener.
     */
    boolean isLoginSuccessful(String username, String password);

    int getLoggedInRecordCount();

    void saveLoggedInUser(String username, String password);

    void updateLoggedInUser(String username, String password);

    void deleteAllUserData();

    /**
     * The mode flag decides which success callback can fire: server success or success from the
     * database.
     */
    void login(String username, String password, boolean isOnlineMode, OnLoginFinishedListener listener);

    interface OnLoginFinishedListener {
        /**
         * Three separate callbacks for empty input let the screen show which field is missing.
         */
        void onEmptyUsername();

        void onEmptyPassword();

        void onEmptyUsernameAndPassword();

        void onLoginSuccess();

        void onLoginFailure(String message);

        void onLoginSuccessFromDatabase();
    }
}
