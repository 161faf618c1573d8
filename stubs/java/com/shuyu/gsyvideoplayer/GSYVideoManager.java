// Stand-in for GSYVideoPlayer 2.x's com.shuyu.gsyvideoplayer.GSYVideoManager: one player plays at
// a time; pauses/resumes that player and clears the play-while-caching files.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;

/**
 * The library's manager is a singleton reached through instance() that holds the media player
 * itself; this stub keeps only static fields for the current player and the caching proxy.
 */
public class GSYVideoManager {

    private static GSYVideoPlayer current;
    private static HttpProxyCacheServer proxy;
    private static Context proxyContext;

    /**
     * 暂停当前播放的视频（准备中的，准备好后不开始播）
     */
    public static void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    /**
     * 继续播放被暂停的视频
     */
    public static void onResume() {
        if (current != null) {
            current.onVideoResume();
        }
    }

    /**
     * 删掉边播边存留下的缓存文件
     */
    public static void clearAllDefaultCache(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 播放器开始准备时登记自己，先放掉之前在播的另一个
     */
    public static void setCurrent(GSYVideoPlayer player) {
        GSYVideoPlayer old = current;
        current = player;
        if (old != null && old != player) {
            old.release();
        }
    }

    /**
     * 播放器放掉自己时注销
     */
    public static void removeCurrent(GSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    public static GSYVideoPlayer getCurrent() {
        return current;
    }

    /**
     * 放掉当前播放器（releaseAllVideos）
     */
    public static void releaseCurrent() {
        GSYVideoPlayer player = current;
        current = null;
        if (player != null) {
            player.release();
        }
    }

    /**
     * 边播边存的代理地址
     */
    public static String getProxyUrl(Context context, String url) {
        Context app = context.getApplicationContext();
        if (proxy == null || proxyContext != app) {
            proxy = new HttpProxyCacheServer(app);
            proxyContext = app;
        }
        return proxy.getProxyUrl(url);
    }

    // HttpProxyCacheServer 存文件的目录
    private static File cacheDir(Context context) {
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(root, "video-cache");
    }
}
