package database;

import android.provider.BaseColumns;

/*This class contains all the columns information of all the tables used in the
  app So any new addition column, alteration or updates of existing columns can
  be done in this class.
*/
public class DatabaseContract {

	/*  common constant start*/
	//database constants
	static final String DATABASE_NAME = "MobileApprovals.db";
	/**
	 * Passed to SQLiteOpenHelper by DataBaseHelper; raising it makes the framework call onUpgrade
	 * on the next open, which drops and recreates every table, so all stored rows are lost.
	 */
	static final int DATABASE_VERSION = 1;

	//datatype constants
	private static final String INTEGER_TYPE = " INTEGER";
	/**
	 * Each type fragment starts with a space so it can follow a column name directly, e.g.
	 * COLUMN_NAME_PASSWORD + TEXT_TYPE gives "Password TEXT".
	 */
	private static final String REAL_TYPE = " REAL";
	private static final String TEXT_TYPE = " TEXT";
	/**
	 * SQLite has no boolean storage class, so flag columns declared with this fragment are INTEGER
	 * columns.
	 */
	static final String BOOLEAN_TYPE = " INTEGER";

	//misc constants
	static final String DOT_SELECT_ALL = ".*";
	/**
	 * DOT_SELECT_ALL is appended to a table name or alias to select all of its columns, e.g.
	 * "TBL_LOV" + DOT_SELECT_ALL gives "TBL_LOV.*"; SELECT_ALL is the unqualified form.
	 */
	static final String SELECT_ALL = "*";

	/**
	 * Separates column definitions and key columns; it carries no space, so the user table
	 * statement reads "...PRIMARY KEY,Password TEXT )".
	 */
	static final String COMMA_SEP = ",";
	static final String ROUND_LEFT_BRACKET ="(";
	static final String ROUND_RIGHT_BRACKET =")";

	/**
	 * Single quote placed on both sides of a string literal, as DBHelper does for the coalesce
	 * default and for the group separator.
	 */
	static final String OPERATOR_SINGLE_CODE = "'";

	/**
	 * The leading space lets these follow a type or a comma. After a column type, PRIMARY_KEY
	 * gives a column-level key; after COMMA_SEP and followed by a bracketed list, it gives a
	 * table-level composite key.
	 */
	private static final String PRIMARY_KEY = " PRIMARY KEY";
	private static final String FOREIGN_KEY = " FOREIGN KEY";

	//Custom columns operator
	static final String COALESCE = "COALESCE";
	static final String DEFAULT_COALESCE_VALUE = "";
	/**
	 * SQLite function names that DBHelper.getGroupConcatColumnWithCoalesce wraps around a prefixed
	 * column.
	 */
	static final String GROUP_CONCAT = "GROUP_CONCAT";


	/**
	 * Clause keywords padded with spaces on both sides so they can be placed between other query
	 * fragments without adding spacing.
	 */
	static final String ORDER_BY =" ORDER BY ";
	static final String  ORDER_BY_ASC = " ASC ";
	static final String  ORDER_BY_DESC = " DESC ";
	static final String GROUP_BY = " GROUP BY ";
	/**
	 * Can serve as the separator argument of DBHelper.getGroupConcatColumnWithCoalesce, which
	 * quotes it so the SQL contains ';'.
	 */
	static final String DEFAULT_SEPARATOR = ";";

