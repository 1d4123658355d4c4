/*
 * Turns a finished OkHttp response into the object the caller asked for, and maps failures onto
 * the HTTP library's exception types. requestSucceed checks the status first, then picks the
 * output by the requested Type: the raw Response, the headers, a byte stream, text, an org.json
 * value, or a Gson-parsed model. An HttpData model is also judged by the business code in its
 * body. requestFail turns timeouts, unknown hosts and other I/O errors into exceptions whose
 * messages come from string resources.
 */
package com.hjq.usedcar.http.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;
import com.hjq.usedcar.R;
import com.hjq.usedcar.helper.ActivityStackManager;
import com.hjq.usedcar.ui.login.PhoneRegisterActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**

 * desc   : 请求结果处理类
 */
public final class RequestHandler implements IRequestHandler {

    /**
     * The Application context supplies string resources, the connectivity service and toasts, and
     * is used to start activities from outside any Activity.
     */
    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type)
            throws Exception {
        if (Response.class.equals(type)) {
            // This check runs before any status handling, so a caller that asks for Response also
            // receives error responses and must read the body itself.
            return response;
        }
        Log.e("TestCode", "ResponseCode" + response.code());
        // HTTP 401 shows a login prompt and opens PhoneRegisterActivity. It then asks
        // ActivityStackManager to finish activities, passing PhoneRegisterActivity. That runs on the
        // main thread; here the body is then read like any other answer.
        if (response.code() == 401) {
            // Posting to the main looper runs the toast and the activity start on the UI thread,
            // whichever thread calls requestSucceed.
            new Handler(Looper.getMainLooper()).post(() -> {//回到主线程显示 Toast 并跳转登录界面
                Toast.makeText(mApplication, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mApplication, PhoneRegisterActivity.class);
                // NEW_TASK is required because startActivity is called on an Application context
                // rather than on an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mApplication.startActivity(intent);
                ActivityStackManager.getInstance().finishAllActivities(PhoneRegisterActivity.class);
            });
        } else {
            // isSuccessful covers 200 to 299, so a code such as 404 or 500 fails here before the
            // headers or the body are read.
            if (!response.isSuccessful()) {
                throw new ResponseException(mApplication.getString(R.string.http_response_error) + "，responseCode：" + response.code() + "，message：" + response.message(), response);
            }
        }

        if (Headers.class.equals(type)) {
            return response.headers();
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        if (InputStream.class.equals(type)) {
            // The stream is returned unread, so closing it is left to the caller.
            return body.byteStream();
        }
        String text;
        try {
            // string() consumes the whole body, so it can be read only once; every branch below
            // works from text.
            text = body.string();
        } catch (IOException e) {
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }

        EasyLog.json(text);
        if (String.class.equals(type)) {
            return text;
        }

        if (JSONObject.class.equals(type)) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
            }
        }

        if (JSONArray.class.equals(type)) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
            }
        }

        Object data;
        try {
            // 如果需要解析复杂的泛型，可在项目中使用这个方法
            data = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonSyntaxException e) {

            // 返回 JSON 无法正常解析，需要检查客户端数据模型与服务端是否对应
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }

        // 服务端返回的状态码不等于 200 时，我们就认为接口请求失败
        // 注意：这里是根据业务返回码来处理的
        if (data instanceof HttpData) {
            HttpData<?> model = (HttpData<?>) data;

            Log.e("TestCode", "JsonCode" + model.getCode());
            // If the body code is 200, the model is returned. Codes 400 and 500 become a
            // ResponseException that carries the response, and 1001 becomes a TokenException with
            // a fixed message. Any other code, for example 300, becomes a ResultException that
            // holds the model.
            if (model.getCode() == 200) {
                return data;
            } else if (model.getCode() == 400 || model.getCode() == 500) {
                throw new ResponseException(model.getMessage(), response);
            } else if (model.getCode() == 1001) {
                throw new TokenException(mApplication.getString(R.string.http_account_error));
            } else {
                throw new ResultException(model.getMessage(), model);
            }
        }
        // A parsed type that is not HttpData is returned without any business-code check.
        return data;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, Exception e) {
        // Exceptions of the library's HttpException type pass through unchanged.
        if (e instanceof HttpException) {
            return e;
        } else if (e instanceof SocketTimeoutException) {
            return new TimeoutException(mApplication.getString(R.string.http_server_out_time), e);
        } else if (e instanceof UnknownHostException) {
            // An unknown host is blamed on the server when a network is connected, and on the
            // device's network otherwise.
            NetworkInfo info = ((ConnectivityManager) mApplication.getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return new ServerException(mApplication.getString(R.string.http_server_error), e);
            } else {
                return new NetworkException(mApplication.getString(R.string.http_network_error), e);
            }
        } else if (e instanceof IOException) {
            // SocketTimeoutException and UnknownHostException are IOExceptions, so they must be
            // tested above; any other IOException is reported as a cancellation with an empty
            // message.
            return new CancelException("", e);
        } else {
            return new HttpException(e.getMessage(), e);
        }
    }
}
