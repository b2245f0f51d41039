package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.Flysheet;
import model.FlysheetFieldValue;
import model.FlysheetFields;
import model.FlysheetRowModel;
import model.LOVParam;
import model.LOVParamRequest;
import model.ModelResponseXML.FlysheetResponse;
import model.ModelResponseXML.LOVParamsResponse;
import model.Notification;
import model.ReassignUser;

/**
 * Utility class for business logic such as constructing XML and building some
 * domain specific data which does not need to be database persistent
 */
public class BusinessUtils {

	/**
	 * Gets a flysheet object from a list of flysheet objects based on
	 * <b>currentFlysheetOraseq</b>. </br> The first matching object is
	 * returned
	 * 
	 * @param currentFlysheetOraseq
	 *            Flysheet object oraseq which to match with the flysheet object
	 *            oraseq field
	 * @param flysheetList The list in which to find the flysheet object
	 * @return The flysheet object if exists, null if nonexistent
	 */
	public static Flysheet getFlysheetForFlysheetOraseq(
			String currentFlysheetOraseq, List<Flysheet> flysheetList) {
		Flysheet currentFlysheet = null;
		// A null or empty list returns null. Oraseq values are compared ignoring case, and the
		// first match wins.
		if (flysheetList != null && !flysheetList.isEmpty()) {
			for (Flysheet flysheetObj : flysheetList) {
				if (flysheetObj.getFlysheetOraseq().equalsIgnoreCase(
						currentFlysheetOraseq)) {
					currentFlysheet = flysheetObj;
					break;
				}
			}
		}
		return currentFlysheet;
	}

	/**
	 * Gets the list of flysheets from the notification object's flysheet
	 * response object
	 * 
	 * @param notificationObj
	 *            Notification object of interest
	 * @return {@link List} of Flysheet objects; null if nonexistent
	 */
	public static List<Flysheet> getFlysheetListFromNotification(
			Notification notificationObj) {
		// Returns null when the notification or its flysheet response is missing. Otherwise it
		// returns whatever list the response holds.
		List<Flysheet> flysheetList = null;
		if (notificationObj == null) {
			return flysheetList;
		}
		// Gets the flysheet response object
		FlysheetResponse flysheetResponse = notificationObj
				.getFlysheetResponse();

		// Gets the list from the response object
		if (flysheetResponse != null) {
			flysheetList = flysheetResponse.getFlysheetList();
		}
		return flysheetList;
	}

	/**
	 * Gets a {@link String} representing a number in the currency format. </br>
	 * There is no currency symbol in the returned {@link String}
	 * 
	 * @param number
	 *            The {@link String} representing the input number
	 * @return Formatted number if possible, if not empty string
	 */
	public static String getCurrencyFormattedNumberWithoutCurrencySymbol(
			String number) {

		String formattedString = "";
		try {
			// This uses the default locale's currency grouping and fraction digits, so in a US
			// locale "1234.5" gives "1,234.50". A null or non-numeric input, or a format that is
			// not a DecimalFormat, lands in the catch and yields "".
			NumberFormat defaultFormat = NumberFormat.getCurrencyInstance();
			DecimalFormatSymbols symbols;
			symbols = ((DecimalFormat) defaultFormat).getDecimalFormatSymbols();
			// getDecimalFormatSymbols returns a copy, so the empty currency symbol only takes
			// effect once the symbols are set back on the format.
			symbols.setCurrencySymbol("");
			((DecimalFormat) defaultFormat).setDecimalFormatSymbols(symbols);
			formattedString = defaultFormat.format(Double.parseDouble(number));
		} catch (Exception exe) {
			return "";
		}

		return formattedString;
	}

	/**
	 * Generalized view of the {@link ReassignUser} string value is comprised of
	 * reassigned user id and the reassigned user name, hyphen joined.
	 * 
	 * @param reassignUser
	 *            The {@link ReassignUser} object of interest
	 * @return the generalized string value of the {@link ReassignUser} object.
	 *         Null if the reassign user object is null
	 */
	public static String getReassignUserGeneralisedStringValue(
			ReassignUser reassignUser) {
		String generalizedReassignUserString = null;
		if (reassignUser == null) {
			return generalizedReassignUserString;
		}

		// The result reads "id - name", for example "u1 - name1".
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder
				.append(StringUtils.removeNullStrings(reassignUser
						.getReassignUserId()));
		stringBuilder.append(" - ");
		stringBuilder.append(StringUtils.removeNullStrings(reassignUser
				.getReassignUsername()));
		generalizedReassignUserString = stringBuilder.toString();

		return generalizedReassignUserString;
	}

