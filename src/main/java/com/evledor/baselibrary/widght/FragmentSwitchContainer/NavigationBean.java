/*
 * Carries the label, selected and unselected icon ids, text colours, selection flag and optional
 * text size for one navigation tab. NavigationRecyclerView reads it when it draws the tab.
 */
package com.evledor.baselibrary.widght.FragmentSwitchContainer;

public class NavigationBean {
    private int imgIdSelect;
    private int imgIdUnSelect;
    private String name;
    /**
     * Picks which icon and colour pair is drawn. NavigationRecyclerView sets it true only for the
     * clicked tab and false for the rest.
     */
    private boolean isSelect;
    private int selectColor;
    private int unSelectColor;
    /**
     * Passed to TextView.setTextSize, which reads it in scaled pixels, and only when above 0.
     */
    private float textsize;

    /**
     * This constructor leaves textsize at 0, so the label keeps the item layout's text size.
     */
    public NavigationBean(String name, boolean isSelect, int imgIdSelect, int imgIdUnSelect, int selectColor, int unSelectColor) {
        this.name = name;
        this.isSelect = isSelect;
        this.imgIdSelect = imgIdSelect;
        this.imgIdUnSelect = imgIdUnSelect;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /**
     * Unlike the other constructor, this one leaves isSelect false. Every tab built with it starts
     * unselected until one is clicked or setSelect is called.
     */
    public NavigationBean(String name, int imgIdSelect, int imgIdUnSelect, int selectColor, int unSelectColor, float textsize) {
        this.name = name;
        this.imgIdSelect = imgIdSelect;
        this.imgIdUnSelect = imgIdUnSelect;
        this.selectColor = selectColor;
        this.textsize = textsize;
        this.unSelectColor = unSelectColor;
    }

    public int getImgIdSelect() {
        return imgIdSelect;
    }

    public void setImgIdSelect(int imgIdSelect) {
        this.imgIdSelect = imgIdSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgIdUnSeelct() {
        return imgIdUnSelect;
    }

    public void setImgIdUnSeelct(int imgIdUnSelect) {
        this.imgIdUnSelect = imgIdUnSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public int getUnSelectColor() {
        return unSelectColor;
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public float getTextsize() {
        return textsize;
    }

    public void setTextsize(float textsize) {
        this.textsize = textsize;
    }
}
