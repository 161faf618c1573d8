package com.ralnetra.zhendu.Config;

import com.evledor.baselibrary.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The query web pages get after "?token=": the saved token, then the member id. */
@RunWith(RobolectricTestRunner.class)
public class WebViewUrlConfigTest {

    @Test
    public void queryCarriesTokenThenUid() {
        SharedUtils.put("Token", "t0k");
        SharedUtils.put("Id", "42");
        assertEquals("http://h/p.html?token=t0k&uid=42", "http://h/p.html?token=" + WebViewUrlConfig.getUidUrl());
    }
}