	/**
	 * Builds first the XML string storing the LOV parameter keys, data types
	 * and values of the {@link FlysheetRowModel} object. </br>
	 * Returns secondly the {@link String} listing the parameter fields (with
	 * their values, where found), separated by semicolons
	 * 
	 * @param currentRow
	 *            Current {@link FlysheetRowModel} object of of interest
	 * @param rowCollection
	 *            List of all {@link FlysheetRowModel} objects in the flysheet
	 *            to which the <b>currentRow</b> belongs to
	 * @return String[] array of XML body string and parameter string on the
	 *         specified {@link FlysheetRowModel}
	 */
	public static String[] getBodyXMLAndParamStringForLOVFields(
			FlysheetRowModel currentRow,
			List<FlysheetRowModel> rowCollection) {
		String XMLString = "";
		StringBuilder paramsBuilder = new StringBuilder();

		// Gets the LOV param response list from the flysheet fields object
		FlysheetFields flysheetFields = currentRow.getFlysheetFields();
		LOVParamsResponse lovParamsResponse = flysheetFields
				.getLOVParamsResponse();
		// Check exists
		if (lovParamsResponse != null) {
			List<LOVParam> lovParamList = lovParamsResponse.getLOVParamList();
			// This set is only used for case-insensitive membership tests and keeps no order. The
			// emission order comes from the sorted lovParamList.
			Set<String> lowerCaseParamFields = new HashSet<String>();
			if (lovParamList != null) {
				// Sort the LOV param response list according to the param order
				// int field
				Collections.sort(lovParamList, LOVParam.LovParamOrderComparator);
				// Construct a unique set of lower-cased param field names
				for (LOVParam specificParam : lovParamList) {
					lowerCaseParamFields.add(specificParam.getParamField()
							.toLowerCase());
				}
			}

			// If there exits parameter should process
			if (!lowerCaseParamFields.isEmpty()) {
				// Gets only the fields should used to construct the XML body
				List<FlysheetRowModel> actuallyProcessedRowsCollection = new ArrayList<FlysheetRowModel>();
				// Rows are kept only if their column matches a parameter field, compared in lower
				// case. rowCollection must not be null once parameters exist.
				for (FlysheetRowModel flysheetRowModel : rowCollection) {
					if (lowerCaseParamFields
							.contains(flysheetRowModel.getFlysheetFields()
									.getFlysheetColumn().toLowerCase())) {
						actuallyProcessedRowsCollection.add(flysheetRowModel);
					}
				}

				// Stores the parameters data here
				List<LOVParamRequest> lovParamRequests = new ArrayList<LOVParamRequest>();
				if (actuallyProcessedRowsCollection.isEmpty()) {
					// If no rows are to be processed, each param uses its field
					// name as value and the current field's data type
					int size = lovParamList.size();
					// lovParamList cannot be null here, because the set is filled only from a
					// non-null list. The parameter string then holds bare field names ("a;b;"),
					// and every entry takes the current row's data type.
					for (int i = 0; i < size; i++) {
						LOVParam specificParam = lovParamList.get(i);
						String field = specificParam.getParamField();
						paramsBuilder.append(field);
						paramsBuilder.append(";");

						lovParamRequests.add(new LOVParamRequest(String
								.valueOf(specificParam.getParamOrder()),
								flysheetFields.getFlysheetFieldDataType(),
								field));
					}

				} else {
					// If there exist rows to be processed

					int size = lovParamList.size();
					// For each parameter in paramOrder order, the first row whose column equals
					// the field name, ignoring case, supplies the value and data type, and only
					// these matches are written to the parameter string as "field=value;". A
					// parameter with no matching row still gets an XML entry, typed "TEXT" and
					// valued with its own field name. For example, with params a (order 1) and b
					// (order 2) and only a row for a holding 5, the string is "a=5;" and the XML
					// has entries for both a and b.
					for (int i = 0; i < size; i++) {
						LOVParam specificParam = lovParamList.get(i);
						boolean valueAssigned = false;
						String specificFieldKey = specificParam
								.getParamField();
						for (FlysheetRowModel flysheetRowModel : actuallyProcessedRowsCollection) {
							FlysheetFields specificFields = flysheetRowModel
									.getFlysheetFields();
							FlysheetFieldValue specificDetailValue = flysheetRowModel
									.getFlysheetFieldValue();

							if (specificFieldKey.toLowerCase()
									.equalsIgnoreCase(
											specificFields.getFlysheetColumn()
													.toLowerCase())) {
								String specificFieldDetail = specificDetailValue
										.getFlysheetDetailValue();

								paramsBuilder.append(specificFieldKey);
								paramsBuilder.append("=");
								paramsBuilder.append(specificFieldDetail);
								paramsBuilder.append(";");
								lovParamRequests
										.add(new LOVParamRequest(
												String.valueOf(specificParam
														.getParamOrder()),
												specificFields
														.getFlysheetFieldDataType(),
												specificFieldDetail));

								valueAssigned = true;
								break;
							}
						}

						if (!valueAssigned) {
							lovParamRequests
									.add(new LOVParamRequest(
											String.valueOf(specificParam
													.getParamOrder()), "TEXT",
											specificParam.getParamField()));
						}
					}
				}
				XMLString = getHardcodedXMLString(lovParamRequests);
			}
		}
		// The result always has two elements. Both are empty strings when there is no LOV params
		// response or no parameter fields.
		return new String[] { XMLString, paramsBuilder.toString() };
	}

