/*
 * Lists the web service paths as relative strings with no leading slash, so each must be joined to
 * a server base with a separator. Almost every operation comes as a pair with the same final
 * segment. The R12 variant sits under "resources/MSPluginWS" and the V10x variant under
 * "MSPlugin/MSPluginWS", so switching environment changes only the middle of the path. Login
 * flags, notification lists and settings, reassign users, responses, HTML bodies, comments,
 * flysheet structure and rows, field value lists, button privileges, approval attachments and
 * document upload all follow this pattern.
 */
package util.Constants;

public class URLConstants {

    /**
     * A V10x login request uses the second path, and its R12 counterpart differs only in the
     * middle segment.
     */
    public static final String FUNC_GET_R12_LOGIN_URL = "MSPluginWebService/resources/MSPluginWS/getWebServiceFlags";
    public static final String FUNC_GET_V10X_LOGIN_URL = "MSPluginWebService/MSPlugin/MSPluginWS/getWebServiceFlags";
    /**
     * This is the name of the query parameter that carries the request argument, as in ?param= on
     * the joined path.
     */
    public static final String DEFAULT_QUERY_PARAM = "param";
    /**
     * These two paths end in getNotificationList, which sets them apart from the getNtfList pair
     * below.
     */
    public static final String FUNC_GET_R12_NOTIFICATION_DATA = "MSPluginWebService/resources/MSPluginWS/getNotificationList";
    public static final String FUNC_GET_V10X_NOTIFICATION_DATA = "MSPluginWebService/MSPlugin/MSPluginWS/getNotificationList";
    /**
     * The DUMMY pair targets a different final segment, getNtfList, so it reaches a separate
     * service function.
     */
    public static final String FUNC_GET_R12_NOTIFICATION_DATA_DUMMY = "MSPluginWebService/resources/MSPluginWS/getNtfList";
    public static final String FUNC_GET_V10X_NOTIFICATION_DATA_DUMMY = "MSPluginWebService/MSPlugin/MSPluginWS/getNtfList";
    public static final String FUNC_GET_R12_REASSIGN_USER_DATA = "MSPluginWebService/resources/MSPluginWS/getNtfUsers";
    public static final String FUNC_GET_V10X_REASSIGN_USER_DATA = "MSPluginWebService/MSPlugin/MSPluginWS/getNtfUsers";
    public static final String FUNC_GET_R12_NOTIFICATION_SETTINGS = "MSPluginWebService/resources/MSPluginWS/getWkfNtfSetting";
    public static final String FUNC_GET_V10X_NOTIFICATION_SETTINGS = "MSPluginWebService/MSPlugin/MSPluginWS/getWkfNtfSetting";
    /**
     * Submitting a response uses notificationRespond, and the R12 and V10x paths are otherwise
     * built the same way.
     */
    public static final String FUNC_POST_R12_SUBMIT_NOTIFICATION_DATA = "MSPluginWebService/resources/MSPluginWS/notificationRespond";
    public static final String FUNC_POST_V10X_SUBMIT_NOTIFICATION_DATA = "MSPluginWebService/MSPlugin/MSPluginWS/notificationRespond";
    public static final String FUNC_GET_R12_NOTIFICATION_HTML_BODY = "MSPluginWebService/resources/MSPluginWS/getNotifHtmlBody";
    public static final String FUNC_GET_V10X_NOTIFICATION_HTML_BODY = "MSPluginWebService/MSPlugin/MSPluginWS/getNotifHtmlBody";
    public static final String FUNC_GET_R12_GET_USER_COMMENTS = "MSPluginWebService/resources/MSPluginWS/getUserComments";
    public static final String FUNC_GET_V10X_GET_USER_COMMENTS = "MSPluginWebService/MSPlugin/MSPluginWS/getUserComments";
    /**
     * Reading comments and inserting them are separate functions, getUserComments and
     * insertUserComments.
     */
    public static final String FUNC_GET_R12_INSERT_USER_COMMENTS = "MSPluginWebService/resources/MSPluginWS/insertUserComments";
    public static final String FUNC_GET_V10X_INSERT_USER_COMMENTS = "MSPluginWebService/MSPlugin/MSPluginWS/insertUserComments";
    public static final String FUNC_GET_R12_FLYSHEET_STRUCTURE = "MSPluginWebService/resources/MSPluginWS/getDistDetailsAsXml";
    public static final String FUNC_GET_V10X_FLYSHEET_STRUCTURE = "MSPluginWebService/MSPlugin/MSPluginWS/getDistDetailsAsXml";
    public static final String FUNC_GET_R12_GET_APPROVAL_ATTACHMENT = "MSPluginWebService/resources/MSPluginWS/getApprovalAttachment";
    public static final String FUNC_GET_V10X_GET_APPROVAL_ATTACHMENT = "MSPluginWebService/MSPlugin/MSPluginWS/getApprovalAttachment";
    /**
     * The flysheet insert, update and delete paths each end in their own function, one per row
     * operation.
     */
    public static final String FUNC_POST_R12_FLYSHEET_DATA_INSERTION = "MSPluginWebService/resources/MSPluginWS/insertFlysheetDetail";
    public static final String FUNC_POST_V10X_FLYSHEET_DATA_INSERTION = "MSPluginWebService/MSPlugin/MSPluginWS/insertFlysheetDetail";
    public static final String FUNC_POST_R12_FLYSHEET_DATA_UPDATION = "MSPluginWebService/resources/MSPluginWS/updateFlysheetDetail";
    public static final String FUNC_POST_V10X_FLYSHEET_DATA_UPDATION = "MSPluginWebService/MSPlugin/MSPluginWS/updateFlysheetDetail";
    public static final String FUNC_POST_R12_FLYSHEET_DATA_DELETION = "MSPluginWebService/resources/MSPluginWS/deleteFlysheetDetail";
    public static final String FUNC_POST_V10X_FLYSHEET_DATA_DELETION = "MSPluginWebService/MSPlugin/MSPluginWS/deleteFlysheetDetail";
    /**
     * The field value list path ends in getLovStmt and is paired like the rest.
     */
    public static final String FUNC_POST_R12_FLYSHEET_FIELD_LOV = "MSPluginWebService/resources/MSPluginWS/getLovStmt";
    public static final String FUNC_POST_V10X_FLYSHEET_FIELD_LOV = "MSPluginWebService/MSPlugin/MSPluginWS/getLovStmt";
    public static final String FUNC_GET_R12_BUTTON_PRIVILEGE = "MSPluginWebService/resources/MSPluginWS/getButtonPrivilege";
    public static final String FUNC_GET_V10X_BUTTON_PRIVILEGE = "MSPluginWebService/MSPlugin/MSPluginWS/getButtonPrivilege";
    /**
     * The upload path is the last pair and follows the same R12 and V10x layout.
     */
    public static final String FUNC_GET_R12_UPLOAD_DOCUMENT = "MSPluginWebService/resources/MSPluginWS/uploadDocument";
    public static final String FUNC_GET_V10X_UPLOAD_DOCUMENT = "MSPluginWebService/MSPlugin/MSPluginWS/uploadDocument";

}
