/*
 * Reads the wkfHtmlBody text of a WkfNtfHtmlBody document; that element is required, so parsing
 * fails when it is missing, while other elements are ignored.
 */
package model.ModelResponseXML;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "WkfNtfHtmlBody", strict = false)
public class NotificationBodyResponse {

    @Element(name = "wkfHtmlBody")
    private String mResponseBody;

    public String getResponseBody() {
        return mResponseBody;
    }

    public void setResponseBody(String responseBody) {
        mResponseBody = responseBody;
    }
}
