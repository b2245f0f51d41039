/*
 * Declares the Retrofit endpoints the app calls. Every method takes its full or relative path
 * through @Url, so one interface serves whatever base URL ApiClient built. Most reads are GETs
 * carrying one param query value; XML responses map to model classes, while String and
 * ResponseBody results come back raw. Writes use form fields, raw bodies or XML bodies with POST,
 * PUT or a DELETE that carries a body.
 */
package api;

import model.ModelResponseXML.CommentsResponse;
import model.ModelResponseXML.FlysheetStructureResponse;
import model.ModelResponseXML.LOVResponse;
import model.ModelResponseXML.NotificationBodyResponse;
import model.ModelResponseXML.NotificationResponse;
import model.ModelResponseXML.ReassignUserResponse;
import model.ModelResponseXML.UserResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * GET Request to check authentication
     */
    @GET
    public Call<UserResponse> getLoginResponse(@Url String url, @Query("param") String param);

    /**
     * Two overloads: this one adds the query and a no-cache header, and the next fetches an
     * attachment URL exactly as given.
     */
    @Headers("Cache-Control: no-cache")
    @GET
    public Call<ResponseBody> getApprovalAttachmentData(@Url String url,
                                                        @Query("param") String param);

    @GET
    public Call<ResponseBody> getApprovalAttachmentData(@Url String url);

    /**
     * Fetches the root and returns its body as plain text through the scalars converter. The
     * leading slash resolves against the host, so any path in the base URL is dropped.
     */
    @GET("/")
    public Call<String> getIp();

    @GET
    public Call<NotificationResponse> getNotificationData(@Url String url,
                                                          @Query("param") String param);

    @POST
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<String> insertCommentsToServer(@Url String url,
                                        @Field("username") String username,
                                        @Field("password") String password,
                                        @Field("docOraseq") String docOraseq,
                                        @Field("insertDate") String insertDate,
                                        @Field("commentText") String commentText);

    @Headers("Accept: application/xml")
    @GET
    Call<NotificationResponse> getNotificationListData(@Url String url, @Query("param") String param);


    @POST
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<String> submitNotificationToServer(@Url String url,
                                            @Body RequestBody requestBody);

    @POST
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<String> uploadDocumentToServer(@Url String url,
                                        @Field("username") String username,
                                        @Field("password") String password,
                                        @Field("documentId") String documentId,
                                        @Field("documentTypeId") String documentTypeId,
                                        @Field("fileName") String fileName,
                                        @Field("encodedData") String documentEncodedData);

    @GET
    public Call<CommentsResponse> getUserComments(@Url String url,
                                                  @Query("param") String param);

    @GET
    public Call<NotificationBodyResponse> getNotificationBody(@Url String url,
                                                             @Query("param") String param);

    /**
     * POST with an XML body; the LOVResponse result is parsed by the SimpleXML converter.
     */
    @POST
    @Headers("Content-Type: application/xml")
    Call<LOVResponse> getFlysheetFieldLOV(@Url String url, @Body RequestBody requestBody);

    @GET
    public Call<FlysheetStructureResponse> getFlysheetStructure(@Url String url,
                                                                @Query("param") String param);

    @POST
    @Headers("Content-Type: application/xml")
    Call<String> insertFlysheetData(@Url String url, @Body RequestBody requestBody);

    @PUT
    @Headers("Content-Type: application/xml")
    Call<String> updateFlysheetData(@Url String url, @Body RequestBody requestBody);

    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type: application/xml")
    Call<String> deleteFlysheetData(@Url String url, @Body RequestBody requestBody);

    @GET
    public Call<ReassignUserResponse> getReassignUserData(@Url String url,
                                                          @Query("param") String param);


    @GET
    public Call<NotificationResponse> getNotificationDummyData(@Url String url,
                                                               @Query("param") String param);

    /**
     * Returned as a String, so the caller parses the payload itself.
     */
    @GET
    public Call<String> getNotificationSettings(@Url String url,
                                                @Query("param") String param);

    @GET
    public Call<String> getButtonPrivilege(@Url String url,
                                           @Query("param") String param);

}
