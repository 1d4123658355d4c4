package com.hjq.http.exception;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): the base of the request failures. */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
