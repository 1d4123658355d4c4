package com.hjq.http.exception;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): the answer could not be read. */
public final class DataException extends HttpException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
