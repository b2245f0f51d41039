/*
 * Turns a notification-body XML string into NotificationDetails models. Both methods parse the
 * string with XMLParserUtils.getDocumentElement and walk every NotificationDetails element in
 * document order. For each one they read the header and flysheet flags, collect
 * NotificationDetailsGroup title/value pairs, and build one list of FlysheetFieldValue per
 * NotificationFlysheetFields element. The second method does the same extraction but keeps only
 * notifications whose left header names a document view. Neither method keeps state between calls,
 * and when getDocumentElement returns null the result is an empty list, never null.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import model.FlysheetFieldValue;
import model.NotificationDetails;
import model.NotificationDetailsGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import util.XMLParserUtils;

public class NotificationBodyXMLParser {

    /**
     * Returns one NotificationDetails per NotificationDetails element, in document order.
     * getElementsByTagName searches all descendants, so a NotificationDetails nested inside
     * another one is also returned as its own entry.
     */
    public static List<NotificationDetails> parseNotificationBodyXMLData(String xmlDataString) {
        List<NotificationDetails> notifications = new ArrayList<>();
        Document doc = XMLParserUtils.getDocumentElement(xmlDataString);
        if (doc != null) {
            NodeList notificationNodes = doc.getElementsByTagName("NotificationDetails");
            // iterate over all notification details
            for (int i = 0; i < notificationNodes.getLength(); i++) {
                Element element = (Element) notificationNodes.item(i);

                String leftHeader = XMLParserUtils.getElementValue(element, "NotificationLeftHeader");
                // The flag is true only when the trimmed text equals "true" ignoring case, so "
                // TRUE " gives true while "yes" or "1" give false.
                boolean flysheetStructure = XMLParserUtils.getElementValue(element, "FlysheetStructure").trim().equalsIgnoreCase("true");
                boolean flysheetEditable = XMLParserUtils.getElementValue(element, "FlysheetEditable").trim().equalsIgnoreCase("true");
                // The sequence is kept as the raw string and is not checked or converted here.
                String flysheetOraseq = XMLParserUtils.getElementValue(element, "FlysheetOraseq");

                // iterate over notification details group nodes
                NodeList notificationDetailsGroupNodes = element.getElementsByTagName("NotificationDetailsGroup");
                // Groups are searched among all descendants of this notification, not only its
                // direct children, and they are added in document order.
                List<NotificationDetailsGroup> notificationDetailsGroupList = new ArrayList<>();
                for (int j = 0; j < notificationDetailsGroupNodes.getLength(); j++) {
                    Element elementNotificationGroup = (Element) notificationDetailsGroupNodes.item(j);
                    String title = XMLParserUtils.getElementValue(elementNotificationGroup, "NotificationDetailsTitle");
                    String value = XMLParserUtils.getElementValue(elementNotificationGroup, "NotificationDetailsValue");
                    NotificationDetailsGroup notificationDetailsGroup = new NotificationDetailsGroup(title, value);
                    notificationDetailsGroupList.add(notificationDetailsGroup);
                }

                // iterate over flysheet field groups of the notification details
                NodeList notificationDetailsFlysheetNodes = element.getElementsByTagName("NotificationFlysheetFields");
                // The outer list has one entry per NotificationFlysheetFields element, and each
                // inner list has one FlysheetFieldValue per FlysheetField inside that element.
                List<List<FlysheetFieldValue>> flysheetValuesList = new ArrayList<>();
                for (int j = 0; j < notificationDetailsFlysheetNodes.getLength(); j++) {
                    Element elementFlysheet = (Element) notificationDetailsFlysheetNodes.item(j);
                    NodeList flysheetFieldNodes = elementFlysheet.getElementsByTagName("FlysheetField");

                    List<FlysheetFieldValue> flysheetFieldValueList = new ArrayList<>();
                    for (int k = 0; k < flysheetFieldNodes.getLength(); k++) {
                        Element elementFlysheetField = (Element) flysheetFieldNodes.item(k);
                        String flysheetFieldName = XMLParserUtils.getElementValue(elementFlysheetField, "FlysheetDetailsName");
                        String flysheetFieldTitle = XMLParserUtils.getElementValue(elementFlysheetField, "FlysheetDetailsTitle");
                        String flysheetFieldValue = XMLParserUtils.getElementValue(elementFlysheetField, "FlysheetDetailsValue");
                        String flysheetFieldDesc = XMLParserUtils.getElementValue(elementFlysheetField, "FlysheetDetailsDesc");

                        FlysheetFieldValue flysheetField = new FlysheetFieldValue(flysheetFieldName, flysheetFieldTitle, flysheetFieldValue, flysheetFieldDesc);
                        flysheetFieldValueList.add(flysheetField);
                    }
                    // A section with no FlysheetField still adds an empty inner list, so the outer
                    // size always equals the number of NotificationFlysheetFields elements.
                    flysheetValuesList.add(flysheetFieldValueList);
                }

                // The constructor takes the values in a different order from how they were read:
                // structure flag, then oraseq, then editable flag. Keep that order when adding
                // arguments.
                NotificationDetails modelNotificationDetails = new NotificationDetails(leftHeader, notificationDetailsGroupList, flysheetStructure, flysheetOraseq, flysheetEditable, flysheetValuesList);
                notifications.add(modelNotificationDetails);
            }
        }

        // The list is empty when the document is null or holds no NotificationDetails elements.
        return notifications;
    }

    /**
     * Runs the same extraction as parseNotificationBodyXMLData but filters by header. For the same
     * input its result is a subset of that method's result, in the same order.
     */
    public static List<NotificationDetails> parseNotificationBodyXMLDataWithDocuments(String xmlDataString) {
        List<NotificationDetails> notifications = new ArrayList<>();
        Document doc = XMLParserUtils.getDocumentElement(xmlDataString);
        if (doc != null) {
            NodeList notificationNodes = doc.getElementsByTagName("NotificationDetails");
            // iterate over all notification details
            for (int i = 0; i < notificationNodes.getLength(); i++) {
                Element element = (Element) notificationNodes.item(i);

                String leftHeader = XMLParserUtils.getElementValue(element, "NotificationLeftHeader");

                // Headers are compared ignoring case but not surrounding spaces. Example: "image"
                // is kept, while "Images" or " Image" are dropped. For a dropped notification
                // nothing beyond the header is read and no entry is added.
                if(leftHeader.equalsIgnoreCase("Attachments")
                        || leftHeader.equalsIgnoreCase("Image")
                        || leftHeader.equalsIgnoreCase("Show Document")) {

                    // Flags, groups and flysheet fields are parsed exactly as in
                    // parseNotificationBodyXMLData. A change to one copy must be made in the other
                    // to keep the two results consistent.
                    boolean flysheetStructure = XMLParserUtils.getElementValue(element, "FlysheetStructure").trim().equalsIgnoreCase("true");
                    boolean flysheetEditable = XMLParserUtils.getElementValue(element, "FlysheetEditable").trim().equalsIgnoreCase("true");
                    String flysheetOraseq = XMLParserUtils.getElementValue(element, "FlysheetOraseq");

                    // iterate over notification details group nodes
                    NodeList notificationDetailsGroupNodes = element.getElementsByTagName("NotificationDetailsGroup");
                    List<NotificationDetailsGroup> notificationDetailsGroupList = new ArrayList<>();
                    for (int j = 0; j < notificationDetailsGroupNodes.getLength(); j++) {
                        Element elementNotificationGroup = (Element) notificationDetailsGroupNodes.item(j);
                        String title = XMLParserUtils.getElementValue(elementNotificationGroup, "NotificationDetailsTitle");
                        String value = XMLParserUtils.getElementValue(elementNotificationGroup, "NotificationDetailsValue");
                        NotificationDetailsGroup notificationDetailsGroup = new NotificationDetailsGroup(title, value);
                        notificationDetailsGroupList.add(notificationDetailsGroup);
                    }

                    // iterate over flysheet field groups of the notification details
                    NodeList notificationDetailsFlysheetNodes = element.getElementsByTagName("NotificationFlysheetFields");
                    List<List<FlysheetFieldValue>> flysheetValuesList = new ArrayList<>();
                    for (int j = 0; j < notificationDetailsFlysheetNodes.getLength(); j++) {
                        Element elementFlysheet = (Element) notificationDetailsFlysheetNodes.item(j);
                        NodeList flysheetFieldNodes = elementFlysheet.getElementsByTagName("FlysheetField");

                        List<FlysheetFieldValue> flysheetFieldValueList = new ArrayList<>();
                        for (int k = 0; k < flysheetFieldNodes.getLength(); k++) {
                            Element elementFlysheetField = (Element) flysheetFieldNodes.item(k);
                            String flysheetFieldName = XMLParserUtils.getElementValue(elementFlysheetField, "FlysheetDetailsName");
                            String flysheetFieldTitle = XMLParserUtils.getElementValue(elementFlysheetField, "FlysheetDetailsTitle");
                            String flysheetFieldValue = XMLParserUtils.getElementValue(elementFlysheetField, "FlysheetDetailsValue");
                            String flysheetFieldDesc = XMLParserUtils.getElementValue(elementFlysheetField, "FlysheetDetailsDesc");

                            FlysheetFieldValue flysheetField = new FlysheetFieldValue(flysheetFieldName, flysheetFieldTitle, flysheetFieldValue, flysheetFieldDesc);
                            flysheetFieldValueList.add(flysheetField);
                        }
                        flysheetValuesList.add(flysheetFieldValueList);
                    }

                    NotificationDetails modelNotificationDetails = new NotificationDetails(leftHeader, notificationDetailsGroupList, flysheetStructure, flysheetOraseq, flysheetEditable, flysheetValuesList);
                    notifications.add(modelNotificationDetails);
                }
            }
        }

        // The list is empty when the document is null or no header matches.
        return notifications;
    }
}
