/*
 * Pairs one detail title with its value for display in a notification details section. Both
 * getters pass the stored text through StringUtils.removeNullStrings, so callers always read the
 * cleaned form. The constructor and setters store their input unchanged, so the fields themselves
 * may still hold null or uncleaned text.
 */
package model;

import util.StringUtils;

/**
 * Model class for Notification Details Group (header and corresponding values).
 */
public class NotificationDetailsGroup {

    private String mNotificationDetailTitle;
    private String mNotificationDetailValue;

    public NotificationDetailsGroup(String notificationDetailTitle, String notificationDetailValue) {
        this.mNotificationDetailTitle = notificationDetailTitle;
        this.mNotificationDetailValue = notificationDetailValue;
    }

    public String getNotificationDetailTitle() {
        return StringUtils.removeNullStrings(mNotificationDetailTitle);
    }

    public void setNotificationDetailTitle(String detailTitle) {
        this.mNotificationDetailTitle = detailTitle;
    }

    public String getNotificationDetailValue() {
        return StringUtils.removeNullStrings(mNotificationDetailValue);
    }

    public void setNotificationDetailValue(String detailValue) {
        this.mNotificationDetailValue = detailValue;
    }

}
