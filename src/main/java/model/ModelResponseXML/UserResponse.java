package model.ModelResponseXML;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Extracts the responseDescription text from a WebServiceAvailabilityFlagsUser document; that
 * element is required, so parsing fails without it, while other elements are skipped.
 */
@Root(name = "WebServiceAvailabilityFlagsUser", strict = false)
public class UserResponse {
    @Element(name = "responseDescription")
    private String mResponseDescription;

    public String getResponseDescription() {
        return mResponseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.mResponseDescription = responseDescription;
    }
}
