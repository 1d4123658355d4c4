/*
 * Builds an OkHttp request from the api object's fields, enqueues it and posts the handler's
 * result or failure to the listener on the main thread; unlike the published library, this stub
 * has no retry, cache or interceptor steps.
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): sends an api object's fields on OkHttp and hands the answer to a listener on the main thread. */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private final LifecycleOwner mLifecycle;
    private final String mMethod;
    private IRequestApi mApi;
    private OkHttpClient mClient;

    BaseRequest(LifecycleOwner lifecycle, String method) {
        mLifecycle = lifecycle;
        mMethod = method;
    }

    public R api(IRequestApi api) {
        mApi = api;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        mClient = client;
        return (R) this;
    }

    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        Type type = resultType(listener.getClass(), new HashMap<>());
        Type resultType = type != null ? type : String.class;
        Handler main = new Handler(Looper.getMainLooper());
        Call call = (mClient != null ? mClient : config.getClient()).newCall(createRequest(config));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(call);
        } else {
            main.post(() -> callback.onStart(call));
        }
        call.enqueue(new Callback() {

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Object result;
                try {
                    result = handler.requestSucceed(mLifecycle, response, resultType);
                } catch (Exception e) {
                    fail(call, e);
                    return;
                }
                main.post(() -> {
                    // A destroyed screen only drops the callbacks here, and onEnd is skipped too;
                    // the call itself runs on, whereas the published library cancels a screen's
                    // requests when it is destroyed.
                    if (alive()) {
                        callback.onSucceed(result);
                        callback.onEnd(call);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                fail(call, e);
            }

            private void fail(Call call, Exception e) {
                Exception failure = handler.requestFail(mLifecycle, e);
                main.post(() -> {
                    if (alive()) {
                        callback.onFail(failure);
                        callback.onEnd(call);
                    }
                });
            }
        });
    }

    private boolean alive() {
        return mLifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    private Request createRequest(EasyConfig config) {
        String host = mApi instanceof IRequestServer
                ? ((IRequestServer) mApi).getHost() + ((IRequestServer) mApi).getPath() : config.getServer();
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        Map<String, Object> params = fields(mApi);
        // a path with or without a leading slash lands under the host alike
        HttpUrl address = HttpUrl.get(host).resolve(mApi.getApi());
        if ("GET".equals(mMethod)) {
            HttpUrl.Builder url = address.newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            return builder.url(url.build()).get().build();
        }
        RequestBody body = params.isEmpty() && "DELETE".equals(mMethod) ? null : createBody(params);
        return builder.url(address).method(mMethod, body).build();
    }

    private RequestBody createBody(Map<String, Object> params) {
        if (mApi instanceof IRequestType && ((IRequestType) mApi).getType() == BodyType.JSON) {
            return RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                    GsonFactory.getSingletonGson().toJson(params));
        }
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof File || value instanceof List
                    && ((List<?>) value).stream().anyMatch(item -> item instanceof File);
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach((name, value) -> form.add(name, String.valueOf(value)));
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.forEach((name, value) -> {
            List<?> items = value instanceof List ? (List<?>) value : Arrays.asList(value);
            for (Object item : items) {
                if (item instanceof File) {
                    parts.addFormDataPart(name, ((File) item).getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), (File) item));
                } else {
                    parts.addFormDataPart(name, String.valueOf(item));
                }
            }
        });
        return parts.build();
    }

    /** The api object's non-null fields by name, its superclasses' included. */
    private static Map<String, Object> fields(Object api) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // Each field is sent under its own name; this stub does not look at the library's
            // field annotations such as HttpIgnore or HttpRename.
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(api);
                    if (value != null) {
                        params.putIfAbsent(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    /** The T of OnHttpListener&lt;T&gt; as the listener's class and its supertypes fix it, or null. */
    private static Type resultType(Type type, Map<TypeVariable<?>, Type> bound) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            for (int i = 0; i < args.length; i++) {
                bound.put(raw.getTypeParameters()[i], bound.getOrDefault(args[i], args[i]));
            }
        }
        if (raw == OnHttpListener.class) {
            Type result = bound.get(raw.getTypeParameters()[0]);
            return result instanceof TypeVariable ? null : result;
        }
        List<Type> supers = new ArrayList<>(Arrays.asList(raw.getGenericInterfaces()));
        if (raw.getGenericSuperclass() != null) {
            supers.add(raw.getGenericSuperclass());
        }
        for (Type s : supers) {
            Type result = resultType(s, bound);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
