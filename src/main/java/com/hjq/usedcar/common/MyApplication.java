/*
 * Initialises process-wide services once when the app process starts: the toast utility, activity
 * stack tracking, the shared Gson instance used for parsing and the HTTP framework. Registering
 * the stack manager here means every activity created afterwards is tracked.
 */
package com.hjq.usedcar.common;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.hjq.usedcar.helper.ActivityStackManager;
import com.hjq.usedcar.http.json.BooleanTypeAdapter;
import com.hjq.usedcar.http.json.DoubleTypeAdapter;
import com.hjq.usedcar.http.json.FloatTypeAdapter;
import com.hjq.usedcar.http.json.IntegerTypeAdapter;
import com.hjq.usedcar.http.json.ListTypeAdapter;
import com.hjq.usedcar.http.json.LongTypeAdapter;
import com.hjq.usedcar.http.model.RequestHandler;
import com.hjq.usedcar.http.server.ServerIp;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 *    desc   : 项目中的 Application 类
 */
public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        // super runs first; after it, the tolerant Gson is configured. Each of the five primitive
        // types shares one registered adapter with its boxed form, so int and Integer fields both
        // use it. List and its subtypes go to the list adapter through hierarchy registration. The
        // HTTP framework then gets a default OkHttp client, the host from ServerIp and a
        // RequestHandler.
        super.onCreate();
        // 吐司工具类
        ToastUtils.init(this);
        // Activity 栈管理
        ActivityStackManager.getInstance().init(this);

        // 解析容错：接口数据类型与模型不一致时不让整个请求失败
        GsonFactory.setSingletonGson(new GsonBuilder()
                .registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new LongTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new FloatTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new DoubleTypeAdapter()))
                .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
                .create());

        // 网络请求框架初始化
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(ServerIp.getHost())
                .setHandler(new RequestHandler(this))
                .into();
    }
}
