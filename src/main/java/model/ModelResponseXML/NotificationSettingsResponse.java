/*
 * Has the same root, element and required rule as NotificationBodyResponse, so either class can
 * parse the same WkfNtfHtmlBody document into its single string.
 */
package model.ModelResponseXML;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "WkfNtfHtmlBody", strict = false)
public class NotificationSettingsResponse {

    @Element(name = "wkfHtmlBody")
    private String mResponseBody;

    public String getResponseBody() {
        return mResponseBody;
    }

    public void setResponseBody(String responseBody) {
        mResponseBody = responseBody;
    }
}
