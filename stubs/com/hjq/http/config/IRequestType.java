package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): a request picks how its body is sent. */
public interface IRequestType {

    BodyType getType();
}
