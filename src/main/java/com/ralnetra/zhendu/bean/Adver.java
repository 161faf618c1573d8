package com.ralnetra.zhendu.bean;

/**
 * 轮播图: the app never reads this response.
 */
public class Adver {

}
