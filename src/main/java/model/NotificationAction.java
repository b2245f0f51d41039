package model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.Constants.ApplicationConstants;

/**
 * Model class used for holding Action Name (description) for all possible Notification Action IDs.
 * It is also used for binding and showing the list of possible status actions for each notification in the Notification details section.
 */
public final class NotificationAction {

	private String mActionId;
	private String mActionName;
    private boolean mIsChecked;

	/**
	 * Used to populate the list of Notification Action IDs and corresponding Notification Action Names (descriptions) depending on sNotificationStatusActionHashMap values.
	 * @return list of all notification actions, none of them checked
	 */
    public static List<NotificationAction> getAllNotificationActions() {
        // A new list and new objects are built on every call, so ticking an action in one list
        // never changes another.
        List<NotificationAction> notificationActionsList = new ArrayList<>();

		Map<String, String> notificationStatusActionHashMap = ApplicationConstants.sNotificationStatusActionHashMap;

		// Each id is a key of sNotificationStatusActionHashMap and the name is its mapped value. A
		// key missing from the map gives a null name, not an error.
		NotificationAction actionApproved = new NotificationAction("Approved", notificationStatusActionHashMap.get("Approved"), false);
        NotificationAction actionClosed = new NotificationAction("Closed", notificationStatusActionHashMap.get("Closed"), false);
        NotificationAction actionReassign = new NotificationAction("Reassign", notificationStatusActionHashMap.get("Reassign"), false);
        NotificationAction actionRejected = new NotificationAction("Rejected", notificationStatusActionHashMap.get("Rejected"), false);
        NotificationAction actionRead = new NotificationAction("Read", notificationStatusActionHashMap.get("Read"), false);
        NotificationAction actionUnread = new NotificationAction("Unread", notificationStatusActionHashMap.get("Unread"), false);

        // The insertion order here is the order in which the actions are listed. None of them
        // starts checked.
        notificationActionsList.add(actionApproved);
        notificationActionsList.add(actionClosed);
        notificationActionsList.add(actionReassign);
        notificationActionsList.add(actionRejected);
        notificationActionsList.add(actionRead);
        notificationActionsList.add(actionUnread);

        return notificationActionsList;
    }

    public NotificationAction(String actionId, String actionName, boolean isChecked) {
		this.mActionId = actionId;
		this.mActionName = actionName;
        mIsChecked = isChecked;
	}

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(String actionId) {
        this.mActionId = actionId;
    }

	public String getActionName() {
		return mActionName;
	}

	public void setActionName(String actionName) {
		this.mActionName = actionName;
	}

	public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }
}
