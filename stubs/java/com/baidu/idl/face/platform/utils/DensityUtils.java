// Stands in for the face SDK's DensityUtils (outside code no registry serves): dip2px, the one
// member the app calls.
package com.baidu.idl.face.platform.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
