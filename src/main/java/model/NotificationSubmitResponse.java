/*
 * Carries the outcome of submitting one notification: the notification id it refers to, a
 * description, an error message and a status string. No field is derived from another, and the
 * class applies no rule linking status to error message. A caller telling success from failure
 * must inspect those values itself.
 */
package model;

public class NotificationSubmitResponse {


    private String mNotificationId;
    private String mResponseDescription;
    private String mErrorMessage;
    private String mStatus;

    /**
     * All four values are stored unchecked, so any of them may be null.
     */
    public NotificationSubmitResponse(String notificationId, String responseDescription, String errorMessage, String status) {
        mNotificationId = notificationId;
        mResponseDescription = responseDescription;
        mErrorMessage = errorMessage;
        mStatus = status;
    }

    public String getNotificationId() {
        return mNotificationId;
    }

    public void setNotificationId(String mNotificationId) {
        this.mNotificationId = mNotificationId;
    }

    public String getResponseDescription() {
        return mResponseDescription;
    }

    public void setResponseDescription(String mResponseDescription) {
        this.mResponseDescription = mResponseDescription;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