	/**
	 * Constructs the LOV details XML manually from the given parameter
	 * requests.
	 */
	private static String getHardcodedXMLString(
			List<LOVParamRequest> lovParamList) {
		// An empty list gives "" rather than an empty LOVDetails element.
		if (lovParamList.isEmpty()) {
			return "";
		}
		int size = lovParamList.size();
		StringBuilder changableString = new StringBuilder();
		for (int i = 0; i < size; i++) {
			LOVParamRequest specificRequest = lovParamList.get(i);
			String paramKey = escapeXml(specificRequest.getParamKey());
			String paramValue = escapeXml(specificRequest.getParamValue());
			String paramType = escapeXml(specificRequest.getParamType());

			changableString.append("<LOVParam>");
			changableString.append("<ParamKey>");
			changableString.append(paramKey);
			changableString.append("</ParamKey>");
			changableString.append("<ParamType>");
			changableString.append(paramType);
			changableString.append("</ParamType>");
			changableString.append("<ParamValue>");
			changableString.append(paramValue);
			changableString.append("</ParamValue>");
			changableString.append("</LOVParam>");
		}
		String collectedValues = changableString.toString().trim();

		changableString = new StringBuilder();
		changableString.append("<LOVDetails>");
		changableString.append(collectedValues);
		changableString.append("</LOVDetails>");

		return changableString.toString();
	}

