package com.hjq.http.listener;

import okhttp3.Call;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): a callback that hands start, failure and end on to another listener, such as the screen that asked. */
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mSource;

    public HttpCallback(OnHttpListener source) {
        mSource = source;
    }

    @Override
    public void onStart(Call call) {
        if (mSource != null) {
            mSource.onStart(call);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(T result) {
        if (mSource != null) {
            mSource.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mSource != null) {
            mSource.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mSource != null) {
            mSource.onEnd(call);
        }
    }
}
