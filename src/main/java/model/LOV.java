/*
 * Holds one entry of a list: a code, its description and a sort order, which the XML reader fills
 * from an LOVField element, plus an oraseq and a param string that only the constructors and
 * setters set.
 */
package model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the reader skip unknown child tags; missing ones leave the code and
 * description null and the sort order 0.
 */
@Root(name = "LOVField", strict = false)
public class LOV implements Serializable {

    /**
     * LOV OraSeq
     */
    private String mOraseq;
    /**
     * LOV Code.
     */
    @Element(name = "LOVCode", required = false)
    private String mCode;
    /**
     * LOV Description
     */
    @Element(name = "LOVDescription", required = false)
    private String mDescription;
    /**
     * LOV Sort Order
     */
    @Element(name = "LOVSort_Order", required = false)
    private int mSortOrder;
    /**
     * LOV Param String.
     */
    private String mParamString;

    /**
     * Not callable from other classes; an instance made this way keeps every field null or 0,
     * including the param string.
     */
    private LOV() {
        //Private constructor
    }

    public LOV(String aOraseq,
               String aCode,
               String aDescription, int aSortOrder) {
        this.mOraseq = aOraseq;
        this.mCode = aCode;
        this.mDescription = aDescription;
        this.mSortOrder = aSortOrder;
        // The shorter constructor stores an empty string rather than null, so getParamString
        // returns a non-null value for these entries.
        this.mParamString = "";
    }

    public LOV(String aOraseq,
               String aCode,
               String aDescription, int aSortOrder,
               String aParamString) {
        this.mOraseq = aOraseq;
        this.mCode = aCode;
        this.mDescription = aDescription;
        this.mSortOrder = aSortOrder;
        this.mParamString = aParamString;
    }

    public String getOraseq() {
        return mOraseq;
    }

    public void setOraseq(String oraseq) {
        mOraseq = oraseq;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public String getParamString() {
        return mParamString;
    }

    public void setParamString(String paramString) {
        mParamString = paramString;
    }
}
