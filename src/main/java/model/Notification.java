/*
 * Holds one workflow notification, filled either by the Simple XML deserializer from a
 * WkfNotifUser element or by the all-fields constructor. The annotated fields map XML child
 * elements. Unknown elements are skipped because the root is not strict, and only the notification
 * id must be present. The other fields carry client-side state that the XML never sets: the body
 * fetched separately, the reassignment target, the read, downloaded and submit flags, and the
 * chosen response, which starts as Unread. The static comparator orders notifications newest first
 * by begin date and puts those whose converted date is null ahead of the rest.
 */
package model;

import java.io.Serializable;
import java.util.Comparator;

import model.ModelResponseXML.FlysheetResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import util.DateUtils;

/**
 * Model class for Notifications.
 */
@Root(name = "WkfNotifUser", strict = false)
public class Notification implements Serializable {

	/**
	 * Required, so deserializing an element that lacks wkfNotificationId fails. Every other mapped
	 * element may be absent, which leaves its field null.
	 */
	@Element(name = "wkfNotificationId", required = true)
	private String mNotificationId;
	@Element(name = "wkfNotificationType", required = false)
	private String mNotificationType;
	@Element(name = "wkfAccessKey", required = false)
	private String mNotificationAccessKey;
	@Element(name = "wkfSubject", required = false)
	private String mNotificationSubject;
	@Element(name = "wkfUserComment", required = false)
	private String mNotificationUserComment;
	/**
	 * Kept as the raw text from the XML. NotificationDateComparator parses it with the pattern
	 * yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ, so sort order depends on the text arriving in that shape.
	 */
	@Element(name = "wkfBeginDate", required = false)
	private String mNotificationBeginDate;
	@Element(name = "wkfMessageType", required = false)
	private String mNotificationMessageType;
	@Element(name = "wkfImgdDocumentOraseq", required = false)
	private String mNotificationDocumentOraseq;
	@Element(name = "wkfItemKey", required = false)
	private String mNotificationItemKey;

	//getNotificationBody result
	private String mNotificationBody;
    //Used to indicate the value of reassigned userId used in Reassign notification action.
	private String mNotificationReassignedUserId;
    //Used to indicate the value of reassigned username used in Reassign notification action.
	private String mNotificationReassignedUsername;
    //Used to indicate whether to show the notification in UI in Unread section (if false) or Read section (if true).
	private boolean mNotificationIsRead;
    //Used to indicate the body of the notification was already downloaded from the server (if true)
	private boolean mNotificationBodyIsDownloaded;
    //Used to indicate that this notification action has to be submitted to the server (if true) or that there is no action to be submitted to the server (if false).
	private boolean mNotificationIsToBeSubmitted;

	/**
	 * Nested flysheet payload read from the wkfNotificationFlysheets element; it stays null when
	 * that element is absent.
	 */
	@Element(name = "wkfNotificationFlysheets", required = false)
	private FlysheetResponse mFlysheetResponse;

    /**
     * Starts as Unread only for instances made through the private constructor, because the public
     * constructor overwrites it with whatever it is given, null included.
     */
    private String mNotificationResponse = "Unread";

	/**
	 * No-argument constructor for the XML deserializer, which then fills the annotated fields by
	 * reflection. The unannotated fields keep their defaults: false for the flags and null for the
	 * strings other than the response.
	 */
	private Notification() {
	}

	/**
	 * Rebuilds a notification with every mapped and local field except the flysheet payload, which
	 * stays null until setFlysheetResponse is called.
	 */
	public Notification(String notificationId, String notificationType, String notificationAccessKey, String notificationSubject, String notificationUserComment,
						String notificationBeginDate, String notificationMessageType, String notificationDocumentOraseq, String notificationItemKey, String notificationResponse,
						String notificationBody, String notificationReassignedUserId, String notificationReassignedUsername, boolean isNotificationRead, boolean isNotificationBodyDownloaded,
						boolean isNotificationToBeSubmitted) {
		mNotificationId = notificationId;
		mNotificationType = notificationType;
		mNotificationAccessKey = notificationAccessKey;
		mNotificationSubject = notificationSubject;
		mNotificationUserComment = notificationUserComment;
		mNotificationBeginDate = notificationBeginDate;
		mNotificationMessageType = notificationMessageType;
		mNotificationDocumentOraseq = notificationDocumentOraseq;
		mNotificationItemKey = notificationItemKey;
		mNotificationResponse = notificationResponse;
		mNotificationBody = notificationBody;
		mNotificationReassignedUserId = notificationReassignedUserId;
		mNotificationReassignedUsername = notificationReassignedUsername;
		mNotificationIsRead = isNotificationRead;
		mNotificationBodyIsDownloaded = isNotificationBodyDownloaded;
		mNotificationIsToBeSubmitted = isNotificationToBeSubmitted;
	}

	public String getNotificationId() {
		return mNotificationId;
	}

	public void setNotificationId(String notificationId) {
		this.mNotificationId = notificationId;
	}

	public String getNotificationType() {
		return mNotificationType;
	}

