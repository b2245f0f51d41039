/*
 * Holds the wkfFlysheet entries of a wkfNotificationFlysheets document as Flysheet objects,
 * leaving the list null when none appear. Because the class implements Serializable, the Flysheet
 * entries must also be serializable for it to serialize.
 */
package model.ModelResponseXML;

import java.io.Serializable;
import java.util.List;

import model.Flysheet;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "wkfNotificationFlysheets", strict = false)
public class FlysheetResponse implements Serializable {
    @ElementList(name = "wkfFlysheet", inline = true, required = false)
    private List<Flysheet> mFlysheetList;

    public List<Flysheet> getFlysheetList() {
        return mFlysheetList;
    }

    public void setFlysheetList(List<Flysheet> mFlysheetList) {
        this.mFlysheetList = mFlysheetList;
    }

    /**
     * Kept private so that other code builds instances only through the list constructor.
     */
    private FlysheetResponse() {
    }

    public FlysheetResponse(List<Flysheet> flysheetList) {
        mFlysheetList = flysheetList;
    }
}
