/*
 * Data type of the sign response; it declares no fields to hold values.
 */
package com.ralnetra.zhendu.bean;

public class Sign {
}
