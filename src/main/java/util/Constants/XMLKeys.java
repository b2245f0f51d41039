package util.Constants;

/**
 * Tag and key names for reading and building the web-service XML. XML names are case-sensitive, so
 * each value must match the service's element name exactly, letter case included.
 */
public class XMLKeys {

    /**
     * Each group is an abstract nested class holding only constants. It cannot be instantiated
     * directly, and its keys are read through the class name.
     */
    public static abstract class UploadDocumentResponseXMLKeys {

        //response passed to Document upload response
        public static final String KEY_UPLOAD_DOCUMENT_ORASEQ = "imgDocumentOraseq";
        //user passed to Document upload response
        public static final String KEY_UPLOAD_DOCUMENT_USER = "ImageDocumentUploadUser";
        //response description passed to Document upload response
        public static final String KEY_UPLOAD_DOCUMENT_RESPONSE_DESCRIPTION = "responseDescription";


    }

    public static abstract class FlysheetFieldLOVXMLKeys {

        /**
         * Keys read from each LOV entry of the Field_LOV response.
         */
        public static final String KEY_FIELD_LOV_CODE = "LOVCode";
        public static final String KEY_FIELD_LOV_DESCRIPTION = "LOVDescription";
        /**
         * This tag has an underscore ("LOVSort_Order"), unlike the other LOV tags.
         */
        public static final String KEY_FIELD_LOV_SORT_ORDER = "LOVSort_Order";

        //LOV field root passed to Field_LOV function
        public static final String KEY_FIELD_LOV_FIELD_ROOT = "LOVField";
        //Array response passed to Field_LOV function
        public static final String KEY_FIELD_LOV_RESPONSE = "LOVFields";
    }

    /**
     * KEY_FLYSHEET_NAME here holds the same string as FlysheetStructureXMLKeys.KEY_FLYSHEET_NAME.
     * The two are separate constants, so changing one does not change the other.
     */
    public static abstract class CommentsXMLKeys {
        //Comment details are returned with this key from Get Flysheet Comments Response
        public static final String KEY_COMMENTS_DETAILS = "CommentDetails";
        //Comment Date & Time key from Get Flysheet Comments Response
        public static final String KEY_COMMENT_DATE_TIME = "DateTime";
        //Comment field key from Get Flysheet Comments Response
        public static final String KEY_COMMENT_FIELD = "CommentField";
        //Comment text key from Get Flysheet Comments Response
        public static final String KEY_COMMENT_TEXT = "CommentText";
        //Comment user name key from Get Flysheet Comments Response
        public static final String KEY_COMMENT_USERNAME = "UserName";
        //Comment Flysheet name key from Get Flysheet Comments Response
        public static final String KEY_FLYSHEET_NAME = "FlysheetName";

    }

    public static abstract class FlysheetStructureXMLKeys {

        public static final String KEY_FLYSHEET_COLUMN = "FlysheetColumn";

        public static final String KEY_FLYSHEET_NAME = "FlysheetName";

