/*
 * Pairs a column description with its value, so one row can be handled and copied as a unit.
 */
package model;

public class FlysheetRowModel implements Cloneable {
    private FlysheetFields mFlysheetFields;
    private FlysheetFieldValue mFlysheetFieldValue;

    public FlysheetRowModel(FlysheetFields mFlysheetFields, FlysheetFieldValue mFlysheetFieldValue) {
        this.mFlysheetFields = mFlysheetFields;
        this.mFlysheetFieldValue = mFlysheetFieldValue;
    }

    public FlysheetFields getFlysheetFields() {
        return mFlysheetFields;
    }

    public void setFlysheetFields(FlysheetFields mFlysheetFields) {
        this.mFlysheetFields = mFlysheetFields;
    }

    public FlysheetFieldValue getFlysheetFieldValue() {
        return mFlysheetFieldValue;
    }

    public void setFlysheetFieldValue(FlysheetFieldValue mFlysheetFieldValue) {
        this.mFlysheetFieldValue = mFlysheetFieldValue;
    }

    /**
     * Copies the row, then clones both parts, so edits to the copy's description or value don't
     * reach the original. If either part is null, the resulting exception is caught and null is
     * returned instead of a copy.
     */
    @Override
    public Object clone() {
        try {
            FlysheetRowModel model = (FlysheetRowModel) super.clone();
            //Deep Copy
            model.setFlysheetFields((FlysheetFields) model.getFlysheetFields().clone());
            model.setFlysheetFieldValue((FlysheetFieldValue) model.getFlysheetFieldValue().clone());

            return model;
        }catch (Exception e){
            return null;
        }

    }
}
