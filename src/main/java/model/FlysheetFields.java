/*
 * Describes one column's layout and editing rules as read from an XML element: title, data type,
 * display order and type, size limits, a set of string flags, a default value and a nested
 * parameter block. The Simple XML framework fills the private fields by their @Element names,
 * while application code builds instances with the full constructor and reads them through
 * getters. A public shallow clone lets a row model copy the description, but the nested parameter
 * object stays shared between copies.
 */
package model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the reader skip child elements that have no matching field instead of
 * failing, so extra tags in the XML are tolerated. The root tag is FlysheetField, singular,
 * although the class name is plural.
 */
@Root(name = "FlysheetField",strict = false)
public class FlysheetFields implements Cloneable, Serializable {

    /**
     * Every element here is optional: a missing tag leaves a String field null and an int field 0.
     * The parser matches on the name attribute, not the Java field name, so renaming a field is
     * harmless but editing a name value changes which tag is read.
     */
    @Element(required = false, name = "FlysheetColumn")
    private String mFlysheetColumn;
    @Element(required = false, name = "FlysheetFieldTitle")
    private String mFlysheetFieldTitle;
    @Element(required = false, name = "FlysheetFieldDataType")
    private String mFlysheetFieldDataType;
    /**
     * When the tag is absent the display order reads as 0, the same as an explicit 0.
     */
    @Element(required = false, name = "FlysheetFieldDisplayOrder")
    private int mFlysheetFieldDisplayOrder;
    @Element(required = false, name = "FlysheetFieldDisplayType")
    private String mFlysheetFieldDisplayType;
    /**
     * Max length, decimal places and code size follow the same rule: an absent tag gives 0, which
     * can't be told apart from a sent 0.
     */
    @Element(required = false, name = "FlysheetFieldMaxLength")
    private int mFlysheetFieldMaxLength;
    @Element(required = false, name = "FlysheetFieldDecimalPlaces")
    private int mFlysheetFieldDecimalPlaces;
    @Element(required = false, name = "FlysheetFieldReqFlag")
    private String mFlysheetFieldReqFlag;
    @Element(required = false, name = "FlysheetFieldUpdateFlag")
    private String mFlysheetFieldUpdateFlag;
    @Element(required = false, name = "FlysheetFieldUpdateNull")
    private String mFlysheetFieldUpdateNull;
    @Element(required = false, name = "FlysheetFieldCaseFlag")
    private String mFlysheetFieldCaseFlag;
    /**
     * The tag name ends in DefaultVal while the field ends in DefaultValue; only the tag spelling
     * matters for parsing.
     */
    @Element(required = false, name = "FlysheetFieldDefaultVal")
    private String mFlysheetFieldDefaultValue;
    @Element(required = false, name = "FlysheetFieldHiddenFlag")
    private String mFlysheetFieldHiddenFlag;
    /**
     * The tag is spelled LOVOraseq in upper case, unlike the getter and setter, which use
     * LovOraseq.
     */
    @Element(required = false, name = "FlysheetFieldLOVOraseq")
    private String mFlysheetFieldLovOraseq;
    @Element(required = false, name = "FlysheetFieldDisplayOnlyFlag")
    private String mFlysheetFieldDisplayOnlyFlag;
    @Element(required = false, name = "FlysheetFieldLovCodeSize")
    private int mFlysheetFieldLovCodeSize;
    @Element(required = false, name = "FlysheetFieldCurrencyFlag")
    private String mFlysheetFieldCurrencyFlag;
    /**
     * This tag lacks the Field part used by the other flag tags: it is FlysheetKeyFlag.
     */
    @Element(required = false,name = "FlysheetKeyFlag")
    private String mFlysheetFieldKeyFlag;
    /**
     * Read as a nested element, not a plain string, and its type is given by full name. A missing
     * tag leaves this reference null, so callers must check it before use.
     */
    @Element(required = false,name = "FlysheetFieldLOVParams")
    private model.ModelResponseXML.LOVParamsResponse mLOVParamsResponse;

    /**
     * Outside code cannot call this empty constructor and must use the full one.
     */
    private FlysheetFields() {
    }

