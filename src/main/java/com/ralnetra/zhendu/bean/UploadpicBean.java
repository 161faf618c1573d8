package com.ralnetra.zhendu.bean;

/**
 * Data of the uploadpic call: the app never makes this call.
 */
public class UploadpicBean {

}
