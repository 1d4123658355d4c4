package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): a GET request. */
public final class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycle) {
        super(lifecycle, "GET");
    }
}
