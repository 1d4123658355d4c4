package com.hjq.http;

import com.hjq.http.config.IRequestHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): the client, server, handler and headers every request uses. */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private final Map<String, String> mHeaders = new ConcurrentHashMap<>();
    private String mServer;
    private IRequestHandler mHandler;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        return sConfig;
    }

    /** Scheme, host and port, such as http://127.0.0.1:18080/ */
    public EasyConfig setServer(String host) {
        mServer = host;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    /** Every later request carries this header; a later call for the same name replaces it. */
    public EasyConfig addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    /** Makes this the configuration that {@link #getInstance()} returns. */
    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
