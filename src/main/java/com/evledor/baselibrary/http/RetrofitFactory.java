/*
 * Builds one shared Retrofit instance on first request from static settings that callers must
 * supply beforehand: host, cache directory and Application. The OkHttp client behind it persists
 * cookies in SharedPreferences, caches responses on disk and stamps every request with uid and
 * token headers. Settings changed after the first getRetrofit call do not affect the instance
 * already built, since it is created only once.
 */
package com.evledor.baselibrary.http;

import android.app.Application;
import android.support.annotation.NonNull;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.evledor.baselibrary.util.SharedUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * Used as the Retrofit base URL; Retrofit rejects a base URL whose path does not end in '/'.
     */
    public static String mHost;//请求服务器的域名或ip地址
    public static String mCacheUrl;//缓存文件路径
    /**
     * Needed by the cookie persistor to reach SharedPreferences, so it must be set before
     * getRetrofit is first called.
     */
    private static Application application;

    public static void setHost(String host) {
        mHost = host;
    }

    public static void setCacheUrl(String cacheUrl) {
        mCacheUrl = cacheUrl;
    }

    public static void setApplication(Application application) {
        RetrofitFactory.application = application;
    }

    private static volatile Retrofit retrofit; //volatile 保证数据变更后，线程间对数据内容的可见性

    @NonNull
    public static Retrofit getRetrofit() {
        // Outer check skips locking once the instance exists.
        if (retrofit == null) {
            synchronized (RetrofitFactory.class) {
                // Inner check stops two threads that both saw null from each building an instance.
                if (retrofit == null) {
                    // The cache directory is mCacheUrl/HttpCache with a limit of 1024*1024*50 =
                    // 52,428,800 bytes; a null mCacheUrl makes new File throw
                    // NullPointerException.
                    Cache cache = new Cache(new File(new File(mCacheUrl), "HttpCache"), 1024 * 1024 * 50);
                    PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(application));//持久缓存cookie,存放在sharedPreference中
                    // 统一请求头（header）,拦截
                    Interceptor headerInterceptor = new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {

                            Request request = chain.request();
                            // The values are read on every request, so a token saved later is sent
                            // without rebuilding the client; header() replaces any existing header
                            // of the same name.
                            request = request.newBuilder()
                                    //统一参数，可与接口进行相关商定
                                    .header("uid", SharedUtils.getMemberId())
                                    .header("token", SharedUtils.getToken())
                                    .build();
                            Response ret = null;
                            try {
                                // On failure the exception is printed and passed on to the caller.
                                ret = chain.proceed(request);
                            } catch (Exception e) {
                                System.out.println("ret====>e:" + e);
                                throw e;
                            }

                            return ret;
                        }
                    };

                    // Connects, reads and writes each allow 15 seconds.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .cookieJar(cookieJar)
                            .cache(cache)
                            .addInterceptor(headerInterceptor)//拦截header
                            .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(15, TimeUnit.SECONDS)  //设置读取超时时间
                            .writeTimeout(15, TimeUnit.SECONDS)  //设置写入超时时间
                            .retryOnConnectionFailure(true);//连接失败之后是否重新连接

                    // The converter parses response bodies with Gson, and the call adapter lets
                    // service methods return RxJava 2 types.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(mHost)
                            .client(builder.build())
                            .addConverterFactory(GsonConverterFactory.create())//增加返回值为Gson的支持
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//为了用RxJava
                            .build();
                }
            }
        }
        return retrofit;
    }
}