    /**
     * Parameters come in the same order as the field declarations. Many neighbouring parameters
     * are Strings, so a swapped pair still compiles and only shows up as wrong values.
     */
    public FlysheetFields(String mFlysheetColumn,
                          String mFlysheetFieldTitle,
                          String mFlysheetFieldDataType,
                          int mFlysheetFieldDisplayOrder,
                          String mFlysheetFieldDisplayType,
                          int mFlysheetFieldMaxLength,
                          int mFlysheetFieldDecimalPlaces,
                          String mFlysheetFieldReqFlag,
                          String mFlysheetFieldUpdateFlag,
                          String mFlysheetFieldUpdateNull,
                          String mFlysheetFieldCaseFlag,
                          String mFlysheetFieldDefaultValue,
                          String mFlysheetFieldHiddenFlag,
                          String mFlysheetFieldLovOraseq,
                          String mFlysheetFieldDisplayOnlyFlag,
                          int mFlysheetFieldLovCodeSize,
                          String mFlysheetFieldCurrencyFlag,
                          String mFlysheetFieldKeyFlag,
                          model.ModelResponseXML.LOVParamsResponse mLOVParamsResponse) {
        // Each argument is stored as passed, with no checks: nulls and negative numbers are kept
        // as they are.
        this.mFlysheetColumn = mFlysheetColumn;
        this.mFlysheetFieldTitle = mFlysheetFieldTitle;
        this.mFlysheetFieldDataType = mFlysheetFieldDataType;
        this.mFlysheetFieldDisplayOrder = mFlysheetFieldDisplayOrder;
        this.mFlysheetFieldDisplayType = mFlysheetFieldDisplayType;
        this.mFlysheetFieldMaxLength = mFlysheetFieldMaxLength;
        this.mFlysheetFieldDecimalPlaces = mFlysheetFieldDecimalPlaces;
        this.mFlysheetFieldReqFlag = mFlysheetFieldReqFlag;
        this.mFlysheetFieldUpdateFlag = mFlysheetFieldUpdateFlag;
        this.mFlysheetFieldUpdateNull = mFlysheetFieldUpdateNull;
        this.mFlysheetFieldCaseFlag = mFlysheetFieldCaseFlag;
        this.mFlysheetFieldDefaultValue = mFlysheetFieldDefaultValue;
        this.mFlysheetFieldHiddenFlag = mFlysheetFieldHiddenFlag;
        this.mFlysheetFieldLovOraseq = mFlysheetFieldLovOraseq;
        this.mFlysheetFieldDisplayOnlyFlag = mFlysheetFieldDisplayOnlyFlag;
        this.mFlysheetFieldLovCodeSize = mFlysheetFieldLovCodeSize;
        this.mFlysheetFieldCurrencyFlag = mFlysheetFieldCurrencyFlag;
        this.mFlysheetFieldKeyFlag = mFlysheetFieldKeyFlag;
        this.mLOVParamsResponse = mLOVParamsResponse;
    }

    public String getFlysheetColumn() {
        return mFlysheetColumn;
    }

    public void setFlysheetColumn(String mFlysheetColumn) {
        this.mFlysheetColumn = mFlysheetColumn;
    }

    public String getFlysheetFieldTitle() {
        return mFlysheetFieldTitle;
    }

    public void setFlysheetFieldTitle(String mFlysheetFieldTitle) {
        this.mFlysheetFieldTitle = mFlysheetFieldTitle;
    }

    public String getFlysheetFieldDataType() {
        return mFlysheetFieldDataType;
    }

    public void setFlysheetFieldDataType(String mFlysheetFieldDataType) {
        this.mFlysheetFieldDataType = mFlysheetFieldDataType;
    }

    public int getFlysheetFieldDisplayOrder() {
        return mFlysheetFieldDisplayOrder;
    }

    public void setFlysheetFieldDisplayOrder(int mFlysheetFieldDisplayOrder) {
        this.mFlysheetFieldDisplayOrder = mFlysheetFieldDisplayOrder;
    }

    public String getFlysheetFieldDisplayType() {
        return mFlysheetFieldDisplayType;
    }

    public void setFlysheetFieldDisplayType(String mFlysheetFieldDisplayType) {
        this.mFlysheetFieldDisplayType = mFlysheetFieldDisplayType;
    }

    public int getFlysheetFieldMaxLength() {
        return mFlysheetFieldMaxLength;
    }

    public void setFlysheetFieldMaxLength(int mFlysheetFieldMaxLength) {
        this.mFlysheetFieldMaxLength = mFlysheetFieldMaxLength;
    }

    public int getFlysheetFieldDecimalPlaces() {
        return mFlysheetFieldDecimalPlaces;
    }

