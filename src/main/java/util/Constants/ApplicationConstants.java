/*
 * Defines the string codes used for notifications, flysheets, comments, date pickers and
 * attachments, plus four lookup collections keyed by a notification's response status. The static
 * block fills these collections once, when the class is first loaded, so they are complete before
 * any code reads them. The value map and the action map translate a status into a filter action
 * word. The color map gives each status an Android color resource id. The set marks the statuses
 * that count as already answered. Lookups are exact and case-sensitive, so a status spelled
 * differently from these constants yields null from the maps and false from the set.
 */
package util.Constants;

import com.cmic.wnl.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ApplicationConstants {
    public static final String DEFAULT_CURRENCY = "$";
    /**
     * A document address is appended after this prefix, so it becomes the value of the final url=
     * query parameter and the page opens as an embedded viewer.
     */
    public static final String WEB_VIEW_GOOGLE_DRIVE_PREFIX = "https://docs.google.com/gview?embedded=true&url=";
    public static final String DATA_TYPE_TEXT = "TEXT";
    public static final String DATA_TYPE_NUMBER = "NUMBER";
    // notification type
    public static final String NOTIFICATION_TYPE_FYI = "FYI";
    /**
     * These type codes and the response codes below are compared as plain strings, so they must
     * match the server's spelling exactly.
     */
    public static final String NOTIFICATION_TYPE_APPROVAL = "Approval";
    // notification status
    public static final String NOTIFICATION_RESPONSE_READ = "Read";
    /**
     * The six response constants are the keys of every map and of the set built in the static
     * block.
     */
    public static final String NOTIFICATION_RESPONSE_UNREAD = "Unread";
    public static final String NOTIFICATION_RESPONSE_APPROVED = "Approved";
    public static final String NOTIFICATION_RESPONSE_REJECTED = "Rejected";
    public static final String NOTIFICATION_RESPONSE_CLOSED = "Closed";
    public static final String NOTIFICATION_RESPONSE_REASSIGN = "Reassign";
    public static final String FLYSHEET_VIEW_MODE_TABULAR = "TABULAR";
    public static final String FLYSHEET_VIEW_MODE_FORM = "FORM";
    //private filters which will used to filter Notifications
    private static final String NOTIFICATION_FILTER_ACTION_APPROVE = "Approve";
    private static final String NOTIFICATION_FILTER_ACTION_CLOSE = "Close";
    private static final String NOTIFICATION_FILTER_ACTION_READ = "Read";
    private static final String NOTIFICATION_FILTER_ACTION_REASSIGN = "Reassign";
    private static final String NOTIFICATION_FILTER_ACTION_REJECT = "Reject";
    private static final String NOTIFICATION_FILTER_ACTION_UNREAD = "Unread";
    /**
     * These are the key names under which a comment's text, author and date are stored.
     */
    public static final String COMMENT_KEY_COMMENTS = "Comments";
    public static final String COMMENT_KEY_USER = "User";
    public static final String COMMENT_KEY_DATE = "Date";
    /**
     * These are a flysheet field's display type, either a pick list (LOV) or free input.
     */
    public static final String FLYSHEET_FILED_DISPLAY_TYPE_AS_LOV = "LOV";
    public static final String FLYSHEET_FILED_DISPLAY_TYPE_AS_INPUT = "INPUT";
    /**
     * These two tags tell which picker, start or end of the notification date range, reported a
     * chosen date.
     */
    public static final String DATE_PICKER_FROM = "From_Notification_Date";
    public static final String DATE_PICKER_TO = "To_Notification_Date";
    public static final String ATTACHMENT_MODE_CAMERA = "AttachmentCameraMode";
    public static final String ATTACHMENT_MODE_UPLOAD = "AttachmentUploadMode";
    public static final String FILE_EXTENSION_PNG = "png";
    public static final String FILE_EXTENSION_JPG = "jpg";
    public static final String FILE_EXTENSION_JPEG = "jpeg";
    public static final String FILE_EXTENSION_PDF = "pdf";
    public static final String FILE_EXTENSION_TEXT = "txt";
    public static final String FILE_EXTENSION_DOC = "doc";
    public static final String FILE_EXTENSION_DOCX = "docx";
    /**
     * These string modes sit apart from the int modes below: the strings are text values, while 0
     * and 1 compare as ints.
     */
    public static final String FLYSHEET_INSERT_MODE = "INSERT";
    public static final String FLYSHEET_UPDATE_MODE = "UPDATE";
    /**
     * This is the fallback privilege flag, the same letter as Constants.YES.
     */
    public static final String DEFAULT_GET_REASSIGN_BUTTON_PRIVILEGE = "Y";
    public static final int FLYSHEET_MODE_EDIT = 0;
    public static final int FLYSHEET_MODE_CREATE = 1;
    /**
     * The map goes from status to display word. For example, "Approved" maps to "Approve", while
     * "Reassign" maps to "Reassigned To ", which ends with a trailing space.
     */
    public static final Map<String, String> sNotificationStatusValueHashMap;
    /**
     * The values are color resource ids, not color values, so they must be resolved through a
     * Context before they can be drawn.
     */
    public static final Map<String, Integer> sNotificationStatusColorHashMap;
    /**
     * The set holds only Approved, Closed, Rejected and Reassign, never Read or Unread.
     */
    public static final Set<String> sFilteredNotificationResponse;
    /**
     * The map goes from status to action word, one entry per response constant.
     */
    public static final Map<String, String> sNotificationStatusActionHashMap;

    static {
        // The static block runs once per class load, and the final fields are assigned only here.
        sNotificationStatusValueHashMap = new HashMap<>();
        sNotificationStatusValueHashMap.put(NOTIFICATION_RESPONSE_READ, NOTIFICATION_FILTER_ACTION_READ);
        sNotificationStatusValueHashMap.put(NOTIFICATION_RESPONSE_UNREAD, NOTIFICATION_FILTER_ACTION_UNREAD);
        sNotificationStatusValueHashMap.put(NOTIFICATION_RESPONSE_APPROVED, NOTIFICATION_FILTER_ACTION_APPROVE);
        sNotificationStatusValueHashMap.put(NOTIFICATION_RESPONSE_CLOSED, NOTIFICATION_FILTER_ACTION_CLOSE);
        sNotificationStatusValueHashMap.put(NOTIFICATION_RESPONSE_REJECTED, NOTIFICATION_FILTER_ACTION_REJECT);
        // This is the only entry that differs from the action map, which gives "Reassign" for the
        // same key.
        sNotificationStatusValueHashMap.put(NOTIFICATION_RESPONSE_REASSIGN, "Reassigned To ");
        sNotificationStatusColorHashMap = new HashMap<>();
        sNotificationStatusColorHashMap.put(NOTIFICATION_RESPONSE_READ, R.color.status_read);
        sNotificationStatusColorHashMap.put(NOTIFICATION_RESPONSE_UNREAD, R.color.status_unread);
        sNotificationStatusColorHashMap.put(NOTIFICATION_RESPONSE_APPROVED, R.color.status_approved);
        sNotificationStatusColorHashMap.put(NOTIFICATION_RESPONSE_CLOSED, R.color.status_closed);
        sNotificationStatusColorHashMap.put(NOTIFICATION_RESPONSE_REJECTED, R.color.status_rejected);
        sNotificationStatusColorHashMap.put(NOTIFICATION_RESPONSE_REASSIGN, R.color.status_reassigned);
        // The double-brace initializer creates an anonymous HashSet subclass whose instance
        // initializer adds the four statuses.
        sFilteredNotificationResponse = new HashSet<String>() {{
            add(NOTIFICATION_RESPONSE_APPROVED);
            add(NOTIFICATION_RESPONSE_CLOSED);
            add(NOTIFICATION_RESPONSE_REJECTED);
            add(NOTIFICATION_RESPONSE_REASSIGN);
        }};

        // The map matches the value map key for key, except that Reassign maps to the plain word
        // "Reassign".
        sNotificationStatusActionHashMap = new HashMap<>();
        sNotificationStatusActionHashMap.put(NOTIFICATION_RESPONSE_READ, NOTIFICATION_FILTER_ACTION_READ);
        sNotificationStatusActionHashMap.put(NOTIFICATION_RESPONSE_UNREAD, NOTIFICATION_FILTER_ACTION_UNREAD);
        sNotificationStatusActionHashMap.put(NOTIFICATION_RESPONSE_APPROVED, NOTIFICATION_FILTER_ACTION_APPROVE);
        sNotificationStatusActionHashMap.put(NOTIFICATION_RESPONSE_CLOSED, NOTIFICATION_FILTER_ACTION_CLOSE);
        sNotificationStatusActionHashMap.put(NOTIFICATION_RESPONSE_REJECTED, NOTIFICATION_FILTER_ACTION_REJECT);
        sNotificationStatusActionHashMap.put(NOTIFICATION_RESPONSE_REASSIGN, NOTIFICATION_FILTER_ACTION_REASSIGN);
    }
}
