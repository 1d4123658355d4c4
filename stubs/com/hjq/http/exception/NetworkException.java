package com.hjq.http.exception;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): no network. */
public final class NetworkException extends HttpException {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
