// Stands in for the face SDK's Base64Utils (outside code no registry serves): decode, the one
// member the app calls; flags as android.util.Base64.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
