/*
 * Collects the per-notification results of an accept/reject submission. Each
 * WkfAcceptRejectNtfUser element in the response XML becomes one NotificationSubmitResponse
 * holding its id, status, description and error text as raw strings.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import model.NotificationSubmitResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import util.XMLParserUtils;

public class NotificationSubmitResponseXMLParser {

    public static List<NotificationSubmitResponse> parseNotificationSubmitResponseXMLData(String xmlDataString) {
        List<NotificationSubmitResponse> notificationSubmitResponses = new ArrayList<>();
        Document doc = XMLParserUtils.getDocumentElement(xmlDataString);
        if (doc != null) {
            // Matching elements anywhere in the document are read, so a batch response yields one
            // entry per notification, in document order.
            NodeList notificationSubmitResponseNodes = doc.getElementsByTagName("WkfAcceptRejectNtfUser");
            // iterate over all notification submit responses
            for (int i = 0; i < notificationSubmitResponseNodes.getLength(); i++) {
                Element element = (Element) notificationSubmitResponseNodes.item(i);

                String notificationId = XMLParserUtils.getElementValue(element, "wkfNtfId");
                String notificationStatus = XMLParserUtils.getElementValue(element, "wkfNtfStatus");
                String responseDescription = XMLParserUtils.getElementValue(element, "wkfNtfRespdescription");
                String errorMessage = XMLParserUtils.getElementValue(element, "wkfNtfErrormsg");

                // The constructor order is id, description, error message, status, which differs
                // from the order in which the values are read.
                NotificationSubmitResponse modelNotificationSubmitResponse = new NotificationSubmitResponse(notificationId, responseDescription, errorMessage, notificationStatus);
                notificationSubmitResponses.add(modelNotificationSubmitResponse);
            }
        }
        // The list is empty, never null, when the document is null or has no matching elements.
        // Entries are added whatever their status, since no status is checked here.
        return notificationSubmitResponses;
    }
}
