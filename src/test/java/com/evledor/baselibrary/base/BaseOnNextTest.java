package com.evledor.baselibrary.base;

import android.content.Intent;

import com.evledor.compontwebview.ui.activity.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** How a server envelope is handed on: code 1 data, code 2 session expired, other codes their message. */
@RunWith(RobolectricTestRunner.class)
public class BaseOnNextTest {

    private final List<String> calls = new ArrayList<>();
    private BaseOnNext<String> onNext;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.CONTENT, "<p>x</p>");
        // Any BaseView with a window will do for toasts. CONTENT is given so the screen opens.
        BaseView view = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        onNext = new BaseOnNext<String>(view) {
            @Override
            public void callBack(String data) {
                calls.add("callBack " + data);
            }

            @Override
            public void onError() {
                calls.add("onError");
            }
        };
    }

    private void accept(String json) {
        // TypeToken keeps BaseResponse<String>, so data parses as a String.
        onNext.accept(new Gson().fromJson(json, new TypeToken<BaseResponse<String>>() {
        }.getType()));
    }

    @Test
    public void codeOneHandsOnTheData() {
        accept("{\"code\":1,\"msg\":\"\",\"data\":\"hello\"}");
        assertEquals("[callBack hello]", calls.toString());
        // Success shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeTwoCallsOnErrorAndShowsTheMessage() {
        accept("{\"code\":2,\"msg\":\"登录已过期\",\"data\":null}");
        assertEquals("[onError]", calls.toString());
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherCodesOnlyShowTheMessage() {
        accept("{\"code\":0,\"msg\":\"密码错误\",\"data\":null}");
        // Neither handler runs for other codes.
        assertEquals("[]", calls.toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** Built without a view, the handlers show no message but still call onError where they would. */
    @Test
    public void withoutAViewOnlyOnErrorRuns() {
        for (String json : new String[]{"{\"code\":2,\"msg\":\"登录已过期\"}", "{\"code\":0,\"msg\":\"密码错误\"}"}) {
            // Takes the digit after "{\"code\":". Index 8 is the code, e.g. '2'.
            String code = json.substring(8, 9);
            new BaseOnNext<String>() {
                public void callBack(String s) { }
                public void onError() { calls.add("next " + code); }
            }.accept(new Gson().fromJson(json, BaseResponse.class));
            new BaseOnNextList<String>() {
                public void callBack(List<String> s) { }
                public void onError() { calls.add("list " + code); }
            }.accept(new Gson().fromJson(json, BaseResponseList.class));
            new BaseOnNextForToken<String>() {
                public void callBack(String s) { }
                public void onError() { calls.add("token " + code); }
            }.accept(new Gson().fromJson(json, BaseResponse.class));
        }
        // The token handler calls onError for any non-success code, the other two only for code 2.
        assertEquals("[next 2, list 2, token 2, token 0]", calls.toString());
    }
}
