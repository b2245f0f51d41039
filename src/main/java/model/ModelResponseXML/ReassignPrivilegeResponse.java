/*
 * Plain holder for a reassign flag string with no XML annotations and no no-argument constructor;
 * it is set through its constructor or setter.
 */
package model.ModelResponseXML;

public class ReassignPrivilegeResponse {
    private String mReassignFlag;

    public ReassignPrivilegeResponse(String reassignFlag) {
        mReassignFlag = reassignFlag;
    }

    public String getReassignFlag() {
        return mReassignFlag;
    }

    public void setReassignFlag(String mReassignFlag) {
        this.mReassignFlag = mReassignFlag;
    }
}
