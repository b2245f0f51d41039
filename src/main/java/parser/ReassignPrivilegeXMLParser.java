/*
 * Reads a button-privilege response and returns its flag wrapped in a ReassignPrivilegeResponse
 * when the root's response value is "success" ignoring case; otherwise it returns null.
 */
package parser;

import model.ModelResponseXML.ReassignPrivilegeResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.XMLParserUtils;

public class ReassignPrivilegeXMLParser {

    public static ReassignPrivilegeResponse parseReassignButtonPrivilegeXMLData(String xmlDataString) {
        Document doc = XMLParserUtils.getDocumentElement(xmlDataString);
        if (doc != null) {
            Element rootElement = doc.getDocumentElement();
            if (rootElement != null) {
                String result = XMLParserUtils.getElementValue(rootElement, "response");
                // The flag is read before the result is checked but is used only on success, and
                // its content is passed on unchecked.
                String flag = XMLParserUtils.getElementValue(rootElement, "flag");

                if(result.equalsIgnoreCase("success")) {
                    return new ReassignPrivilegeResponse(flag);
                }
            }
        }

        return null;
    }
}