	/*  common constant end*/

/*Table:-TBL_USER_INFO,  Contain all the user information required by application*/
	abstract static class TABLE_USER implements BaseColumns {
		/**
		 * Keyed by username alone, so the table holds at most one row per username.
		 */
		static final String TABLE_NAME = "TBL_USER_INFO";
		static final String COLUMN_NAME_USERNAME = "Username";
		static final String COLUMN_NAME_PASSWORD = "Password";
		/**
		 * Builds "CREATE TABLE IF NOT EXISTS TBL_USER_INFO (Username TEXT PRIMARY KEY,Password
		 * TEXT )"; IF NOT EXISTS lets onCreate run against a file that already has the table
		 * without failing.
		 */
		static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
				COLUMN_NAME_USERNAME+TEXT_TYPE + PRIMARY_KEY +
				COMMA_SEP +
				COLUMN_NAME_PASSWORD+TEXT_TYPE +
				" )";
		/**
		 * Used by DataBaseHelper.onUpgrade; IF EXISTS keeps the drop from failing when the table
		 * was never created. The other tables' DELETE_TABLE constants follow the same pattern.
		 */
		static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/*Table:-TBL_NOTIFICATION,  Contain all the notification information required by application*/
	abstract static class TABLE_NOTIFICATION implements BaseColumns {
		/**
		 * Parent table of the foreign-key chain: TBL_FLYSHEET refers to
		 * COLUMN_NAME_NOTIFICATION_ID, so renaming that column changes the REFERENCES clause built
		 * there.
		 */
		static final String TABLE_NAME = "TBL_NOTIFICATION";
		static final String COLUMN_NAME_NOTIFICATION_ID="NotificationId";
		static final String COLUMN_NAME_NOTIFICATION_TYPE = "NotificationType";
        static final String COLUMN_NAME_NOTIFICATION_ACCESS_KEY = "NotificationAccessKey";
        static final String COLUMN_NAME_NOTIFICATION_SUBJECT = "NotificationSubject";
        static final String COLUMN_NAME_NOTIFICATION_USER_COMMENT = "NotificationUserComment";
        static final String COLUMN_NAME_NOTIFICATION_BEGIN_DATE = "NotificationBeginDate";
        static final String COLUMN_NAME_NOTIFICATION_MESSAGE_TYPE = "NotificationMessageType";
        static final String COLUMN_NAME_NOTIFICATION_DOCUMENT_ORASEQ = "NotificationDocumentOraseq";
        static final String COLUMN_NAME_NOTIFICATION_ITEM_KEY = "NotificationItemKey";
        static final String COLUMN_NAME_NOTIFICATION_RESPONSE = "NotificationResponse";
        static final String COLUMN_NAME_NOTIFICATION_BODY = "NotificationBody";
        static final String COLUMN_NAME_NOTIFICATION_REASSIGNED_USER_ID = "NotificationReassignedUserId";
        static final String COLUMN_NAME_NOTIFICATION_REASSIGNED_USERNAME = "NotificationReassignedUsername";
		static final String COLUMN_NAME_NOTIFICATION_IS_READ = "NotificationIsRead";
		static final String COLUMN_NAME_NOTIFICATION_BODY_IS_DOWNLOADED = "NotificationBodyIsDownloaded";
		static final String COLUMN_NAME_NOTIFICATION_IS_TO_BE_SUBMITTED = "NotificationIsToBeSubmitted";

		/**
		 * The id, dates and descriptive fields are TEXT, so the begin date sorts and compares as a
		 * string. The notification id is a column-level text primary key.
		 */
		static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
				COLUMN_NAME_NOTIFICATION_ID+TEXT_TYPE + PRIMARY_KEY +
				COMMA_SEP +
				COLUMN_NAME_NOTIFICATION_TYPE+TEXT_TYPE +
				COMMA_SEP +
                COLUMN_NAME_NOTIFICATION_ACCESS_KEY + TEXT_TYPE +
                COMMA_SEP +
                COLUMN_NAME_NOTIFICATION_SUBJECT + TEXT_TYPE +
                COMMA_SEP +
                COLUMN_NAME_NOTIFICATION_USER_COMMENT + TEXT_TYPE +
                COMMA_SEP +
                COLUMN_NAME_NOTIFICATION_BEGIN_DATE + TEXT_TYPE +
                COMMA_SEP +
                COLUMN_NAME_NOTIFICATION_MESSAGE_TYPE + TEXT_TYPE +
                COMMA_SEP +
                COLUMN_NAME_NOTIFICATION_DOCUMENT_ORASEQ + TEXT_TYPE +
                COMMA_SEP +
                COLUMN_NAME_NOTIFICATION_ITEM_KEY + TEXT_TYPE +
                COMMA_SEP +
				COLUMN_NAME_NOTIFICATION_RESPONSE + TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_NOTIFICATION_BODY + TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_NOTIFICATION_REASSIGNED_USER_ID + TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_NOTIFICATION_REASSIGNED_USERNAME + TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_NOTIFICATION_IS_READ+TEXT_TYPE+BOOLEAN_TYPE+
				COMMA_SEP +
				COLUMN_NAME_NOTIFICATION_BODY_IS_DOWNLOADED+BOOLEAN_TYPE+
				COMMA_SEP +
				COLUMN_NAME_NOTIFICATION_IS_TO_BE_SUBMITTED+BOOLEAN_TYPE+
				" )";
		static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/*Table:-TBL_REASSIGN_USER,  Contain all the REASSIGNED USER information required by application*/
	abstract static class TABLE_REASSIGN_USER implements BaseColumns {
		static final String TABLE_NAME = "TBL_REASSIGN_USER";
		static final String COLUMN_NAME_REASSIGN_USER_ID="ReassignUserId";
		static final String COLUMN_NAME_REASSIGN_USERNAME = "ReassignUsername";

