/*
 * Gives three different tags, so the caller of a confirmation dialog can tell whether it asked to
 * delete, submit or cancel uploading an attachment.
 */
package util.Constants;

/**
 * Contains tags related to Confirmation Dialog
 */
public class DialogTagConstants {

    public static final String TAG_DIALOG_CONFIRMATION_DELETE_ATTACHMENT = "tag_delete_attachment";
    public static final String TAG_DIALOG_CONFIRMATION_SUBMIT_ATTACHMENT = "tag_submit_attachment";
    public static final String TAG_DIALOG_CONFIRMATION_CANCEL_UPLOAD_ATTACHMENT = "tag_cancel_upload_attachment";
}
