/*
 * Builds one shared Retrofit ApiService over OkHttp and keeps it for the life of the process. init
 * stores the application context, which the constructor, both interceptors and getCacheControl all
 * read, so init must run before the first getDefault. Each call passes through a header
 * interceptor that stamps device, app and account fields on the request. It also passes through a
 * cache interceptor that forces a cached answer while offline and rewrites response caching
 * headers so OkHttp's disk cache can serve them. getCacheControl supplies a Cache-Control string a
 * request can carry for that interceptor to read.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    /**
     * 设置请求超时，单位：毫秒
     */
    public static final int CONNECT_TIME_OUT = 30000;
    public static final int READ_TIME_OUT = 30000;
    /**
     * Set once by the private constructor; apiService is the object getDefault hands out.
     */
    public Retrofit retrofit;
    public ApiService apiService;
    /**
     * Stays null when the app has no cache directory, and OkHttp then runs without a disk cache.
     */
    private Cache cache = null;

    private static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * One year in seconds: 60*60*24*365 = 31,536,000, the oldest a stale cached response may be
     * and still be served offline.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 365;
    /**
     * Offline policy returned by getCacheControl: answer only from the cache, accepting entries up
     * to a year stale.
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;

    /**
     * Static so the interceptors and getCacheControl can reach it without an instance; null until
     * init runs.
     */
    public static Context mContext;

    //管理一个ApiService
    private static SparseArray<Api> sRetrofitManager = new SparseArray<>(1);
    /**
     * Registered both as an application and as a network interceptor. It runs before OkHttp's
     * cache on every call, and runs again after the cache only when a request really goes to the
     * network, where its header rewrite decides what the cache stores.
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cacheControl = request.cacheControl().toString();
            // Offline, a request with no Cache-Control of its own is forced to the network, and
            // any request that names one is forced to the cache; e.g. a request carrying
            // getCacheControl's offline string gets FORCE_CACHE, so OkHttp answers from disk or
            // with a 504 instead of trying the network.
            if (!NetWorkUtils.isNetConnected(mContext)) {
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl)
                                ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }
            // cacheControl still holds the request header as first read, before any forcing above,
            // and the online branch copies it onto the response.
            Response originalResponse = chain.proceed(request);
            if (NetWorkUtils.isNetConnected(mContext)) {
                //有网的时候读接口上的@Headers里的配置，你可以在这里进行统一的设置
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, the response is marked publicly cacheable and usable up to a year
                // stale.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only getDefault creates an instance; cache, header interceptor, client and Retrofit are
     * built in that order because each feeds the next.
     */
    private Api() {

        if (mContext.getCacheDir() != null) {
            File cacheFile = new File(mContext.getCacheDir(), "cache");
            // 1024*1024*100 = 104,857,600 bytes, kept in a "cache" subfolder of the app's cache
            // directory.
            cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb

        }
        //设置统一的请求头部参数
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Values are read again on every request, so a username or token changed after
                // login goes out on the next call without rebuilding the client.
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("device-name", DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel())//设备名称
                        .addHeader("device-imei", DataUtil.getDeviceId(mContext))  //imei
                        .addHeader("androidid", DataUtil.getAndroidId(mContext))    //androidid
                        .addHeader("mac", DataUtil.getMacAddress())
                        .addHeader("os-name", "android")
                        .addHeader("sdk-container", "android")
                        .addHeader("app-id", Util.getAppId(mContext))
                        .addHeader("sdk-version", DeviceUtil.getVersion(mContext))
                        .addHeader("version-code", "4.1.3")
                        .addHeader("game-id", DeviceUtil.getGameId(mContext))
                        .addHeader("game-version", String.valueOf(Util.getVersionCode(mContext, mContext.getPackageName() + "")))//游戏版本
                        .addHeader("agent", Util.getChannel(mContext))
                        .addHeader("username", DataUtil.getUserName(mContext))
                        .addHeader("alt-username", DataUtil.getAltUsername(mContext))
                        .addHeader("token", DataUtil.getToken(mContext))
                        .addHeader("ip", DataUtil.getIPAddress(mContext))
                        .addHeader("device-model", DeviceUtil.getPhoneModel())
                        .addHeader("sdk-code", "1")

                        .addHeader("ua", DataUtil.getUserAgent(mContext))
                        .build();
                return chain.proceed(request);
            }
        };

        // Application interceptors run in the order added, so the cache rewrite sees the request
        // before the device headers are added; the network interceptor sees the fully built
        // request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()

                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(headerInterceptor)
                .cache(cache)
                .build();

        String miluurl;
        if (TextUtils.isEmpty(Util.getApiHost(mContext))) {
            miluurl = "https://sdk.api-host.example/";
        } else {
            miluurl = "https://" + Util.getApiHost(mContext) + "/";
        }

        Log.e("adasdasdasdas", "getApiHoss=====: "+miluurl);
        // serializeNulls keeps null fields in the JSON that Gson writes instead of dropping them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        //这里采用的是Json的返回方式
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(miluurl)
                .build();
        apiService = retrofit.create(ApiService.class);


    }

    /**
     * Lazily creates the single Api in slot 0 of the SparseArray on first call; later calls return
     * the same apiService, so the base host and cache are fixed at that first call.
     */
    public static ApiService getDefault() {
        Api retrofitManager = sRetrofitManager.get(0);
        if (retrofitManager == null) {
            retrofitManager = new Api();
            sRetrofitManager.put(0, retrofitManager);
        }
        return retrofitManager.apiService;
    }

    /**
     * 根据网络状况获取缓存的策略
     */
    public static String getCacheControl() {
        // Online gives max-age=0, so a cached copy must be revalidated with the server; offline
        // gives the only-if-cached string, which makes the interceptor force a cache read.
        return NetWorkUtils.isNetConnected(mContext) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }
}