		/**
		 * Mirrors TBL_USER_INFO: two TEXT columns, with the reassign user id as a column-level
		 * primary key, so each id appears at most once.
		 */
		static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
				COLUMN_NAME_REASSIGN_USER_ID+TEXT_TYPE + PRIMARY_KEY +
				COMMA_SEP +
				COLUMN_NAME_REASSIGN_USERNAME+TEXT_TYPE +
				" )";
		static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/*Table:-TBL_FLYSHEET,  Contain all the flysheet information required by application*/
	abstract static class TABLE_FLYSHEET implements BaseColumns {
		/**
		 * Keyed by the triple (NotificationID, FlysheetOraseq, VersionNumber), so one notification
		 * can hold several flysheets and several versions of each.
		 */
		static final String TABLE_NAME = "TBL_FLYSHEET";
		/**
		 * Spelt NotificationID while the referenced column is NotificationId; SQLite compares
		 * identifiers without regard to case, so the two match.
		 */
		static final String COLUMN_NAME_FLYSHEET_NOTIFICATION_ID="NotificationID";
		static final String COLUMN_NAME_FLYSHEET_ORASEQ = "FlysheetOraseq";
		static final String COLUMN_NAME_FLYSHEET_VERSION_NUMBER = "VersionNumber";
		static final String COLUMN_NAME_FLYSHEET_NAME = "FlysheetName";
		static final String COLUMN_NAME_FLYSHEET_DISPLAY_MODE = "DisplayMode";
		static final String COLUMN_NAME_FLYSHEET_INSERT_FLAG = "InsertFlag";
		static final String COLUMN_NAME_FLYSHEET_DELETE_FLAG = "DeleteFlag";
		static final String COLUMN_NAME_FLYSHEET_DOC_TYPE_ORASEQ = "DocTypeOraseq";

