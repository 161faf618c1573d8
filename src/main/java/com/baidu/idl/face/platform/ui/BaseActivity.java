/*
 * Base page for the face screens; getString reads a stored value by key through SharedPrefUtil,
 * passing this activity as the Context.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;

import com.baidu.idl.face.platform.ui.utils.SharedPrefUtil;

/**
 * 人脸模块的页面基类
 */
public class BaseActivity extends Activity {

    /**
     * 读取发起采集/验证时保存的参数：type、status、archives_id、token、uid（见 App.setCollectFace）
     */
    public String getString(String key) {
        return SharedPrefUtil.getString(this, key);
    }
}
