package com.hjq.http.exception;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): the request was cancelled or broke off. */
public final class CancelException extends HttpException {

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }
}
