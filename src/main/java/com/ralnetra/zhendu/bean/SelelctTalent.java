/*
 * Element type of the selelctTalent response list; it declares no fields.
 */
package com.ralnetra.zhendu.bean;

public class SelelctTalent {

}
