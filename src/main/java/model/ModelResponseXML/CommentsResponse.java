/*
 * Maps an XML CommentDetails document onto a flysheet name and a list of Comments entries using
 * Simple XML. Unknown elements are skipped because strict is false, and both fields stay null when
 * their elements are absent.
 */
package model.ModelResponseXML;

import java.util.List;

import model.Comments;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CommentDetails", strict = false)
public class CommentsResponse {
    @Element(name = "FlysheetName", required = false)
    private String mFlysheetName;

    /**
     * Inline means each CommentDetails entry sits directly under the root with no wrapper element,
     * so the entries share the root's element name.
     */
    @ElementList(name = "CommentDetails", inline = true, required = false)
    private List<Comments> mCommentsList;

    private CommentsResponse() {
    }

    public CommentsResponse(List<Comments> commentsList, String flysheetName) {
        mCommentsList = commentsList;
        mFlysheetName = flysheetName;
    }

    public List<Comments> getCommentsList() {
        return mCommentsList;
    }

    public void setCommentsList(List<Comments> mCommentsList) {
        this.mCommentsList = mCommentsList;
    }

    public String getFlysheetName() {
        return mFlysheetName;
    }

    public void setFlysheetName(String mFlysheetName) {
        this.mFlysheetName = mFlysheetName;
    }
}