        public static final String KEY_FLYSHEET_FIELD = "FlysheetField";
        //Flysheet related Root keys
        public static final String KEY_FLYSHEET_DETAILS = "FlysheetDetails";
        /**
         * Per-field attribute tags. Each begins with "FlysheetField" except
         * KEY_FLYSHEET_FIELD_KEY_FLAG.
         */
        public static final String KEY_FLYSHEET_FIELD_TITLE = "FlysheetFieldTitle";
        public static final String KEY_FLYSHEET_FIELD_DATA_TYPE = "FlysheetFieldDataType";
        public static final String KEY_FLYSHEET_FIELD_MAX_LENGTH = "FlysheetFieldMaxLength";
        public static final String KEY_FLYSHEET_FIELD_DECIMAL_PLACES = "FlysheetFieldDecimalPlaces";
        public static final String KEY_FLYSHEET_FIELD_REQ_FLAG = "FlysheetFieldReqFlag";
        public static final String KEY_FLYSHEET_FIELD_CASE_FLAG = "FlysheetFieldCaseFlag";
        public static final String KEY_FLYSHEET_FIELD_CURRENCY_FLAG = "FlysheetFieldCurrencyFlag";
        public static final String KEY_FLYSHEET_FIELD_DEFAULT_VAL = "FlysheetFieldDefaultVal";
        public static final String KEY_FLYSHEET_FIELD_DISPLAY_TYPE = "FlysheetFieldDisplayType";
        public static final String KEY_FLYSHEET_FIELD_DISPLAY_ORDER = "FlysheetFieldDisplayOrder";
        public static final String KEY_FLYSHEET_FIELD_DISPLAY_ONLY_FLAG = "FlysheetFieldDisplayOnlyFlag";
        public static final String KEY_FLYSHEET_FIELD_HIDDEN_FLAG = "FlysheetFieldHiddenFlag";
        public static final String KEY_FLYSHEET_FIELD_UPDATE_FLAG = "FlysheetFieldUpdateFlag";
        public static final String KEY_FLYSHEET_FIELD_UPDATE_NULL = "FlysheetFieldUpdateNull";
        /**
         * The tag is "FlysheetKeyFlag", without the "Field" part the constant name suggests, so it
         * cannot be derived from the name.
         */
        public static final String KEY_FLYSHEET_FIELD_KEY_FLAG = "FlysheetKeyFlag";
        public static final String KEY_FLYSHEET_FIELD_LOV_CODE_SIZE = "FlysheetFieldLovCodeSize";
        /**
         * These tags write "LOV" in upper case, while KEY_FLYSHEET_FIELD_LOV_CODE_SIZE writes
         * "Lov". Each spelling must stay as written.
         */
        public static final String KEY_FLYSHEET_FIELD_LOV_ORASEQ = "FlysheetFieldLOVOraseq";
        public static final String KEY_FLYSHEET_FIELD_LOV_PARAMS = "FlysheetFieldLOVParams";
        //Flysheets LOV Params root keys
        public static final String KEY_FLYSHEET_FIELD_LOV_PARAM_FIELD = "FlysheetFieldLOVParamField";
        public static final String KEY_FLYSHEET_FIELD_LOV_PARAM_FIELD_VAL = "FlysheetFieldLOVParamFieldVal";
        public static final String KEY_FLYSHEET_FIELD_LOV_PARAM_ORDER = "FlysheetFieldLOVParamOrder";


    }

    public static abstract class NotificationSubmitResponseXMLKeys {
        //Accept_Reject_Notification Output submit data responses
        public static final String KEY_NOTIFICATION_SUBMIT_NTF_ID = "wkfNtfId";
        /**
         * The prefix case differs within this group: "Wkf" on the user tag, "wkf" on the id,
         * status, description and error tags.
         */
        public static final String KEY_NOTIFICATION_SUBMIT_NTF_USER = "WkfAcceptRejectNtfUser";
        public static final String KEY_NOTIFICATION_SUBMIT_NTF_STATUS = "wkfNtfStatus";
        /**
         * Same string as NotificationSettingsXMLKeys.KEY_SETTINGS_RESPONSE_DESCRIPTION, so both
         * responses carry the description under one tag name.
         */
        public static final String KEY_NOTIFICATION_SUBMIT_NTF_RESPONSE_DESCRIPTION = "wkfNtfRespdescription";
        public static final String KEY_NOTIFICATION_SUBMIT_ERROR_MESSAGE = "wkfNtfErrormsg";
    }

    public static abstract class NotificationBodyDecryptedXMLKeys {

        //Keys used for extracting the data from decrypted notification body
        public static final String KEY_FLYSHEET_ORASEQ = "FlysheetOraseq";
        public static final String KEY_FLYSHEET_DETAILS_DESC = "FlysheetDetailsDesc";
        public static final String KEY_FLYSHEET_STRUCTURE = "FlysheetStructure";
        /**
         * Same string as FlysheetStructureXMLKeys.KEY_FLYSHEET_FIELD.
         */
        public static final String KEY_FLYSHEET_FIELD = "FlysheetField";

