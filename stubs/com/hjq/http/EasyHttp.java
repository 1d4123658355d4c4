package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DeleteRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): starts a request bound to a screen's lifecycle. */
public final class EasyHttp {

    public static GetRequest get(LifecycleOwner lifecycle) {
        return new GetRequest(lifecycle);
    }

    public static PostRequest post(LifecycleOwner lifecycle) {
        return new PostRequest(lifecycle);
    }

    public static DeleteRequest delete(LifecycleOwner lifecycle) {
        return new DeleteRequest(lifecycle);
    }
}
