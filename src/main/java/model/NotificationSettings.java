/*
 * Stores three string flags and reads them back unchanged. Nothing here parses, validates or
 * defaults them, so their allowed values and meanings are set by the code that builds and reads
 * this object.
 */
package model;

public class NotificationSettings {

	private String mApproveCommentFlag;
	private String mRejectCommentFlag;
	private String mReadNtfBodyFlag;

	/**
	 * Arguments are kept exactly as given, null included; no default replaces a missing flag.
	 */
	public NotificationSettings(String approveCommentFlag, String rejectCommentFlag, String readNtfBodyFlag) {
		this.mApproveCommentFlag = approveCommentFlag;
		this.mRejectCommentFlag = rejectCommentFlag;
		mReadNtfBodyFlag = readNtfBodyFlag;
	}


	public String getApproveCommentFlag() {
		return mApproveCommentFlag;
	}

	public void setApproveCommentFlag(String mApproveCommentFlag) {
		this.mApproveCommentFlag = mApproveCommentFlag;
	}

	public String getRejectCommentFlag() {
		return mRejectCommentFlag;
	}

	public void setRejectCommentFlag(String mRejectCommentFlag) {
		this.mRejectCommentFlag = mRejectCommentFlag;
	}

	public String getReadNtfBodyFlag() {
		return mReadNtfBodyFlag;
	}

	public void setReadNtfBodyFlag(String mReadNtfBodyFlag) {
		this.mReadNtfBodyFlag = mReadNtfBodyFlag;
	}
}
