package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): a DELETE request. */
public final class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(LifecycleOwner lifecycle) {
        super(lifecycle, "DELETE");
    }
}
