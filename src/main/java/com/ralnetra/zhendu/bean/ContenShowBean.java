package com.ralnetra.zhendu.bean;

/**
 * 课程内容: the app never reads this response.
 */
public class ContenShowBean {

}
