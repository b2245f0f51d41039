/*
 * Keeps a timestamp string for one list, identified by its oraseq and parameter string; the three
 * values are stored exactly as given, with no XML mapping, parsing or comparison here.
 */
package model;

public class LOVTimestamp {
    /**
     * Lov Timestamp Oraseq
     */
    private String mLovOraseq;
    /**
     * Lov Timestamp ParamString
     */
    private String mParamString;
    /**
     * Lov Timestamp value
     */
    private String mTimestamp;

    /**
     * All three values are required up front; there is no empty constructor.
     */
    public LOVTimestamp(String aLovOraseq, String aParamString, String aTimestamp) {
        this.mLovOraseq = aLovOraseq;
        this.mParamString = aParamString;
        this.mTimestamp = aTimestamp;
    }

    public String getLovOraseq() {
        return mLovOraseq;
    }

    public void setLovOraseq(String lovOraseq) {
        mLovOraseq = lovOraseq;
    }

    public String getParamString() {
        return mParamString;
    }

    public void setParamString(String paramString) {
        mParamString = paramString;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }
}
