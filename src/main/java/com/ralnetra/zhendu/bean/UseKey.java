/*
 * Holds the exptime integer from the usekey response. It stays 0 until set.
 */
package com.ralnetra.zhendu.bean;

public class UseKey {

    /**
     * exptime : 275
     */

    private int exptime;

    public int getExptime() {
        return exptime;
    }

    public void setExptime(int exptime) {
        this.exptime = exptime;
    }
}