        //Notification details data
        public static final String KEY_NOTIFICATION_DETAILS = "NotificationDetails";
        public static final String KEY_NOTIFICATION_DETAILS_GROUP = "NotificationDetailsGroup";
        public static final String KEY_NOTIFICATION_DETAILS_TITLE = "NotificationDetailsTitle";
        public static final String KEY_NOTIFICATION_DETAILS_VALUE = "NotificationDetailsValue";

        //Flysheet details data
        public static final String KEY_FLYSHEET_DETAILS_TITLE = "FlysheetDetailsTitle";
        public static final String KEY_FLYSHEET_DETAILS_VALUE = "FlysheetDetailsValue";
        public static final String KEY_FLYSHEET_DETAILS_NAME = "FlysheetDetailsName";

        //Notification left header
        public static final String KEY_NOTIFICATION_LEFT_HEADER = "NotificationLeftHeader";

        //Flysheet editable or not
        public static final String KEY_FLYSHEET_EDITABLE = "FlysheetEditable";

        //Notification flysheet fields
        public static final String KEY_NOTIFICATION_FLYSHEET_FIELDS = "NotificationFlysheetFields";
    }

    public static abstract class ReassignUserXMLKeys {
        //Array response passed to reassign user user list retrieval
        public static final String KEY_REASSIGN_USER_RESPONSE = "WkfGetUserUserArray";
        //User list root passed to reassign user user list retrieval
        public static final String KEY_REASSIGN_USER_ROOT = "WkfGetUserUser";

        //User id and name keys of each user in the reassign user list
        public static final String KEY_REASSIGN_USER_ID = "wkfNtfUserId";
        public static final String KEY_REASSIGN_USER_NAME = "wkfNtfUserName";
    }

    public static abstract class NotificationBodyXMLKeys {
        //Root passed for notification body
        public static final String KEY_NOTIFICATION_BODY_ROOT = "WkfNtfHtmlBody";
        //Response passed for notification body
        public static final String KEY_NOTIFICATION_BODY_RESPONSE = "wkfHtmlBody";
    }

    public static abstract class FlysheetXMLKeys {
        //Flysheet Root passed for flysheet details
        public static final String KEY_FLYSHEET_ROOT = "wkfFlysheet";
        //Flysheet Response passed for flysheet details
        public static final String KEY_FLYSHEET_RESPONSE = "wkfNotificationFlysheets";
        //Flysheet_name root key
        public static final String KEY_FLYSHEET_NAME = "wkfFlysheetName";
        //Flysheet_Flag to delete flysheet or not
        public static final String KEY_FLYSHEET_DELETE_FLAG = "wkfFlysheetDel";
        //Flysheet_Flag to insert flysheet or not
        public static final String KEY_FLYSHEET_INSERT_FLAG = "wkfFlysheetIns";
        //Flysheet_display modes
        public static final String KEY_FLYSHEET_DISPLAY_MODE = "wkfFlysheetDispMode";
        //Flysheet_Document Type oraseq
        public static final String KEY_FLYSHEET_DOC_TYPE_ORASEQ = "wkfDocTypeOraseq";
        //Flysheet_Version numbers
        public static final String KEY_FLYSHEET_VERSION_NUMBER = "wkfFlysheetVerNum";
        //Flysheet_oraseq root key
        public static final String KEY_FLYSHEET_ORASEQ = "wkfFlysheetOraseq";
    }

    /**
     * These three are generic lower-case tags ("response", "result", "flag"). They identify the
     * privilege data only within the get_User_Privileges response.
     */
    public static abstract class NotificationReassignButtonPrivilegesXMLKeys {
        //Root passed for get_User_PrivilegesResponse
        public static final String KEY_REASSIGN_BUTTON_PRIVILEGE_RESPONSE = "response";
        //Result passed for get_User_PrivilegesResponse
        public static final String KEY_REASSIGN_BUTTON_PRIVILEGE_RESULT = "result";
        //Flag passed for get_User_PrivilegesResponse
        public static final String KEY_REASSIGN_BUTTON_PRIVILEGE_FLAG = "flag";
    }

