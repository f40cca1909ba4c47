/*
 * Sets up HTTP for the whole process: a lazily created singleton builds one OkHttpClient with
 * logging, 60-second timeouts and SSL settings, plus default retry and cache values. The
 * application must call init before getContext is used. Request objects come from the static
 * getRequest and postRequest helpers, which never touch the singleton.
 */
package http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import interceptor.HttpLogger;
import model.CommonHeaders;
import model.CommonParams;
import okhttp3.OkHttpClient;
import request.GetRequest;
import request.PostRequest;
import util.Preconditions;
import cache.CacheMode;
import https.SslConfig;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class HttpManager {
    public static long cacheTime = 300L;

    /**
     * The nested holder is loaded only on the first getInstance call, so the instance and its
     * client are built then, once, under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static HttpManager instance = new HttpManager();
    }

    public static HttpManager getInstance() {
        return SingletonHolder.instance;
    }

    private Handler              mainHandler;
    private OkHttpClient         okHttpClient;
    private CacheMode            cacheMode;
    private long                 cacheTimeout;
    private int                  retryCount;
    private Application          application;
    private CommonParams commonParams;
    private CommonHeaders commonHeaders;

    private HttpManager() {
        // Bound to the main looper, so work posted here runs on the UI thread whichever thread
        // built the manager.
        mainHandler = new Handler(Looper.getMainLooper());
        retryCount = 3;
        // Defaults: three retries, a cache timeout of -1 and no caching.
        cacheTimeout = -1;
        cacheMode = CacheMode.NO_CACHE;
        //default Log info
        HttpLogger logger = new HttpLogger("OkGo");
        logger.setPrintLevel(HttpLogger.LogLevel.BODY);
        logger.setLogLevel(Level.INFO);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(logger);
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);

        // The socket factory, trust manager and hostname verifier all come from SslConfig, so TLS
        // behaviour is decided there.
        final SslConfig.SslParams sslParams = SslConfig.createSslParams();
        builder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        builder.hostnameVerifier(SslConfig.hostnameVerifier);
        // Built once here; every caller of getOkHttpClient shares this one client.
        okHttpClient = builder.build();
    }

    /** Called from the application's onCreate, before any request. */
    public HttpManager init(Application app) {
        application = app;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public CommonParams getCommonParams() {
        return commonParams;
    }

    public CommonHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** 获取全局的上下文 */
    public Context getContext() {
        // Fails with the given message until init has stored an application.
        Preconditions.checkNotNull(application, "please call OkGo.getInstance().init() first in application!");
        return application;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public OkHttpClient getOkHttpClient() {
        Preconditions.checkNotNull(okHttpClient, "please call OkGo.getInstance().setOkHttpClient() first in application!");
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    //快速访问

    public static <T> GetRequest<T> getRequest(String url) {
        // Each call returns a fresh request for the URL; the singleton's state is not read.
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> postRequest(String url) {
        return new PostRequest<>(url);
    }

}
