package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): turns answers and failures into results. */
public interface IRequestHandler {

    /** Turns a received answer into the value the callback expects, or throws. */
    Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type) throws Exception;

    /** Turns a failure into the exception the callback receives. */
    Exception requestFail(LifecycleOwner lifecycle, Exception e);
}