	public void setNotificationType(String notificationType) {
		this.mNotificationType = notificationType;
	}

	public String getNotificationAccessKey() {
		return mNotificationAccessKey;
	}

	public void setNotificationAccessKey(String notificationAccessKey) {
		this.mNotificationAccessKey = notificationAccessKey;
	}

	public String getNotificationSubject() {
		return mNotificationSubject;
	}

	public void setNotificationSubject(String notificationSubject) {
		this.mNotificationSubject = notificationSubject;
	}

	public String getNotificationUserComment() {
		return mNotificationUserComment;
	}

	public void setNotificationUserComment(String notificationUserComment) {
		this.mNotificationUserComment = notificationUserComment;
	}

	public String getNotificationBeginDate() {
		return mNotificationBeginDate;
	}

	public void setNotificationBeginDate(String notificationBeginDate) {
		this.mNotificationBeginDate = notificationBeginDate;
	}

	public String getNotificationMessageType() {
		return mNotificationMessageType;
	}

	public void setNotificationMessageType(String notificationMessageType) {
		this.mNotificationMessageType = notificationMessageType;
	}

	public String getNotificationDocumentOraseq() {
		return mNotificationDocumentOraseq;
	}

	public void setNotificationDocumentOraseq(String notificationDocumentOraseq) {
		this.mNotificationDocumentOraseq = notificationDocumentOraseq;
	}

	public String getNotificationItemKey() {
		return mNotificationItemKey;
	}

	public void setNotificationItemKey(String notificationItemKey) {
		this.mNotificationItemKey = notificationItemKey;
	}

	public String getNotificationResponse() {
		return mNotificationResponse;
	}

	public void setNotificationResponse(String notificationResponse) {
		this.mNotificationResponse = notificationResponse;
	}

	public String getNotificationBody() {
		return mNotificationBody;
	}

	public void setNotificationBody(String notificationBody) {
		this.mNotificationBody = notificationBody;
	}

	public String getNotificationReassignedUserId() {
		return mNotificationReassignedUserId;
	}

	public void setNotificationReassignedUserId(String notificationReassignedUserId) {
		this.mNotificationReassignedUserId = notificationReassignedUserId;
	}

	public String getNotificationReassignedUsername() {
		return mNotificationReassignedUsername;
	}

	public void setNotificationReassignedUsername(String notificationReassignedUsername) {
		this.mNotificationReassignedUsername = notificationReassignedUsername;
	}

	public boolean isNotificationIsRead() {
		return mNotificationIsRead;
	}

	public void setNotificationIsRead(boolean isNotificationIsRead) {
		this.mNotificationIsRead = isNotificationIsRead;
	}

	public boolean isNotificationBodyIsDownloaded() {
		return mNotificationBodyIsDownloaded;
	}

	public void setNotificationBodyIsDownloaded(boolean isNotificationBodyIsDownloaded) {
		this.mNotificationBodyIsDownloaded = isNotificationBodyIsDownloaded;
	}

	public boolean isNotificationIsToBeSubmitted() {
		return mNotificationIsToBeSubmitted;
	}

	public void setNotificationIsToBeSubmitted(boolean isNotificationIsToBeSubmitted) {
		this.mNotificationIsToBeSubmitted = isNotificationIsToBeSubmitted;
	}

	public FlysheetResponse getFlysheetResponse() {
		return mFlysheetResponse;
	}

	public void setFlysheetResponse(FlysheetResponse flysheetResponse) {
		this.mFlysheetResponse = flysheetResponse;
	}

	/**
	 * Shared comparator with no state, for sorting notifications. It converts both begin dates on
	 * every comparison, so a sort reparses each date once for each comparison it takes part in.
	 */
	public static Comparator<Notification> NotificationDateComparator = new Comparator<Notification>() {

		public int compare(Notification notification1, Notification notification2) {
			String notificationDate1 = notification1.getNotificationBeginDate();
			String notificationDate2 = notification2.getNotificationBeginDate();

			// Reformats to yyyyMMddHHmmss, fixed-width digits running from year down to second.
			// That lets the plain String comparison below follow time order.
			notificationDate1 = DateUtils.convertedFormattedDate(notificationDate1, DateUtils.getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ"), DateUtils.getSimpleDateFormat("yyyyMMddHHmmss"));
			// With both dates converted, the compareTo arguments are swapped so later dates come
			// first. Two nulls count as equal. With one null, the null side sorts first: a null
			// date1 gives -1 and a null date2 gives 1. For example, two converted strings that
			// first differ in their hour digits put the one with the larger hour ahead.
			notificationDate2 = DateUtils.convertedFormattedDate(notificationDate2, DateUtils.getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ"), DateUtils.getSimpleDateFormat("yyyyMMddHHmmss"));


			//Descending order
			if (notificationDate1 != null && notificationDate2 != null)
				return notificationDate2.compareTo(notificationDate1);
			else if (notificationDate1 == null && notificationDate2 == null)
				return 0;
			else
				return notificationDate2 == null ? 1 : -1;
		}
	};
}
