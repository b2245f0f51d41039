/*
 * Maps a FlysheetDetails document onto a flysheet name and the FlysheetFields entries that
 * describe its structure. It mirrors CommentsResponse, with the same non-strict root and optional
 * fields.
 */
package model.ModelResponseXML;

import java.util.List;

import model.FlysheetFields;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "FlysheetDetails", strict = false)
public class FlysheetStructureResponse {
    @Element(name = "FlysheetName", required = false)
    private String mFlysheetName;

    /**
     * Entries are inline and share the root's FlysheetDetails name. If none are present, the list
     * is left null rather than empty, so callers must check for null before iterating.
     */
    @ElementList(name = "FlysheetDetails", inline = true, required = false)
    private List<FlysheetFields> mFlysheetFieldsList;

    public List<FlysheetFields> getFlysheetFieldsList() {
        return mFlysheetFieldsList;
    }

    public void setFlysheetFieldsList(List<FlysheetFields> mFlysheetFields) {
        this.mFlysheetFieldsList = mFlysheetFields;
    }

    private FlysheetStructureResponse() {
    }

    public FlysheetStructureResponse(List<FlysheetFields> flysheetFieldsList, String flysheetName) {
        mFlysheetFieldsList = flysheetFieldsList;
        mFlysheetName = flysheetName;
    }

    public String getFlysheetName() {
        return mFlysheetName;
    }

    public void setFlysheetName(String mFlysheetName) {
        this.mFlysheetName = mFlysheetName;
    }
}
