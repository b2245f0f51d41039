/*
 * Holds one comment's user name, timestamp and text as strings, mapped by Simple XML from a
 * CommentField element. Because the root is not strict and every element is optional, unknown
 * elements are ignored and absent ones leave their field null.
 */
package model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CommentField", strict = false)
public class Comments implements Cloneable, Serializable {

    @Element(name = "UserName", required = false)
    private String mCommentUsername;

    @Element(name = "DateTime", required = false)
    private String mCommentDateTime;

    @Element(name = "CommentText", required = false)
    private String mCommentText;

    /**
     * Gives Simple XML a no-argument constructor to build the object before it sets the annotated
     * fields; the annotation silences the unused warning.
     */
    @SuppressWarnings("unused")
    private Comments() {
    }

    public Comments(String commentUsername, String commentDateTime, String commentText) {
        mCommentUsername = commentUsername;
        mCommentDateTime = commentDateTime;
        mCommentText = commentText;
    }

    public String getCommentUsername() {
        return mCommentUsername;
    }

    public void setCommentUsername(String commentUsername) {
        this.mCommentUsername = commentUsername;
    }

    public String getCommentDateTime() {
        return mCommentDateTime;
    }

    public void setCommentDateTime(String commentDateTime) {
        this.mCommentDateTime = commentDateTime;
    }

    public String getCommentText() {
        return mCommentText;
    }

    public void setCommentText(String commentText) {
        this.mCommentText = commentText;
    }

}
