package com.ralnetra.zhendu.Config;

import com.evledor.baselibrary.util.SharedUtils;

/**
 * Query of the web pages that need the logged-in user. Callers append it right after "?token=",
 * so it starts with the token itself: "token&uid=memberId".
 */
public class WebViewUrlConfig {

    /**
     * For example, token abc and member id 12 give abc&uid=12.
     */
    public static String getUidUrl() {
        return SharedUtils.getToken() + "&uid=" + SharedUtils.getMemberId();
    }
}
