package com.hjq.http.listener;

import okhttp3.Call;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): hears how a request goes. Called on the main thread. */
public interface OnHttpListener<T> {

    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {}
}
