/*
 * Talks to the plugin web service over Retrofit to fetch and add comments for a document, and
 * reports back through listener callbacks. Each method picks the endpoint path from AppSingleton's
 * V10x mode flag, builds the request with encrypted credentials and enqueues it, so the method
 * returns at once and the result arrives later. The load call turns every HTTP, empty-body and
 * network outcome other than success into one plain failure callback. The insert call instead
 * passes a message that describes the failure.
 */
package businesslogic.Comments;

import api.ApiClient;
import api.ApiInterface;

import interfaces.Interactor.IFragmentCommentsInteractor;

import model.AppSingleton;
import model.ModelResponseXML.CommentsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApplicationUtils;
import util.Constants.ResponseCode;

public class FragmentCommentsInteractorImpl implements IFragmentCommentsInteractor
{

    @Override
    public void loadCommentsFromServer(String tenantIdWithUsername,
                                       String password,
                                       String documentOraseq,
                                       final OnCommentsLoadFinishedListener onCommentsLoadFinishedListener)
    {
        // For loading, the credentials and the document oraseq are first joined into one parameter
        // string by ApplicationUtils, and that string is then encrypted as a whole.
        String paramString = ApplicationUtils.getCommentsParamStringToBeEncrypted(tenantIdWithUsername,
                password,
                documentOraseq);

        String encryptedParamString = ApplicationUtils.getEncryptedString(paramString);

        // Only the path segment differs between the two modes; the service name and method stay
        // the same.
        String userCommentsEndPoint = AppSingleton.getInstance().isInV10xMode() ?
                                                "MSPluginWebService/MSPlugin/MSPluginWS/getUserComments":
                                                    "MSPluginWebService/resources/MSPluginWS/getUserComments";

        ApiInterface userCommentsApi = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);
        Call<CommentsResponse> userCommentsResponseCall = userCommentsApi.getUserComments(userCommentsEndPoint, encryptedParamString);
        userCommentsResponseCall.enqueue( new Callback<CommentsResponse>(){
            @Override
            public void onResponse(Call<CommentsResponse> userCommentsResponseCall, Response<CommentsResponse> userCommentsResponse) {
                int statusCode = userCommentsResponse.code();
                // isSuccessful covers 2xx status codes, and any other code goes to the else
                // branch.
                if (userCommentsResponse.isSuccessful()) {

                    // A successful response with no parsed body counts as a load failure.
                    if (userCommentsResponse.body() != null) {
                        CommentsResponse commentsResponse = userCommentsResponse.body();

                        if (commentsResponse != null) {
                            onCommentsLoadFinishedListener.onCommentsLoadedSuccess(commentsResponse);
                        } else {
                            onCommentsLoadFinishedListener.onCommentsLoadedFailure();
                        }
                    } else {
                        onCommentsLoadFinishedListener.onCommentsLoadedFailure();
                    }

                } else {
                    // Both branches report the same failure, so an unauthorized status is handled
                    // like any other error status.
                    if (statusCode == ResponseCode.UNAUTHORIZED) {
                        onCommentsLoadFinishedListener.onCommentsLoadedFailure();
                    } else {
                        onCommentsLoadFinishedListener.onCommentsLoadedFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentsResponse> userCommentsResponseCall, Throwable t) {
                // onFailure covers network errors and responses that could not be converted; the
                // stack trace is printed and the listener gets a plain failure.
                t.printStackTrace();
                onCommentsLoadFinishedListener.onCommentsLoadedFailure();
            }

        });

    }

    @Override
    public void insertCommentsToServer( String tenantIdWithUsername,
                                        String password,
                                        String documentOraseq,
                                        String commentDate,
                                        String commentText,
                                        final OnCommentsUploadFinishedListener  onCommentsUploadFinishedListener)
    {

        String userCommentsEndPoint = AppSingleton.getInstance().isInV10xMode() ?
                                                "MSPluginWebService/MSPlugin/MSPluginWS/insertUserComments":
                                                    "MSPluginWebService/resources/MSPluginWS/insertUserComments";

        ApiInterface commentsInsertApi = ApiClient.getDefaultClient(ApiClient.HTTP_TYPE_UNSAFE).create(ApiInterface.class);

        // Unlike the load call, the insert call encrypts the username and password separately and
        // sends the document oraseq, the date and the text as given, each as its own parameter.
        String encryptedUsername = ApplicationUtils.getEncryptedString(tenantIdWithUsername);
        String encryptedPassword = ApplicationUtils.getEncryptedString(password);

        // Create call instance for the insert comments api along with its params
        Call<String> insertUserCommentResponseCall = commentsInsertApi.insertCommentsToServer(userCommentsEndPoint,
                                                                                                encryptedUsername,
                                                                                                encryptedPassword,
                                                                                                documentOraseq,
                                                                                                commentDate,
                                                                                                commentText);

        // finally, execute the request that we constructed above
        insertUserCommentResponseCall.enqueue( new Callback<String>(){
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                int statusCode = response.code();

                if (response.isSuccessful())
                {
                    String insertCommentsResponse = response.body();
                    if (insertCommentsResponse != null) {
                        // Only a body that matches this literal after trimming, ignoring case,
                        // counts as success; any other 2xx body reports "Adding Comment Failed.".
                        if (insertCommentsResponse.trim().equalsIgnoreCase("success|| Data inserted."))
                        {
                            onCommentsUploadFinishedListener.onCommentsUploadedToServerSuccessfully();
                        }else{
                            onCommentsUploadFinishedListener.onCommentsUploadToServerFailed("Adding Comment Failed.");
                        }
                    }else{
                        onCommentsUploadFinishedListener.onCommentsUploadToServerFailed("Adding Comment Failed.");
                    }

                }
                else
                {
                    // The status code goes in front of the message; for example, 500 gives "500 -
                    // Adding Comment Failed.".
                    onCommentsUploadFinishedListener.onCommentsUploadToServerFailed(statusCode + " - " + "Adding Comment Failed.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                // The throwable's message is passed on as it is and may be null, and the presenter
                // shows whatever it gets in its alert.
                onCommentsUploadFinishedListener.onCommentsUploadToServerFailed(t.getMessage());
            }


        });
    }
}
