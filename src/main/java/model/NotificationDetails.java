package model;

import java.util.List;
import java.util.Map;

/**
 * Model class for Notification Field Details (header, flysheet and list of values).
 * This class is used for storing notification details (header) and values (list of values).
 */
public class NotificationDetails {

	/**
	 * The constructor compares these headers ignoring case.
	 */
	public static final String HEADER_SHOW_DOCUMENT = "Show Document";
	public static final String HEADER_IMAGE = "Image";
	public static final String HEADER_INVOICE = "Invoice Header";
	public static final String HEADER_DISTRIBUTIONS = "Distributions";
	public static final String HEADER_ATTACHMENTS = "Attachments";
	public static final String HEADER_DOCUMENT_DETAILS = "Document Details";

	/**
	 * The constructor does not set this map, so it stays null until setFlysheetFieldsMap is
	 * called.
	 */
	private Map<String, FlysheetFields> mFlysheetFieldsMap;
	//Header of this notification details group.
	private String mNotificationHeader;
	//List of corresponding notification values.
    private List<NotificationDetailsGroup> mNotificationDetailsGroupList;
    //Indicates whether this notification is a flysheet.
	private boolean mIsFlysheet;
    // Contains the ORASEQ value for this flysheet.
	private String mFlysheetOraseq;
    //Indicates whether this flysheet is editable.
	private boolean mIsFlysheetEditable;

	//List of all known notification fields for this flysheet.
    private List<List<FlysheetFieldValue>> mFlysheetFieldValueList;
	//Indicates whether this flysheet is shown in horizontal or vertical alignmentTypes.
    private boolean mIsInFormView;

	//Set depending on whether we want this header to be expanded by default.
	private boolean mIsExpanded;

	/**
	 * Constructor for populating notification details group.
	 * Invoice and document details headers are expanded by default.
     */
	public NotificationDetails(String notificationHeader, List<NotificationDetailsGroup> notificationDetailsGroupList, boolean isFlysheet, String flysheetOraseq, boolean isFlysheetEditable,
							   List<List<FlysheetFieldValue>> flysheetFieldValueList) {
		// The header must not be null, because it is dereferenced by equalsIgnoreCase below.
		this.mNotificationHeader = notificationHeader;
		this.mNotificationDetailsGroupList = notificationDetailsGroupList;
        this.mIsFlysheet = isFlysheet;
        this.mFlysheetOraseq = flysheetOraseq;
        this.mIsFlysheetEditable = isFlysheetEditable;
        // The lists are kept as passed, not copied, so later changes made by the caller show up
        // here.
        this.mFlysheetFieldValueList = flysheetFieldValueList;

		// Only these two headers start expanded. All other headers, and the form view flag, start
		// false.
		if (mNotificationHeader.equalsIgnoreCase(HEADER_INVOICE) || mNotificationHeader.equalsIgnoreCase(HEADER_DOCUMENT_DETAILS)) {
			mIsExpanded = true;
		}
	}



	public String getNotificationHeader() {
		return mNotificationHeader;
	}

	/**
	 * Changing the header later does not re-evaluate the expanded state set in the constructor.
	 */
	public void setNotificationHeader(String mNotificationHeader) {
		this.mNotificationHeader = mNotificationHeader;
	}

	public List<NotificationDetailsGroup> getNotificationDetailsGroupList() {
		return mNotificationDetailsGroupList;
	}

	public void setNotificationDetailsGroupList(List<NotificationDetailsGroup> mNotificationDetailsGroup) {
		this.mNotificationDetailsGroupList = mNotificationDetailsGroup;
	}

	/**
	 * Indicates whether this notification is a flysheet.
     */
	public boolean isFlysheet() {
		return mIsFlysheet;
	}

	public void setFlysheet(boolean isFlysheet) {
		this.mIsFlysheet = isFlysheet;
	}

	/**
	 * Contains the ORASEQ value for this flysheet.
     */
	public String getFlysheetOraseq() {
		return mFlysheetOraseq;
	}

	public void setFlysheetOraseq(String orasequence) {
		this.mFlysheetOraseq = orasequence;
	}

    /**
     * Indicates whether this flysheet is editable.
     */
    public boolean isFlysheetEditable() {
        return mIsFlysheetEditable;
    }

    public void setFlysheetEditable(boolean isFlysheetEditable) {
        this.mIsFlysheetEditable = isFlysheetEditable;
    }

    /**
     * Get a list of all known notification fields for this flysheet.
     */
	public List<List<FlysheetFieldValue>> getFlysheetFieldValueList() {
		return mFlysheetFieldValueList;
	}

	public void setFlysheetFieldValueList(List<List<FlysheetFieldValue>> mFlysheetFormItemList) {
		this.mFlysheetFieldValueList = mFlysheetFormItemList;
	}

	/**
	 * Indicates whether this flysheet is shown in horizontal or vertical alignmentTypes.
     */
	public boolean isInFormView() {
		return mIsInFormView;
	}

	public void setInFormView(boolean isInFormView) {
		this.mIsInFormView = isInFormView;
	}

	public boolean isExpanded() {
		return mIsExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.mIsExpanded = isExpanded;
	}

    /**
     * Flysheet fields for this notification.
     */
	public Map<String, FlysheetFields> getFlysheetFieldsMap() {
		return mFlysheetFieldsMap;
	}

	public void setFlysheetFieldsMap(Map<String, FlysheetFields> mFieldsMap) {
		this.mFlysheetFieldsMap = mFieldsMap;
	}
}
