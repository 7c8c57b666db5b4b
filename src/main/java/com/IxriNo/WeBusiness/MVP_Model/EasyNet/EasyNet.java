/*
 * Turns an EasyRequestConfig into an OkHttp request and runs it on OkGo's shared client. init must
 * run first to bind the response method. Each easyRequest then posts onPerform, builds the
 * request, and either reports a build failure at once or enqueues the call. The bound method
 * receives every HTTP response, whatever its status. Transport errors and failures of the bound
 * call are reported here with code 800, each followed by onComplete.
 */
package com.IxriNo.WeBusiness.MVP_Model.EasyNet;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the requests described by {@link EasyRequestConfig} through the OkHttpClient given to
 * OkGo (so its interceptor adds the shared headers), asynchronously on OkHttp's threads. The
 * response goes to the method bound by {@link #init(Class)}; onPerform, onComplete and local
 * failures are posted to the main thread.
 */
public final class EasyNet {
    //本地异常（网络不可用、URL无效等）的失败码，与ApiProvider.uploadFile一致
    private static final int LOCAL_FAILURE = 800;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every listener call goes through this one FIFO handler, so callbacks run on the main thread
     * in the order they were posted.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Written by init and read on OkHttp's threads, hence volatile. While it is still null, invoke
     * throws, and every response ends as a local failure.
     */
    private static volatile Method responseMethod;

    private EasyNet() {
    }

    /**
     * Binds the static method of the class that is annotated with {@link BindEasyResponseMethod}
     * and takes (EasyNetApi, Response, EasyListener).
     */
    public static void init(Class<?> clazz) {
        Class<?>[] expected = {EasyNetApi.class, Response.class, EasyListener.class};
        // getDeclaredMethods includes private methods, which setAccessible makes callable, but not
        // inherited ones. It has no fixed order, so if several methods match, which one is bound
        // is not defined.
        for (Method method : clazz.getDeclaredMethods()) {
            // Parameter types must match exactly and in order; a parameter declared as a supertype
            // such as Object does not match.
            if (method.isAnnotationPresent(BindEasyResponseMethod.class)
                    && Modifier.isStatic(method.getModifiers())
                    && Arrays.equals(method.getParameterTypes(), expected)) {
                method.setAccessible(true);
                responseMethod = method;
                return;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no static @BindEasyResponseMethod method (EasyNetApi, Response, EasyListener)");
    }

    public static void easyRequest(EasyRequestConfig config, EasyListener listener) {
        // Posted before anything else, so onPerform always runs before the failure or completion
        // callbacks of this request.
        MAIN_HANDLER.post(listener::onPerform);
        Request request;
        try {
            request = buildRequest(config);
        } catch (RuntimeException e) {
            // An unusable URL (e.g. an empty one) fails here, before anything is sent.
            fail(listener, e);
            return;
        }
        // enqueue returns at once; the callback below runs on an OkHttp thread, not on the main
        // thread.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection, timeout and cancellation errors arrive here with no response, and
                // get the same code 800 as an unusable URL.
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The bound method reads the body and posts onSuccess/onFailure itself.
                    responseMethod.invoke(null, config.api, response, listener);
                } catch (Exception e) {
                    // invoke wraps an exception thrown by the handler in an
                    // InvocationTargetException, so the text passed on names that wrapper.
                    MAIN_HANDLER.post(() -> listener.onFailure(LOCAL_FAILURE, String.valueOf(e)));
                } finally {
                    // Closing here releases the body and the connection even when the handler
                    // failed, so the handler must read the body before it returns.
                    response.close();
                    // Posted after the handler returns, so any result the handler posted is
                    // delivered before onComplete.
                    MAIN_HANDLER.post(listener::onComplete);
                }
            }
        });
    }

    private static void fail(EasyListener listener, Exception e) {
        // The two posts go in this order, so onFailure always comes before onComplete.
        MAIN_HANDLER.post(() -> listener.onFailure(LOCAL_FAILURE, String.valueOf(e)));
        MAIN_HANDLER.post(listener::onComplete);
    }

    //GET: 参数放在查询串；POST: 表单，或Map形式的配置时为JSON对象
    private static Request buildRequest(EasyRequestConfig config) {
        // HttpUrl.get throws IllegalArgumentException for an empty or malformed URL, which
        // easyRequest reports as a local failure.
        HttpUrl url = HttpUrl.get(config.api.url);
        // GET ignores the json flag: every value becomes text through String.valueOf, so a list
        // [1, 2] is sent as "[1, 2]".
        if (config.api.type == EasyRequestType.GET) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, Object> param : config.params.entrySet()) {
                if (param.getValue() != null) {
                    urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return new Request.Builder().url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (config.json) {
            body = RequestBody.create(JSON, new JSONObject(config.params).toString());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : config.params.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }
}
