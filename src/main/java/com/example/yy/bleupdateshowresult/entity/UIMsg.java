/*
 * Flags a message for the UI; getCkErrMsg builds one with hasCkErrMsg set.
 */
package com.example.yy.bleupdateshowresult.entity;

public class UIMsg {
    public static UIMsg getCkErrMsg() {
        UIMsg msg = new UIMsg();
        msg.hasCkErrMsg = true;
        return msg;
    }

    public boolean hasCkErrMsg = false;
}
