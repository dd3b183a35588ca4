/*
 * One row of driving history: a type code from the constants below, an int title id and a value
 * already formatted as text.
 */
package org.valmedex.service.nci.vhistory.model;

public class DrivingHistoryItem {

    /**
     * Codes run from 0 to 5; TYPE_TRIPS is 0 although it is listed second.
     */
    public static final int TYPE_DISTANCE = 1;
    public static final int TYPE_TRIPS = 0;
    public static final int TYPE_TRIP_TIME = 2;
    public static final int TYPE_CO2 = 3;
    public static final int TYPE_CONSUMED_ENERGY = 4;
    public static final int TYPE_REGENERATED_ENERGY = 5;

    private int typeItem;
    private String value;
    private int resTitle;

    /**
     * Arguments come in the order type, title, value; nothing checks the type against the
     * constants.
     */
    public DrivingHistoryItem(int typeItem, int resTitle, String value) {
        this.typeItem = typeItem;
        this.value = value;
        this.resTitle = resTitle;
    }

    public int getResTitle() {
        return resTitle;
    }

    public int getTypeItem() {
        return typeItem;
    }

    public String getValue() {
        return value;
    }

    public void setResTitle(int resTitle) {
        this.resTitle = resTitle;
    }

    public void setTypeItem(int typeItem) {
        this.typeItem = typeItem;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
