/*
 * Reads the user's workflow flag settings from a response XML. It returns a NotificationSettings
 * only when the first WkfGetFlagsUser element reports success, and null in every other case.
 */
package parser;

import model.NotificationSettings;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import util.XMLParserUtils;

public class NotificationSettingXMLParser {

    public static NotificationSettings parseNotificationSettingXMLData(String xmlDataString) {
        Document doc = XMLParserUtils.getDocumentElement(xmlDataString);
        if (doc != null) {
            Element rootElement = doc.getDocumentElement();
            if (rootElement != null) {
                NodeList flagNodes = rootElement.getElementsByTagName("WkfGetFlagsUser");
                if (flagNodes != null && flagNodes.getLength() > 0) {
                    // Only the first WkfGetFlagsUser element is used; any later ones are ignored.
                    Element flagElement = (Element) flagNodes.item(0);

                    String responseDescription = XMLParserUtils.getElementValue(flagElement, "wkfNtfRespdescription");
                    // The match ignores case, so "SUCCESS" passes, while any other description
                    // ends in null.
                    if(responseDescription.equalsIgnoreCase("success")) {
                        String rejectCommentFlag = XMLParserUtils.getElementValue(flagElement, "imgsoRejectCommentFlag");
                        String approveCommentFlag = XMLParserUtils.getElementValue(flagElement, "imgsoApproveCommentFlag");
                        String notificationBodyFlag = XMLParserUtils.getElementValue(flagElement, "imgsoReadNtfBodyFlag");

                        // The flags are read reject first but passed as approve, reject, body, and
                        // they stay raw strings for the caller to interpret.
                        return new NotificationSettings(approveCommentFlag, rejectCommentFlag, notificationBodyFlag);
                    }
                }
            }

        }

        return null;
    }
}
