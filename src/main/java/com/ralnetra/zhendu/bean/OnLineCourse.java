/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.ralnetra.zhendu.bean;

public class OnLineCourse {

}
