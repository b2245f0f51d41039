/*
 * Checks login credentials, either against the server or against the locally stored user record,
 * and manages the stored user data. login first rejects empty fields. It then either POSTs an
 * encrypted authentication string and reads the server's response description, or compares
 * separately encrypted username and password with the local record. Every outcome goes to the
 * OnLoginFinishedListener. The other methods are thin wrappers over LoginLocalDataSource, except
 * deleteAllUserData, which wipes every local store and the attachment directories.
 */
package businesslogic.Login;

import Exceptions.NoConnectivityException;

import api.ApiClient;
import api.ApiInterface;

import database.FlysheetFieldsLocalDataSource;
import database.LOVLocalDataSource;
import database.LoginLocalDataSource;
import database.NotificationLocalDataSource;
import database.ReassignUserLocalDataSource;

import interfaces.Interactor.LoginInteractor;

import model.AppSingleton;
import model.ModelResponseXML.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;
import util.Constants.ResponseCode;
import util.FileUtils;

public class LoginInteractorImpl implements LoginInteractor {

    public LoginInteractorImpl(){

    }

    @Override
    public void login(String username, String password,boolean isOnLineLogin, final OnLoginFinishedListener listener) {
        // Username and password must not be null, because isEmpty is called on both. Both empty is
        // checked first, so the combined error takes priority over the single-field errors.
        if (username.isEmpty() && password.isEmpty()) {
            listener.onEmptyUsernameAndPassword();
        } else if (username.isEmpty()) {
            listener.onEmptyUsername();
        } else if (password.isEmpty()) {
            listener.onEmptyPassword();
        } else {
            // The online path sends one encrypted string built from both credentials. The offline
            // path further down encrypts each credential separately, so only the offline check
            // depends on the stored per-field encryption.
            String encryptedAuthString = ApplicationUtils.getEncryptedString(ApplicationUtils.getAuthenticationStringToBeEncrypted(username,password));
            if (isOnLineLogin) {
                ApiInterface client = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);
                // As with the LOV request, the V10x mode flag selects the MSPlugin or the
                // resources form of the endpoint path.
                Call<UserResponse> call = client.getLoginResponse(AppSingleton.getInstance().isInV10xMode()?
                                "MSPluginWebService/MSPlugin/MSPluginWS/getWebServiceFlags" : "MSPluginWebService/resources/MSPluginWS/getWebServiceFlags",
                        encryptedAuthString);
                call.enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        int statusCode = response.code();
                        if (response.isSuccessful()) {
                            UserResponse userResponse = response.body();
                            if (userResponse != null) {
                                String responseDescription = response.body().getResponseDescription();
                                if (responseDescription != null) {
                                    // The server's description is trimmed and compared without
                                    // regard to case, so " SUCCESS " also counts. Any other
                                    // non-null description is reported as bad credentials, even if
                                    // the HTTP status was 2xx.
                                    if (responseDescription.trim().equalsIgnoreCase("success")) {
                                        listener.onLoginSuccess();
                                    } else {
                                        listener.onLoginFailure("Invalid Username and Password");
                                    }
                                } else {
                                    listener.onLoginFailure(response.message());
                                }
                            } else {
                                listener.onLoginFailure(response.message());
                            }

                        } else if (statusCode == ResponseCode.UNAUTHORIZED) {
                            listener.onLoginFailure("Invalid Username and Password");
                        } else {
                            listener.onLoginFailure(response.code() + "-" + response.message() +
                                    " \n Unable to connect to server.\n Check Settings.");
                        }


                    }

                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        if (listener != null) {
                            // A connectivity exception shows its own message. Every other
                            // transport failure is reduced to the generic server hint.
                            if (t instanceof NoConnectivityException) {
                                listener.onLoginFailure(t.getMessage());
                            } else {
                                listener.onLoginFailure("Unable to connect to server.\n Check Settings.");
                            }
                        }
                    }
                });
            } else {
                // Here username already carries any tenant prefix the caller added, so the stored
                // record must have been saved with the same prefixed, encrypted form.
                if (isLoginSuccessful(ApplicationUtils.getEncryptedString(username),ApplicationUtils.getEncryptedString(password))) {
                    listener.onLoginSuccessFromDatabase();
                } else {
                    listener.onLoginFailure("Invalid Username and Password");
                }

            }
        }
    }

    @Override
    public void saveLoggedInUser(String encryptedUsername, String encryptedPassword) {
        LoginLocalDataSource.getInstance().saveLoggedInUser(encryptedUsername,encryptedPassword);
    }

    @Override
    public boolean isLoginSuccessful(String encryptedUsername, String encryptedPassword) {
        return LoginLocalDataSource.getInstance().isLoginSuccessful(encryptedUsername,encryptedPassword);
    }

    @Override
    public int getLoggedInRecordCount() {
        return LoginLocalDataSource.getInstance().getLoginDatabaseRecordCount();
    }

    @Override
    public void updateLoggedInUser(String encryptedUsername, String encryptedPassword) {
        LoginLocalDataSource.getInstance().updateLoggedInUser(encryptedUsername,encryptedPassword);
    }

    @Override
    public void deleteAllUserData() {
        // Login records are cleared first, then the reassign-user, LOV, flysheet field and
        // notification stores, and last the files in the attachment, temporary attachment and PDF
        // directories.
        LoginLocalDataSource.getInstance().deleteAllLoggedInUserData();
        ReassignUserLocalDataSource.getInstance().deleteReassignUsers();
        LOVLocalDataSource.getInstance().deleteLOVData();
        FlysheetFieldsLocalDataSource.getInstance().deleteFlysheetFields();
        NotificationLocalDataSource.getInstance().deleteAllNotifications();
        FileUtils.getInstance().deleteAllBitmapFromAttachmentDir();
        FileUtils.getInstance().deleteAllBitmapFromAttachmentTempDir();
        FileUtils.getInstance().deleteAllInvoiceFromAttachmentPdfDir();
    }
}