		/**
		 * After the column list it appends a table-level key and a foreign key, giving the tail ",
		 * PRIMARY KEY (NotificationID,FlysheetOraseq,VersionNumber), FOREIGN KEY(NotificationID)
		 * REFERENCES TBL_NOTIFICATION(NotificationId) ON DELETE CASCADE ON UPDATE CASCADE )". With
		 * foreign keys enabled, deleting a notification deletes its flysheets, and changing its id
		 * rewrites theirs.
		 */
		static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
		COLUMN_NAME_FLYSHEET_NOTIFICATION_ID+TEXT_TYPE +
		COMMA_SEP +
		COLUMN_NAME_FLYSHEET_ORASEQ+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_VERSION_NUMBER+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_NAME+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_DISPLAY_MODE+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_INSERT_FLAG+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_DELETE_FLAG+TEXT_TYPE +
				COMMA_SEP +
		COLUMN_NAME_FLYSHEET_DOC_TYPE_ORASEQ+TEXT_TYPE +
				COMMA_SEP +
				PRIMARY_KEY + " " + ROUND_LEFT_BRACKET +
				COLUMN_NAME_FLYSHEET_NOTIFICATION_ID+ COMMA_SEP +
				COLUMN_NAME_FLYSHEET_ORASEQ + COMMA_SEP  +
				COLUMN_NAME_FLYSHEET_VERSION_NUMBER +
				ROUND_RIGHT_BRACKET +
				COMMA_SEP +
				FOREIGN_KEY +
				ROUND_LEFT_BRACKET +
				COLUMN_NAME_FLYSHEET_NOTIFICATION_ID +
				ROUND_RIGHT_BRACKET +
				" REFERENCES " +TABLE_NOTIFICATION.TABLE_NAME +
				ROUND_LEFT_BRACKET +
				TABLE_NOTIFICATION.COLUMN_NAME_NOTIFICATION_ID +
				ROUND_RIGHT_BRACKET +
				" ON DELETE CASCADE ON UPDATE CASCADE"
				+ " )";
		static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/*Table:-TBL_FLYSHEET_FIELDS,  Contain all the FLYSHEET FIELDS information required by application*/
	abstract static class TABLE_FLYSHEET_FIELDS implements BaseColumns {
		/**
		 * Child of TBL_FLYSHEET: each row is one field (FlysheetColumn) of one flysheet version,
		 * keyed by the flysheet's three key columns plus FlysheetColumn.
		 */
		static final String TABLE_NAME = "TBL_FLYSHEET_FIELDS";
		static final String COLUMN_NAME_FLYSHEET_NOTIFICATION_ID="NotificationID";
		static final String COLUMN_NAME_DOCUMENT_ORASEQ = "DocumentOraseq";
		/**
		 * Named Flysheet_Oraseq, unlike FlysheetOraseq in TBL_FLYSHEET and TBL_LOV_PARAM. Foreign
		 * keys pair columns by position, so queries on this table must use this constant rather
		 * than the other tables' constant.
		 */
		static final String COLUMN_NAME_FLYSHEET_ORASEQ = "Flysheet_Oraseq";
		static final String COLUMN_NAME_FLYSHEET_VERSION_NUMBER = "VersionNumber";
		static final String COLUMN_NAME_FLYSHEET_COLUMN = "FlysheetColumn";
		static final String COLUMN_NAME_FLYSHEET_FIELD_TITLE = "FlysheetFieldTitle";
		static final String COLUMN_NAME_FLYSHEET_FIELD_DATA_TYPE = "FlysheetFieldDataType";
		/**
		 * DisplayOrder, MaxLength, DecimalPlaces and LovCodeSize are INTEGER, so ordering by
		 * display order is numeric (2 before 10). The TEXT VersionNumber would sort "10" before
		 * "2".
		 */
		static final String COLUMN_NAME_FLYSHEET_FIELD_DISPLAY_ORDER = "FlysheetFieldDisplayOrder";
		static final String COLUMN_NAME_FLYSHEET_FIELD_DISPLAY_TYPE = "FlysheetFieldDisplayType";
		static final String COLUMN_NAME_FLYSHEET_FIELD_MAX_LENGTH = "FlysheetFieldMaxLength";
		static final String COLUMN_NAME_FLYSHEET_FIELD_DECIMAL_PLACES = "FlysheetFieldDecimalPlaces";
		static final String COLUMN_NAME_FLYSHEET_FIELD_REQ_FLAG = "FlysheetFieldReqFlag";
		static final String COLUMN_NAME_FLYSHEET_FIELD_UPDATE_FLAG = "FlysheetFieldUpdateFlag";
		static final String COLUMN_NAME_FLYSHEET_FIELD_UPDATE_NULL = "FlysheetFieldUpdateNull";
		static final String COLUMN_NAME_FLYSHEET_FIELD_CASE_FLAG = "FlysheetFieldCaseFlag";
		static final String COLUMN_NAME_FLYSHEET_FIELD_DEFAULT_VALUE = "FlysheetFieldDefaultVal";
		static final String COLUMN_NAME_FLYSHEET_FIELD_HIDDEN_FLAG = "FlysheetFieldHiddenFlag";
		static final String COLUMN_NAME_FLYSHEET_FIELD_LOV_ORASEQ = "FlysheetFieldLOVOraseq";
		static final String COLUMN_NAME_FLYSHEET_FIELD_DISPLAY_ONLY_FLAG = "FlysheetFieldDisplayOnlyFlag";
		static final String COLUMN_NAME_FLYSHEET_FIELD_LOV_CODE_SIZE = "FlysheetFieldLovCodeSize";
		static final String COLUMN_NAME_FLYSHEET_FIELD_CURRENCY_FLAG = "FlysheetFieldCurrencyFlag";
		static final String COLUMN_NAME_FLYSHEET_FIELD_KEY_FLAG = "FlysheetKeyFlag";

