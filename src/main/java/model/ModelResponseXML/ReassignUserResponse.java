/*
 * Reads a WkfGetUserUserArray document into ReassignUser entries, whose elements repeat the root's
 * name directly beneath it.
 */
package model.ModelResponseXML;

import java.util.List;

import model.ReassignUser;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "WkfGetUserUserArray", strict = false)
public class ReassignUserResponse {

    /**
     * Unlike the other response lists here, required keeps its default of true and the root keeps
     * strict mode, so Simple treats the entries as mandatory and rejects unmatched elements
     * instead of skipping them.
     */
    @ElementList(name = "WkfGetUserUserArray", inline = true)
    private List<ReassignUser> mReassignUserList;

    private ReassignUserResponse() {
    }

    public ReassignUserResponse(List<ReassignUser> mReassignUserList) {
        this.mReassignUserList = mReassignUserList;
    }

    public List<ReassignUser> getReassignUserList() {
        return mReassignUserList;
    }

    public void setReassignUserList(List<ReassignUser> mReassignUserList) {
        this.mReassignUserList = mReassignUserList;
    }

}
