/*
 * Holds the account amounts from the pistock request: money, actual and remainVip. All three are
 * strings, so callers must parse them before doing any arithmetic.
 */
package com.ralnetra.zhendu.bean;

public class Pistock {
    private String money;
    private String actual;
    private String remainVip;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getRemainVip() {
        return remainVip;
    }

    public void setRemainVip(String remainVip) {
        this.remainVip = remainVip;
    }
}