	/**
	 * Encodes the XML special characters of a text value so that it is kept
	 * as element content.
	 */
	private static String escapeXml(String value) {
		// Null maps to null; otherwise exactly the five XML special characters become entities and
		// every other character is copied unchanged. For example, a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;. Input must be raw text: an already escaped "&amp;" would become
		// "&amp;amp;".
		if (value == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&apos;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Builds the XML body for a flysheet row update: key fields and all
	 * updated fields.
	 * 
	 * @param rowCollection
	 *            The fields of the row to be updated
	 */
	public static String getXMLBodyForFlysheetUpdation(
			List<FlysheetRowModel> rowCollection) {
		// Both sections list fields in rowCollection order.
		StringBuilder keyFieldsBuilder = new StringBuilder(),
				updatedFieldsBuilder = new StringBuilder();
		for (FlysheetRowModel specificRow : rowCollection) {
			FlysheetFields specificFields = specificRow.getFlysheetFields();
			FlysheetFieldValue specificValue = specificRow
					.getFlysheetFieldValue();
			String columnName = escapeXml(specificFields.getFlysheetColumn());
			String columnValue = escapeXml(specificValue.getFlysheetDetailValue());
			String keyFlag = specificFields.getFlysheetFieldKeyFlag();
			// Key field, hence appended to the first StringBuilder object
			if (keyFlag != null && !keyFlag.equalsIgnoreCase("NONE")) {
				keyFieldsBuilder.append("<FieldDetails>");
				keyFieldsBuilder.append("<ColumnName>");
				keyFieldsBuilder.append(columnName);
				keyFieldsBuilder.append("</ColumnName>");
				keyFieldsBuilder.append("<ColumnValue>");
				keyFieldsBuilder.append(columnValue);
				keyFieldsBuilder.append("</ColumnValue>");
				keyFieldsBuilder.append("</FieldDetails>");
			}

			// Every field is appended to the second StringBuilder object
			updatedFieldsBuilder.append("<FieldDetails>");
			updatedFieldsBuilder.append("<ColumnName>");
			updatedFieldsBuilder.append(columnName);
			updatedFieldsBuilder.append("</ColumnName>");
			updatedFieldsBuilder.append("<ColumnValue>");
			updatedFieldsBuilder.append(columnValue);
			updatedFieldsBuilder.append("</ColumnValue>");
			updatedFieldsBuilder.append("</FieldDetails>");
		}

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<FlysheetRows>");
		stringBuilder.append("<FlysheetUpdatedRecord>");

		stringBuilder.append("<FlysheetKeyFields>");
		stringBuilder.append(keyFieldsBuilder.toString().trim());
		stringBuilder.append("</FlysheetKeyFields>");

		stringBuilder.append("<FlysheetUpdatedFields>");
		stringBuilder.append(updatedFieldsBuilder.toString().trim());
		stringBuilder.append("</FlysheetUpdatedFields>");

		stringBuilder.append("</FlysheetUpdatedRecord>");
		stringBuilder.append("</FlysheetRows>");

		return stringBuilder.toString();
	}

	/**
	 * Builds the XML body for a flysheet row insertion from all fields.
	 * 
	 * @param rowCollection
	 *            The fields of the row to be inserted
	 */
	public static String getXMLBodyForFlysheetInsertion(
			List<FlysheetRowModel> rowCollection) {
		StringBuilder fieldsBuilder = new StringBuilder();
		for (FlysheetRowModel specificRow : rowCollection) {
			FlysheetFields specificFields = specificRow.getFlysheetFields();
			FlysheetFieldValue specificValue = specificRow
					.getFlysheetFieldValue();
			String columnName = escapeXml(specificFields.getFlysheetColumn());
			String columnValue = escapeXml(specificValue.getFlysheetDetailValue());

			// Every field is appended to the StringBuilder object
			fieldsBuilder.append("<FieldDetails>");
			fieldsBuilder.append("<ColumnName>");
			fieldsBuilder.append(columnName);
			fieldsBuilder.append("</ColumnName>");
			fieldsBuilder.append("<ColumnValue>");
			fieldsBuilder.append(columnValue);
			fieldsBuilder.append("</ColumnValue>");
			fieldsBuilder.append("</FieldDetails>");
		}

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<FlysheetRows>");
		stringBuilder.append("<FlysheetInsertedRecord>");

		stringBuilder.append(fieldsBuilder.toString().trim());

		stringBuilder.append("</FlysheetInsertedRecord>");
		stringBuilder.append("</FlysheetRows>");

		return stringBuilder.toString();
	}

	/**
	 * Builds the XML body for a flysheet row deletion from the key fields.
	 * 
	 * @param rowCollection
	 *            The fields of the row to be deleted
	 */
	public static String getXMLBodyForFlysheetDeletion(
			List<FlysheetRowModel> rowCollection) {
		StringBuilder keyFieldsBuilder = new StringBuilder();
		for (FlysheetRowModel specificRow : rowCollection) {
			FlysheetFields specificFields = specificRow.getFlysheetFields();
			FlysheetFieldValue specificValue = specificRow
					.getFlysheetFieldValue();
			String columnName = escapeXml(specificFields.getFlysheetColumn());
			String columnValue = escapeXml(specificValue.getFlysheetDetailValue());
			String keyFlag = specificFields.getFlysheetFieldKeyFlag();

			// Only key fields are put into the StringBuilder object
			if (keyFlag != null && !keyFlag.equalsIgnoreCase("NONE")) {
				keyFieldsBuilder.append("<FieldDetails>");
				keyFieldsBuilder.append("<ColumnName>");
				keyFieldsBuilder.append(columnName);
				keyFieldsBuilder.append("</ColumnName>");
				keyFieldsBuilder.append("<ColumnValue>");
				keyFieldsBuilder.append(columnValue);
				keyFieldsBuilder.append("</ColumnValue>");
				keyFieldsBuilder.append("</FieldDetails>");
			}
		}

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<FlysheetRows>");
		stringBuilder.append("<FlysheetFields>");

		stringBuilder.append(keyFieldsBuilder.toString().trim());

		stringBuilder.append("</FlysheetFields>");
		stringBuilder.append("</FlysheetRows>");

		return stringBuilder.toString();
	}

	/**
	 * Constructs the notification to be submitted
	 * 
	 * @param notificationObjects
	 *            List of notifications to be submitted
	 * @return The built XML body
	 */
	public static String getXMLBodyForSubmitSelectedNotification(
			List<Notification> notificationObjects) {
		StringBuilder changableStringBuilder = new StringBuilder();
		for (Notification notifObj : notificationObjects) {
			changableStringBuilder.append("<Notification>");

			changableStringBuilder.append("<NewUserId>");
			changableStringBuilder.append(escapeXml(StringUtils.removeNullStrings(notifObj
					.getNotificationReassignedUserId())));
			changableStringBuilder.append("</NewUserId>");

			changableStringBuilder.append("<NewUserName>");
			changableStringBuilder.append(escapeXml(StringUtils.removeNullStrings(notifObj
					.getNotificationReassignedUsername())));
			changableStringBuilder.append("</NewUserName>");

			changableStringBuilder.append("<NotificationId>");
			changableStringBuilder.append(escapeXml(String.valueOf(notifObj
					.getNotificationId())));
			changableStringBuilder.append("</NotificationId>");

			changableStringBuilder.append("<AccessKey>");
			changableStringBuilder.append(escapeXml(StringUtils.removeNullStrings(notifObj
					.getNotificationAccessKey())));
			changableStringBuilder.append("</AccessKey>");

			changableStringBuilder.append("<ItemType>");
			changableStringBuilder.append(escapeXml(StringUtils.removeNullStrings(notifObj
					.getNotificationMessageType())));
			changableStringBuilder.append("</ItemType>");

			changableStringBuilder.append("<ItemKey>");
			changableStringBuilder.append(escapeXml(StringUtils.removeNullStrings(notifObj
					.getNotificationItemKey())));
			changableStringBuilder.append("</ItemKey>");

			changableStringBuilder.append("<ObjectOraseq>");
			changableStringBuilder.append(escapeXml(StringUtils.removeNullStrings(notifObj
					.getNotificationDocumentOraseq())));
			changableStringBuilder.append("</ObjectOraseq>");

			changableStringBuilder.append("<ResponseType>");
			// Upper-casing before escaping gives the same result as the reverse order, since
			// escaping never touches letters.
			changableStringBuilder
					.append(escapeXml(StringUtils.removeNullStrings(notifObj
							.getNotificationResponse()).toUpperCase()));
			changableStringBuilder.append("</ResponseType>");

			changableStringBuilder.append("<Comments>");
			changableStringBuilder.append(escapeXml(StringUtils.removeNullStrings(notifObj
					.getNotificationUserComment())));
			changableStringBuilder.append("</Comments>");

			changableStringBuilder.append("</Notification>");
		}

		StringBuilder returningStringBuilder = new StringBuilder();
		returningStringBuilder.append("<NotificationList>");

		String collectedNotification = changableStringBuilder.toString()
				.trim();
		returningStringBuilder.append(collectedNotification);
		returningStringBuilder.append("</NotificationList>");
		// Returning the collected notification XML objects
		return returningStringBuilder.toString();
	}
}
