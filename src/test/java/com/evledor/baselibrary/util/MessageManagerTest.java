package com.evledor.baselibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app-wide bus: a message reaches every registered handler, a removed one no more. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    @Test
    public void sendMessageReachesEveryRegisteredHandler() {
        List<String> got = new ArrayList<>();
        Handler first = recorder("first", got);
        Handler second = recorder("second", got);
        Handler removed = recorder("removed", got);
        MessageManager.getInstance().addHandler(first);
        MessageManager.getInstance().addHandler(second);
        MessageManager.getInstance().addHandler(removed);
        MessageManager.getInstance().removeHandler(removed);

        MessageManager.getInstance().sendMessage(3, 1);
        MessageManager.getInstance().sendMessage(8);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, got.size());
        assertEquals(true, got.contains("first 3 1") && got.contains("second 3 1"));
        assertEquals(true, got.contains("first 8 null") && got.contains("second 8 null"));
        MessageManager.getInstance().removeHandler(first);
        MessageManager.getInstance().removeHandler(second);
    }

    private static Handler recorder(String name, List<String> got) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(name + " " + msg.what + " " + msg.obj);
            }
        };
    }
}
