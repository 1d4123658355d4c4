package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): a POST request. */
public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner lifecycle) {
        super(lifecycle, "POST");
    }
}
