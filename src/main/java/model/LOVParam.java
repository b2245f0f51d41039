/*
 * Holds one parameter of a list lookup: its order and its field value, both read from XML, and a
 * column name set only through the constructor or setter.
 */
package model;

import java.io.Serializable;
import java.util.Comparator;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "FlysheetFieldLOVParamField", strict = false)
public class LOVParam implements Serializable {

    /**
     * Sorts parameters by ascending order number: for orders 3 and 1 the result is 3 - 1 = 2,
     * which is positive, so the order-1 parameter comes first. Usable with Collections.sort or
     * List.sort.
     */
    public static Comparator<LOVParam> LovParamOrderComparator = new Comparator<LOVParam>() {

        @Override
        public int compare(LOVParam o1, LOVParam o2) {
            return o1.getParamOrder() - o2.getParamOrder();
        }
    };

    /**
     * LOVParam FlysheetColumn
     */
    private String mFlysheetColumn;
    /**
     * LOVParam Order
     */
    @Element(name = "FlysheetFieldLOVParamOrder", required = false)
    private int mParamOrder;
    /**
     * LOVParamField LOVParam
     */
    @Element(name = "FlysheetFieldLOVParamFieldVal", required = false)
    private String mParamField;

    /**
     * An instance made here has a null column name and a null field, and order 0 until the XML
     * reader fills them.
     */
    private LOVParam() {
        //Private constructor
    }

    public LOVParam(String aFlysheetColumn,
                    int aParamOrder,
                    String aParamField) {
        this.mFlysheetColumn = aFlysheetColumn;
        this.mParamOrder = aParamOrder;
        this.mParamField = aParamField;
    }

    public String getFlysheetColumn() {
        return mFlysheetColumn;
    }

    public void setFlysheetColumn(String flysheetColumn) {
        mFlysheetColumn = flysheetColumn;
    }

    public int getParamOrder() {
        return mParamOrder;
    }

    public void setParamOrder(int paramOrder) {
        mParamOrder = paramOrder;
    }

    public String getParamField() {
        return mParamField;
    }

    public void setParamField(String paramField) {
        mParamField = paramField;
    }
}
