/*
 * Extracts the document sequence value from an upload response. It returns an
 * UploadDocumentResponse only when the root's responseDescription is "success", and null for a
 * null document or any other description.
 */
package parser;

import model.UploadDocumentResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.XMLParserUtils;

public class UploadDocumentResponseXMLParser {

    public static UploadDocumentResponse parseUploadDocumentXMLData(String xmlDataString) {
        Document doc = XMLParserUtils.getDocumentElement(xmlDataString);
        if (doc != null) {
            Element rootElement = doc.getDocumentElement();
            if (rootElement != null) {
                String responseDescription = XMLParserUtils.getElementValue(rootElement, "responseDescription");
                // The comparison ignores case, so "Success" is accepted, and the sequence value is
                // read only after this check passes.
                if(responseDescription.equalsIgnoreCase("success")) {
                    String imgDocOraSeq = XMLParserUtils.getElementValue(rootElement, "imgDocumentOraseq");

                    return new UploadDocumentResponse(imgDocOraSeq);
                }
            }
        }

        return null;
    }
}