    public static abstract class NotificationSettingsXMLKeys {

        /**
         * The settings tags mix the prefixes "Wkf", "wkf" and "imgso". Each must match as written.
         */
        public static final String KEY_SETTINGS_GET_FLAG_USER = "WkfGetFlagsUser";

        public static final String KEY_SETTINGS_READ_BODY_FLAG = "imgsoReadNtfBodyFlag";
        /**
         * Shares its string with
         * NotificationSubmitResponseXMLKeys.KEY_NOTIFICATION_SUBMIT_NTF_RESPONSE_DESCRIPTION.
         */
        public static final String KEY_SETTINGS_RESPONSE_DESCRIPTION = "wkfNtfRespdescription";
        public static final String KEY_SETTINGS_APPROVE_COMMENT_FLAG = "imgsoApproveCommentFlag";
        public static final String KEY_SETTINGS_REJECT_COMMENT_FLAG = "imgsoRejectCommentFlag";
    }

    public static abstract class NotificationXMLKeys {
        //Root passed to retrieving notifications list
        public static final String KEY_NOTIFICATION_ROOT = "WkfNotifUser";
        //Response passed to retrieving notifications list
        public static final String KEY_NOTIFICATION_RESPONSE = "WkfNotifUserArray";

        //Root passed to retrieving notifications list -- for older version notifications
        public static final String KEY_NOTIFICATION_ROOT_OLD_VERSION = "WkfNotificationUser";
        //Response passed to retrieving notifications list -- for older version notifications
        public static final String KEY_NOTIFICATION_RESPONSE_OLD_VERSION = "WkfNotificationUserArray";

        //Notification Id key from notification Response
        public static final String KEY_NOTIFICATION_ID = "wkfNotificationId";
        /**
         * Keys read from each notification entry. They are the same whichever root, current or
         * older version, the list came under.
         */
        public static final String KEY_NOTIFICATION_ACCESS_KEY = "wkfAccessKey";
        public static final String KEY_NOTIFICATION_MESSAGE_TYPE = "wkfMessageType";
        public static final String KEY_NOTIFICATION_SUBJECT = "wkfSubject";
        public static final String KEY_NOTIFICATION_ITEM_KEY = "wkfItemKey";
        public static final String KEY_NOTIFICATION_BEGIN_DATE = "wkfBeginDate";
        public static final String KEY_NOTIFICATION_TYPE = "wkfNotificationType";
        /**
         * The tag is "wkfImgdDocumentOraseq", with "Imgd" between the prefix and the name.
         */
        public static final String KEY_NOTIFICATION_DOCUMENT_ORASEQ = "wkfImgdDocumentOraseq";

        //Basic test keys only for old version
        public static final String TEST_KEY_NOTIFICATION_ROOT_OLD_VERSION = "WkfNotifUser";
        public static final String TEST_KEY_NOTIFICATION_RESPONSE_OLD_VERSION = "WkfNotifUserArray";

        public static final String KEY_NOTIFICATION_USER_COMMENT = "wkfUserComment";
    }

    /**
     * KEY_USER_RESPONSE_DESCRIPTION has the same value ("responseDescription") as
     * UploadDocumentResponseXMLKeys.KEY_UPLOAD_DOCUMENT_RESPONSE_DESCRIPTION.
     */
    public static abstract class UserXMLKeys {
        //Root passed to web-service availability
        public static final String KEY_USER_ROOT = "WebServiceAvailabilityFlagsUser";
        //Response Description Passed to web-service availability
        public static final String KEY_USER_RESPONSE_DESCRIPTION = "responseDescription";

    }


}
