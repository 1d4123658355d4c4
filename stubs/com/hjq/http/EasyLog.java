package com.hjq.http;

import android.util.Log;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): logs the answers received. */
public final class EasyLog {

    public static void json(String text) {
        Log.d("HTTP", String.valueOf(text));
    }
}
