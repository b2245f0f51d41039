/*
 * Holds one column's data as four strings: name, title, the stored value and a separate text used
 * only for display. Values come in only through the constructor or setters; nothing here reads XML
 * or parses data, and the package-level clone lets a row copy its value independently.
 */
package model;

public class FlysheetFieldValue implements Cloneable{
    /**
     * Column Name
     */
    private String mFlysheetDetailName;
    /**
     * Column Title
     */
    private String mFlysheetDetailTitle;
    /**
     * Column Value
     */
    private String mFlysheetDetailValue;
    /**
     * Display only Column Value
     */
    private String mFlysheetDetailDesc;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public FlysheetFieldValue() {
    }

    public FlysheetFieldValue(String mFlysheetDetailName,
                              String mFlysheetDetailTitle,
                              String mFlysheetDetailValue,
                              String mFlysheetDetailDesc) {
        this.mFlysheetDetailName = mFlysheetDetailName;
        this.mFlysheetDetailTitle = mFlysheetDetailTitle;
        this.mFlysheetDetailValue = mFlysheetDetailValue;
        this.mFlysheetDetailDesc = mFlysheetDetailDesc;
    }

    public String getFlysheetDetailName() {
        return mFlysheetDetailName;
    }

    public void setFlysheetDetailName(String mFlysheetDetailName) {
        this.mFlysheetDetailName = mFlysheetDetailName;
    }

    public String getFlysheetDetailTitle() {
        return mFlysheetDetailTitle;
    }

    public void setFlysheetDetailTitle(String mFlysheetDetailTitle) {
        this.mFlysheetDetailTitle = mFlysheetDetailTitle;
    }

    public String getFlysheetDetailValue() {
        return mFlysheetDetailValue;
    }

    public void setFlysheetDetailValue(String mFlysheetDetailValue) {
        this.mFlysheetDetailValue = mFlysheetDetailValue;
    }

    public String getFlysheetDetailDesc() {
        return mFlysheetDetailDesc;
    }

    public void setFlysheetDetailDesc(String mFlysheetDetailDesc) {
        this.mFlysheetDetailDesc = mFlysheetDetailDesc;
    }

    /**
     * Protected, so code in the same package, such as the row model, can call it. The copy is
     * shallow, but every field is an immutable String, so setters on the copy never change the
     * original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
