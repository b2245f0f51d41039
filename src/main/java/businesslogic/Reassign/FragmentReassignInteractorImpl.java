/*
 * Fetches the list of users a notification can be reassigned to, from the server or from the local
 * store, and reports the result through a listener. The server call encrypts the credentials into
 * one string, picks an endpoint path by mode and runs asynchronously through Retrofit. The
 * listener gets either a list or a failure message. The presenter saves a server list to the store
 * and then reads it back through the database method.
 */
package businesslogic.Reassign;


import api.ApiClient;
import api.ApiInterface;

import database.ReassignUserLocalDataSource;

import interfaces.Interactor.IFragmentReassignInteractor;

import java.util.List;

import model.AppSingleton;
import model.ModelResponseXML.ReassignUserResponse;
import model.ReassignUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;
import util.Constants.ResponseCode;

public class FragmentReassignInteractorImpl implements IFragmentReassignInteractor {


    @Override
    public void loadReassignUserDataFromServer(String username, String password, OnReassignUserLoadFinishedListener onReassignUserLoadFinishedListener) {

        // The username and password are merged into one authentication string and encrypted, and
        // only that encrypted string is passed to the request.
        String authEncryptedString = ApplicationUtils.getEncryptedString(ApplicationUtils.getAuthenticationStringToBeEncrypted(username, password));

        ApiInterface apiService =
                ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        // The mode flag on the shared singleton chooses between two path prefixes for the same
        // getNtfUsers service.
        String endPoint = AppSingleton.getInstance().isInV10xMode() ? "MSPluginWebService/MSPlugin/MSPluginWS/getNtfUsers" : "MSPluginWebService/resources/MSPluginWS/getNtfUsers";
        Call<ReassignUserResponse> call = apiService.getReassignUserData(endPoint, authEncryptedString);
        // enqueue returns at once, so the listener is called later from a callback, after this
        // method has returned.
        call.enqueue(new Callback<ReassignUserResponse>() {
            @Override
            public void onResponse(Call<ReassignUserResponse> call, Response<ReassignUserResponse> response) {

                int statusCode = response.code();

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<ReassignUser> reassignUserList = response.body().getReassignUserList();
                        // A body whose user list is null counts as a failed parse and is reported
                        // together with the HTTP message.
                        if (reassignUserList != null) {
                            onReassignUserLoadFinishedListener.onReassignUserLoadedSuccessFromServer(reassignUserList);
                        } else {
                            //Parsing Failed
                            onReassignUserLoadFinishedListener.onReassignUserLoadedFailure("Parsing failed:" + response.message());
                        }
                    } else {
                        //Null Response
                        onReassignUserLoadFinishedListener.onReassignUserLoadedFailure("Null Response");
                    }
                } else {
                    // Any non-success status, 401 included, reaches the listener as the same
                    // "Server Error" text.
                    if (statusCode == ResponseCode.UNAUTHORIZED) {
                        //Unauthorized
                        onReassignUserLoadFinishedListener.onReassignUserLoadedFailure("Server Error");
                    } else {
                        //Other issue
                        onReassignUserLoadFinishedListener.onReassignUserLoadedFailure("Server Error");
                    }
                }
            }

            @Override
            public void onFailure(Call<ReassignUserResponse> call, Throwable e) {
                //Failure no internet connectivity
                if(onReassignUserLoadFinishedListener != null) {
                    // Connectivity failures and any other throwable, such as a timeout or a
                    // parse error, reach the listener alike.
                    onReassignUserLoadFinishedListener.onReassignUserLoadedFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void loadReassignUserDataFromDatabase(OnReassignUserLoadFinishedListener onReassignUserLoadFinishedListener) {

        // A null list from the store calls neither listener method, while an empty list still
        // counts as success.
        List<ReassignUser> reassignUserList = ReassignUserLocalDataSource.getInstance().getReassignUsers();
        if (reassignUserList != null) {
            onReassignUserLoadFinishedListener.onReassignUserLoadedSuccessFromDatabase(reassignUserList);
        }
    }

    @Override
    public void saveReassignUserDataToDatabase(List<ReassignUser> reassignUserList) {

        // Storage is handed to the local data source singleton, the same one the database load
        // reads from.
        ReassignUserLocalDataSource.getInstance().saveReassignUsers(reassignUserList);
    }
}
