/*
 * Reads the inline LOVField entries of a LOVFields document into LOV objects; the list stays null
 * if the document has no LOVField entries.
 */
package model.ModelResponseXML;

import java.util.List;

import model.LOV;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LOVFields", strict = false)
public class LOVResponse {
    @ElementList(name = "LOVField", inline = true, required = false)
    private List<LOV> mLOVList;

    public List<LOV> getLOVList() {
        return mLOVList;
    }

    public void setLOVList(List<LOV> mLOVList) {
        this.mLOVList = mLOVList;
    }
}