		/**
		 * The foreign key names TBL_FLYSHEET's whole three-column primary key, which SQLite
		 * requires of a parent key. It has no ON DELETE or ON UPDATE clause, so with foreign keys
		 * enabled, a flysheet's field rows must be deleted before the flysheet itself can be
		 * deleted or rekeyed.
		 */
		static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
				COLUMN_NAME_FLYSHEET_NOTIFICATION_ID+TEXT_TYPE +
				COMMA_SEP +
                COLUMN_NAME_DOCUMENT_ORASEQ+TEXT_TYPE +
                COMMA_SEP +
				COLUMN_NAME_FLYSHEET_ORASEQ+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_VERSION_NUMBER+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_COLUMN+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_TITLE+TEXT_TYPE +
                COMMA_SEP +
                COLUMN_NAME_FLYSHEET_FIELD_DATA_TYPE+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_DISPLAY_ORDER+INTEGER_TYPE+
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_DISPLAY_TYPE+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_MAX_LENGTH+INTEGER_TYPE+
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_DECIMAL_PLACES+INTEGER_TYPE+
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_REQ_FLAG+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_UPDATE_FLAG+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_UPDATE_NULL+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_CASE_FLAG+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_DEFAULT_VALUE+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_HIDDEN_FLAG+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_LOV_ORASEQ+TEXT_TYPE+
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_DISPLAY_ONLY_FLAG+TEXT_TYPE+
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_LOV_CODE_SIZE+INTEGER_TYPE+
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_CURRENCY_FLAG +TEXT_TYPE+
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_FIELD_KEY_FLAG +TEXT_TYPE+
				COMMA_SEP +
				PRIMARY_KEY + " " + ROUND_LEFT_BRACKET +
				COLUMN_NAME_FLYSHEET_NOTIFICATION_ID+ COMMA_SEP +
				COLUMN_NAME_FLYSHEET_ORASEQ + COMMA_SEP  +
				COLUMN_NAME_FLYSHEET_VERSION_NUMBER + COMMA_SEP  +
				COLUMN_NAME_FLYSHEET_COLUMN+ ROUND_RIGHT_BRACKET +
				COMMA_SEP +
				FOREIGN_KEY +
				ROUND_LEFT_BRACKET +
				COLUMN_NAME_FLYSHEET_NOTIFICATION_ID + COMMA_SEP +
				COLUMN_NAME_FLYSHEET_ORASEQ + COMMA_SEP  +
				COLUMN_NAME_FLYSHEET_VERSION_NUMBER +
				ROUND_RIGHT_BRACKET +
				" REFERENCES " +TABLE_FLYSHEET.TABLE_NAME +
				ROUND_LEFT_BRACKET +
				TABLE_FLYSHEET.COLUMN_NAME_FLYSHEET_NOTIFICATION_ID + COMMA_SEP +
				TABLE_FLYSHEET.COLUMN_NAME_FLYSHEET_ORASEQ + COMMA_SEP  +
				TABLE_FLYSHEET.COLUMN_NAME_FLYSHEET_VERSION_NUMBER +
				ROUND_RIGHT_BRACKET +
				" )";
		static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/*Table:-TBL_LOV_PARAM,  Contain all the LOV_PARAM information required by application*/
	abstract static class TABLE_LOV_PARAM implements BaseColumns {
		/**
		 * Each row is one parameter of a field's list of values. It is keyed by the field's four
		 * key columns plus ParamOrder, so one field can have several parameters, numbered by
		 * order.
		 */
		static final String TABLE_NAME = "TBL_LOV_PARAM";
		static final String COLUMN_NAME_FLYSHEET_NOTIFICATION_ID="NotificationID";
		static final String COLUMN_NAME_FLYSHEET_ORASEQ = "FlysheetOraseq";
		static final String COLUMN_NAME_FLYSHEET_VERSION_NUMBER = "VersionNumber";
		static final String COLUMN_NAME_FLYSHEET_COLUMN = "FlysheetColumn";
		static final String COLUMN_NAME_LOV_PARAM_ORDER ="ParamOrder";
		static final String COLUMN_NAME_LOV_PARAM_FIELD ="ParamField";

