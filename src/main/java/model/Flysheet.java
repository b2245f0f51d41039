/*
 * Holds a flysheet's header values from a wkfFlysheet XML element, all as strings, including
 * display mode and the insert and delete flags, plus a list of FlysheetFields. Simple XML maps
 * each annotated field. Because the root is not strict and the elements are optional, a missing
 * element leaves its field null instead of failing the parse.
 */
package model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "wkfFlysheet", strict = false)
public class Flysheet implements Serializable {

    @Element(name = "wkfNotificationId", required = false)
    private String mNotificationId;

    @Element(name = "wkfFlysheetOraseq", required = false)
    private String mFlysheetOraseq;

    @Element(name = "wkfFlysheetVerNum", required = false)
    private String mVersionNumber;

    @Element(name = "wkfFlysheetName", required = false)
    private String mFlysheetName;

    @Element(name = "wkfFlysheetDispMode", required = false)
    private String mDisplayMode;

    @Element(name = "wkfFlysheetIns", required = false)
    private String mInsertFlag;

    @Element(name = "wkfFlysheetDel", required = false)
    private String mDeleteFlag;

    @Element(name = "wkfDocTypeOraseq", required = false)
    private String mDocTypeOraseq;

    /**
     * Not annotated, so Simple XML parsing does not fill it. It is set only through the full
     * constructor or setFlysheetFieldsList and stays null after a parse.
     */
    private List<FlysheetFields> mFlysheetFieldsList;

    /**
     * Lets Simple XML create an empty instance before it assigns the annotated fields.
     */
    @SuppressWarnings("unused")
    private Flysheet() {
    }

    /**
     * Each argument goes to its matching field. The list reference is stored as given, so later
     * changes to the caller's list are seen here.
     */
    public Flysheet(String notificationId, String flysheetOraseq, String versionNumber, String flysheetName, String displayMode,
                    String insertFlag, String deleteFlag, String docTypeOraseq, List<FlysheetFields> flysheetFieldsList) {
        mNotificationId = notificationId;
        mFlysheetOraseq = flysheetOraseq;
        mVersionNumber = versionNumber;
        mFlysheetName = flysheetName;
        mDisplayMode = displayMode;
        mInsertFlag = insertFlag;
        mDeleteFlag = deleteFlag;
        mDocTypeOraseq = docTypeOraseq;
        mFlysheetFieldsList = flysheetFieldsList;
    }

    public String getNotificationId() {
        return mNotificationId;
    }

    public void setNotificationId(String notificationId) {
        mNotificationId = notificationId;
    }

    public String getFlysheetOraseq() {
        return mFlysheetOraseq;
    }

    public void setFlysheetOraseq(String flysheetOraseq) {
        mFlysheetOraseq = flysheetOraseq;
    }

    public String getVersionNumber() {
        return mVersionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        mVersionNumber = versionNumber;
    }

    public String getFlysheetName() {
        return mFlysheetName;
    }

    public void setFlysheetName(String flysheetName) {
        mFlysheetName = flysheetName;
    }

    public String getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * The parameter has the field's name, so the this. prefix is what makes the assignment reach
     * the field.
     */
    public void setDisplayMode(String mDisplayMode) {
        this.mDisplayMode = mDisplayMode;
    }

    public String getInsertFlag() {
        return mInsertFlag;
    }

    public void setInsertFlag(String mInsertFlag) {
        this.mInsertFlag = mInsertFlag;
    }

    public String getDeleteFlag() {
        return mDeleteFlag;
    }

    public void setDeleteFlag(String mDeleteFlag) {
        this.mDeleteFlag = mDeleteFlag;
    }

    public String getDocTypeOraseq() {
        return mDocTypeOraseq;
    }

    public void setDocTypeOraseq(String mDocTypeOraseq) {
        this.mDocTypeOraseq = mDocTypeOraseq;
    }

    public List<FlysheetFields> getFlysheetFieldsList() {
        // Returns the stored reference itself, possibly null; changing it changes this flysheet's
        // list.
        return mFlysheetFieldsList;
    }

    public void setFlysheetFieldsList(List<FlysheetFields> flysheetFieldsList) {
        this.mFlysheetFieldsList = flysheetFieldsList;
    }
}
