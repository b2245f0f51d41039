/*
 * Maps one WkfGetUserUser XML element to a user id and a user name. Both child elements are
 * required, so deserialization fails when either is missing, while unknown elements are ignored
 * because the root is not strict.
 */
package model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "WkfGetUserUser", strict = false)
public class ReassignUser implements Serializable {

	@Element(name = "wkfNtfUserId")
	private String mReassignUserId;

	@Element(name = "wkfNtfUserName")
	private String mReassignUsername;

	/**
	 * Lets the XML deserializer create an instance before setting both fields by reflection.
	 */
	private ReassignUser() {
	}

	public ReassignUser(String reassignUserId, String reassignUsername) {
		mReassignUserId = reassignUserId;
		mReassignUsername = reassignUsername;
	}

	public String getReassignUserId() {
		return mReassignUserId;
	}

	public void setReassignUserId(String reassignUserId) {
		this.mReassignUserId = reassignUserId;
	}

	public String getReassignUsername() {
		return mReassignUsername;
	}

	public void setReassignUsername(String reassignUsername) {
		this.mReassignUsername = reassignUsername;
	}

}
