/*
 * Collects the FlysheetFieldLOVParamField entries of a FlysheetFieldLOVParams document as LOVParam
 * objects, leaving the list null when none are present and ignoring other elements.
 */
package model.ModelResponseXML;

import java.io.Serializable;
import java.util.List;

import model.LOVParam;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "FlysheetFieldLOVParams", strict = false)
public class LOVParamsResponse implements Serializable {

    @ElementList(name = "FlysheetFieldLOVParamField", inline = true, required = false)
    private List<LOVParam> mLOVParamList;

    /**
     * Kept private so that outside code must supply a list through the public constructor.
     */
    private LOVParamsResponse() {
    }

    public LOVParamsResponse(List<LOVParam> lovParamList) {
        mLOVParamList = lovParamList;
    }

    public List<LOVParam> getLOVParamList() {
        return mLOVParamList;
    }

    public void setLOVParamList(List<LOVParam> mLOVParamList) {
        this.mLOVParamList = mLOVParamList;
    }
}
