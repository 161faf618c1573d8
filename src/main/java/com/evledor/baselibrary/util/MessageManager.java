/*
 * Eagerly created singleton that fans out an int code and an optional object to every registered
 * Handler. Callers add and remove their own Handlers. Each send queues one new Message per
 * Handler, which is delivered on that Handler's own thread.
 */
package com.evledor.baselibrary.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局消息：sendMessage 发给每一个注册的 Handler
 */
public class MessageManager {

    private static final MessageManager mInstance = new MessageManager();
    private final List<Handler> mHandlers = new ArrayList<>();

    public static MessageManager getInstance() {
        return mInstance;
    }

    public synchronized void addHandler(Handler handler) {
        // Null and duplicate Handlers are ignored, so a Handler added twice still gets each
        // message once.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        // Removing a Handler that was never added changes nothing.
        mHandlers.remove(handler);
    }

    public void sendMessage(int what) {
        sendMessage(what, null);
    }

    /**
     * synchronized with add and remove, so the list cannot change while it is being iterated.
     */
    public synchronized void sendMessage(int what, Object obj) {
        // 一个 Message 只能发送一次，每个 Handler 各发一个
        for (Handler handler : mHandlers) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
