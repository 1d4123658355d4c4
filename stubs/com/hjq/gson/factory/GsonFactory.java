package com.hjq.gson.factory;

import com.google.gson.Gson;

/** Replacement for the Gson holder the app was written against (com.hjq.gson.factory, served by no registry): one Gson shared by the whole app. */
public final class GsonFactory {

    private static volatile Gson sGson = new Gson();

    public static Gson getSingletonGson() {
        return sGson;
    }

    public static void setSingletonGson(Gson gson) {
        sGson = gson;
    }
}
