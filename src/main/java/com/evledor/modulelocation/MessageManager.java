/*
 * Keeps one process-wide list of Handlers and sends an empty message with a given what to each of
 * them. Add, remove and send share the object lock, so the list is not changed while it is being
 * walked.
 */
package com.evledor.modulelocation;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位模块的消息：定位成功后发 what = 0 给每一个注册的 Handler
 */
public class MessageManager {

    private static final MessageManager mInstance = new MessageManager();
    private final List<Handler> mHandlers = new ArrayList<>();

    public static MessageManager getInstance() {
        return mInstance;
    }

    public synchronized void addHandler(Handler handler) {
        // Null and duplicate handlers are ignored, so each handler gets a message once per send.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    public synchronized void sendMessage(int what) {
        for (Handler handler : mHandlers) {
            handler.sendEmptyMessage(what);
        }
    }
}
