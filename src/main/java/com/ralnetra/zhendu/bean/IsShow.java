package com.ralnetra.zhendu.bean;

/**
 * 天赋是否显示: the app never reads this response.
 */
public class IsShow {

}
