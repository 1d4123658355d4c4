package com.hjq.http.exception;

import okhttp3.Response;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): the server answered with an error. */
public final class ResponseException extends HttpException {

    private final Response mResponse;

    public ResponseException(String message, Response response) {
        super(message);
        mResponse = response;
    }

    public Response getResponse() {
        return mResponse;
    }
}
