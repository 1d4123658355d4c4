package com.hjq.http.config;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): a request names its path. */
public interface IRequestApi {

    /** The path of the request, relative to the server's address. */
    String getApi();
}