    public void setFlysheetFieldDecimalPlaces(int mFlysheetFieldDecimalPlaces) {
        this.mFlysheetFieldDecimalPlaces = mFlysheetFieldDecimalPlaces;
    }

    public String getFlysheetFieldReqFlag() {
        return mFlysheetFieldReqFlag;
    }

    public void setFlysheetFieldReqFlag(String mFlysheetFieldReqFlag) {
        this.mFlysheetFieldReqFlag = mFlysheetFieldReqFlag;
    }

    public String getFlysheetFieldUpdateFlag() {
        return mFlysheetFieldUpdateFlag;
    }

    public void setFlysheetFieldUpdateFlag(String mFlysheetFieldUpdateFlag) {
        this.mFlysheetFieldUpdateFlag = mFlysheetFieldUpdateFlag;
    }

    public String getFlysheetFieldUpdateNull() {
        return mFlysheetFieldUpdateNull;
    }

    public void setFlysheetFieldUpdateNull(String mFlysheetFieldUpdateNull) {
        this.mFlysheetFieldUpdateNull = mFlysheetFieldUpdateNull;
    }

    public String getFlysheetFieldCaseFlag() {
        return mFlysheetFieldCaseFlag;
    }

    public void setFlysheetFieldCaseFlag(String mFlysheetFieldCaseFlag) {
        this.mFlysheetFieldCaseFlag = mFlysheetFieldCaseFlag;
    }

    public String getFlysheetFieldDefaultValue() {
        return mFlysheetFieldDefaultValue;
    }

    public void setFlysheetFieldDefaultValue(String mFlysheetFieldDefaultValue) {
        this.mFlysheetFieldDefaultValue = mFlysheetFieldDefaultValue;
    }

    public String getFlysheetFieldHiddenFlag() {
        return mFlysheetFieldHiddenFlag;
    }

    public void setFlysheetFieldHiddenFlag(String mFlysheetFieldHiddenFlag) {
        this.mFlysheetFieldHiddenFlag = mFlysheetFieldHiddenFlag;
    }

    public String getFlysheetFieldLovOraseq() {
        return mFlysheetFieldLovOraseq;
    }

    public void setFlysheetFieldLovOraseq(String mFlysheetFieldLovOraseq) {
        this.mFlysheetFieldLovOraseq = mFlysheetFieldLovOraseq;
    }

    public String getFlysheetFieldDisplayOnlyFlag() {
        return mFlysheetFieldDisplayOnlyFlag;
    }

    public void setFlysheetFieldDisplayOnlyFlag(String mFlysheetFieldDisplayOnlyFlag) {
        this.mFlysheetFieldDisplayOnlyFlag = mFlysheetFieldDisplayOnlyFlag;
    }

    public int getFlysheetFieldLovCodeSize() {
        return mFlysheetFieldLovCodeSize;
    }

    public void setFlysheetFieldLovCodeSize(int mFlysheetFieldLovCodeSize) {
        this.mFlysheetFieldLovCodeSize = mFlysheetFieldLovCodeSize;
    }

    public String getFlysheetFieldCurrencyFlag() {
        return mFlysheetFieldCurrencyFlag;
    }

    public void setFlysheetFieldCurrencyFlag(String mFlysheetFieldCurrencyFlag) {
        this.mFlysheetFieldCurrencyFlag = mFlysheetFieldCurrencyFlag;
    }

    public String getFlysheetFieldKeyFlag() {
        return mFlysheetFieldKeyFlag;
    }

    public void setFlysheetFieldKeyFlag(String mFlysheetFieldKeyFlag) {
        this.mFlysheetFieldKeyFlag = mFlysheetFieldKeyFlag;
    }

    /**
     * Returns the same object the field holds, so changes made through it show in this instance
     * and in any clone.
     */
    public model.ModelResponseXML.LOVParamsResponse getLOVParamsResponse() {
        return mLOVParamsResponse;
    }

    public void setLOVParamsResponse(model.ModelResponseXML.LOVParamsResponse mLOVParamsResponse) {
        this.mLOVParamsResponse = mLOVParamsResponse;
    }

    /**
     * Public, unlike the value class's clone, so any caller can copy a column description.
     * Object.clone copies each field: the Strings and ints are independent afterwards, but the
     * nested parameter object is shared by original and copy. Because the class implements
     * Cloneable, super.clone does not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
