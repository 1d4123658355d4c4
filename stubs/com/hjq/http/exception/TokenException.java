package com.hjq.http.exception;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): the account's sign-in is no longer valid. */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }
}
