package com.ralnetra.zhendu.bean;

/**
 * One day of the 7-day sign-in row (client side): label, 1..7, signed or not, points of the day.
 */
public class Day {

    private String day;
    /**
     * Index runs 1..7 along the row while list positions run 0..6, so day 3 sits at position 2.
     */
    private int index;
    private boolean select;
    /**
     * This holds the points for that one day, not a running total.
     */
    private int addScroe;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getAddScroe() {
        return addScroe;
    }

    public void setAddScroe(int addScroe) {
        this.addScroe = addScroe;
    }
}
