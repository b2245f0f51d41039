/*
 * Turns each WkfNotifUser child of a WkfNotifUserArray document into a Notification; the list is
 * null rather than empty when no such entries appear.
 */
package model.ModelResponseXML;

import java.util.List;

import model.Notification;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "WkfNotifUserArray", strict = false)
public class NotificationResponse {
    @ElementList(name = "WkfNotifUser", inline = true, required = false)
    private List<Notification> mNotificationList;

    public List<Notification> getNotificationList() {
        return mNotificationList;
    }

    public void setNotificationList(List<Notification> mNotificationList) {
        this.mNotificationList = mNotificationList;
    }
}
