package util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParserUtils {

    /**
     * Parses the string into a DOM document, or returns null when it is null or not well-formed XML.
     */
    public static Document getDocumentElement(String xml) {
        if (xml == null) return null;
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the text of the first descendant of parent named tag, or "" when there is none.
     */
    public static String getElementValue(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        if (nodes.getLength() == 0) return "";
        String value = nodes.item(0).getTextContent();
        return value == null ? "" : value;
    }
}
