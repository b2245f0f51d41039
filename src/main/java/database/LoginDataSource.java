/*
 * Declares storage for locally kept login credentials: save, verify, count, update and delete all.
 */
package database;

public interface LoginDataSource {

    void saveLoggedInUser(String username, String password);
    boolean isLoginSuccessful(String username, String password);
    int getLoginDatabaseRecordCount();
    void updateLoggedInUser(String username, String password);
    void deleteAllLoggedInUserData();
}
