/*
 * Holds the fixed texts shown while a PDF conversion, comment or attachment submission runs, and
 * when a comment is empty.
 */
package util.Constants;

public class AlertMessageConstants {

    public static final String ALERT_MESSAGE_CONVERTING_PDF = "Converting to PDF ...";
    public static final String ALERT_MESSAGE_EMPTY_COMMENT = "Please enter comment.";
    public static final String ALERT_MESSAGE_ADDING_COMMENT = "Adding Comment";
    public static final String ALERT_MESSAGE_SUBMITTING_ATTACHMENT = "Submitting ...";
}
