package com.ralnetra.zhendu.bean;

/**
 * 天赋类型 (client side): one choice of the talent dialogs — its name (思者/学者/赢者/行者/德者), its
 * short pinyin label, its icon and whether it is the current pick.
 */
public class Tanlent {

    private String title;
    private String title1;
    private int img;
    /**
     * The constructor does not set this, so every choice starts unselected until setSelect(true)
     * is called.
     */
    private boolean select;

    /**
     * title is the name and title1 the pinyin label. Swapping the first two arguments swaps what
     * the dialogs show.
     */
    public Tanlent(String title, String title1, int img) {
        this.title = title;
        this.title1 = title1;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle1() {
        return title1;
    }

    public int getImg() {
        return img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