		/**
		 * The foreign key covers the full four-column primary key of TBL_FLYSHEET_FIELDS and
		 * cascades, so with foreign keys on, deleting a field row removes its parameters. Its
		 * REFERENCES list uses that table's own constants, which is how FlysheetOraseq here lines
		 * up with Flysheet_Oraseq there.
		 */
		static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
				COLUMN_NAME_FLYSHEET_NOTIFICATION_ID+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_ORASEQ+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_VERSION_NUMBER+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_FLYSHEET_COLUMN+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_LOV_PARAM_ORDER+INTEGER_TYPE+
				COMMA_SEP +
				COLUMN_NAME_LOV_PARAM_FIELD+TEXT_TYPE +
				COMMA_SEP +
				PRIMARY_KEY + " " + ROUND_LEFT_BRACKET +
				COLUMN_NAME_FLYSHEET_NOTIFICATION_ID+ COMMA_SEP +
				COLUMN_NAME_FLYSHEET_ORASEQ + COMMA_SEP  +
				COLUMN_NAME_FLYSHEET_VERSION_NUMBER + COMMA_SEP  +
				COLUMN_NAME_FLYSHEET_COLUMN + COMMA_SEP +
				COLUMN_NAME_LOV_PARAM_ORDER+ ROUND_RIGHT_BRACKET +
				COMMA_SEP +
				FOREIGN_KEY +
				ROUND_LEFT_BRACKET +
				COLUMN_NAME_FLYSHEET_NOTIFICATION_ID + COMMA_SEP +
				COLUMN_NAME_FLYSHEET_ORASEQ + COMMA_SEP  +
				COLUMN_NAME_FLYSHEET_VERSION_NUMBER+ COMMA_SEP  +
				COLUMN_NAME_FLYSHEET_COLUMN +
				ROUND_RIGHT_BRACKET +
				" REFERENCES " +TABLE_FLYSHEET_FIELDS.TABLE_NAME +
				ROUND_LEFT_BRACKET +
				TABLE_FLYSHEET_FIELDS.COLUMN_NAME_FLYSHEET_NOTIFICATION_ID + COMMA_SEP +
				TABLE_FLYSHEET_FIELDS.COLUMN_NAME_FLYSHEET_ORASEQ + COMMA_SEP  +
				TABLE_FLYSHEET_FIELDS.COLUMN_NAME_FLYSHEET_VERSION_NUMBER + COMMA_SEP  +
				TABLE_FLYSHEET_FIELDS.COLUMN_NAME_FLYSHEET_COLUMN +
				ROUND_RIGHT_BRACKET +
				" ON DELETE CASCADE ON UPDATE CASCADE"
				+ " )";
		static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;

	}
/*Table:-TBL_LOV,  Contain all the LOV information required by application*/
	abstract static class TABLE_LOV implements BaseColumns {
	/**
	 * Holds list-of-values entries with no foreign keys. A row is identified by (LovOraseq,
	 * ParamString, LovCode), so the same code may appear once for each parameter string of a list.
	 */
	static final String TABLE_NAME = "TBL_LOV";
	static final String COLUMN_NAME_LOV_ORASEQ = "LovOraseq";
	static final String COLUMN_NAME_LOV_PARAM_STRING = "ParamString";
	static final String COLUMN_NAME_LOV_CODE = "LovCode";
	static final String COLUMN_NAME_LOV_DESC = "LovDesc";
	static final String COLUMN_NAME_LOV_SORT_ORDER ="LovSortOrder";
		static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
				COLUMN_NAME_LOV_ORASEQ+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_LOV_PARAM_STRING+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_LOV_CODE+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_LOV_DESC+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_LOV_SORT_ORDER+INTEGER_TYPE+
				COMMA_SEP +
				PRIMARY_KEY + " " + ROUND_LEFT_BRACKET +
				COLUMN_NAME_LOV_ORASEQ+ COMMA_SEP +
				COLUMN_NAME_LOV_PARAM_STRING + COMMA_SEP  +
				COLUMN_NAME_LOV_CODE +
				ROUND_RIGHT_BRACKET +
				" )";
		static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/*Table:-TBL_LOV_TIMESTAMP,  Contain all the LOV_TIMESTAMP information required by application*/
	abstract static class TABLE_LOV_TIMESTAMP implements BaseColumns {
	/**
	 * Keeps one timestamp per (LovOraseq, ParamString) pair, the same pair that begins TBL_LOV's
	 * key. No foreign key links the two tables, so deleting LOV rows leaves their timestamps in
	 * place.
	 */
	static final String TABLE_NAME = "TBL_LOV_TIMESTAMP";
	static final String COLUMN_NAME_LOV_ORASEQ = "LovOraseq";
	static final String COLUMN_NAME_LOV_PARAM_STRING = "ParamString";
	/**
	 * Stored as INTEGER, so timestamps compare numerically.
	 */
	static final String COLUMN_NAME_LOV_TIME_STAMP ="TimeStamp";
		static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
				COLUMN_NAME_LOV_ORASEQ+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_LOV_PARAM_STRING+TEXT_TYPE +
				COMMA_SEP +
				COLUMN_NAME_LOV_TIME_STAMP+INTEGER_TYPE+
				COMMA_SEP +
				PRIMARY_KEY + " " + ROUND_LEFT_BRACKET +
				COLUMN_NAME_LOV_ORASEQ+ COMMA_SEP +
				COLUMN_NAME_LOV_PARAM_STRING +
				ROUND_RIGHT_BRACKET +
				" )";
		static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

//Constant used for turning on the EXE of Foreign key
	static final String PRAGMA_FOREIGN_KEY_ON = "PRAGMA foreign_keys=ON";
	/**
	 * Private so code outside the class cannot create an instance; the class only holds constants.
	 */
	private DatabaseContract(){


	}
}
