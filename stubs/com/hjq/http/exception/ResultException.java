package com.hjq.http.exception;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): the answer carried a business code that means failure. */
public final class ResultException extends HttpException {

    private final Object mData;

    public ResultException(String message, Object data) {
        super(message);
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
