package model;

/**
 * HTTP status code and body text of one server reply.
 */
public class ApiResponse {

    private int mStatusCode;
    private String mResponse;

    public ApiResponse(int statusCode, String response) {
        mStatusCode = statusCode;
        mResponse = response;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getResponse() {
        return mResponse;
    }
}
