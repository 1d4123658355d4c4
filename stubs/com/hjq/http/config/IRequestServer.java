package com.hjq.http.config;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): a request that names its own server. */
public interface IRequestServer {

    /** Scheme, host and port, such as http://127.0.0.1:8080/ */
    String getHost();

    /** A path put between the host and the request's own path. */
    String getPath();
}
