/*
 * Builds, on first use, the single ApiService through which all requests go, backed by an OkHttp
 * client with two interceptors. LogInterceptor is added first, so it sees each request before the
 * second interceptor rewrites it, and it sees each response last on the way back. The second
 * interceptor turns form fields into one JSON body and adds the token header. Retrofit then maps
 * responses with Gson and returns RxJava Observables.
 */
package com.dorromex.port.retrofit.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.retrofit.util.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求数据的中转站
 */

public class Api {
    /**
     * Seconds allowed for both connecting and reading; retrying after a failed connection is
     * turned off, so a timeout surfaces at once as an error.
     */
    private static final int DEFAULT_TIMEOUT = 20;
    /**
     * Built on the first getDefault call and returned by every later one, so the base URL and
     * interceptors chosen then stay for the whole process.
     */
    private static ApiService SERVICE;

    // 获取ApiService
    public static ApiService getDefault() {
        if (SERVICE == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Added before the rewriting interceptor, so it runs outermost: it logs the request as
            // the caller built it and receives the response after the inner chain returns.
            builder.addInterceptor(new LogInterceptor());
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false);// 连接失败不重试

            // Rewrites each outgoing request: form fields become one JSON text, and the token
            // header is attached.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request oldRequest = chain.request();
                    // 原请求地址
                    HttpUrl.Builder authorizedUrlBuilder = oldRequest.url()
                            .newBuilder();

                    // 表单参数转为JSON字符串
                    RequestBody newFormBody = oldRequest.body();
                    // Stays empty unless the body is a FormBody; the non-form branch below never
                    // reads it.
                    String jsonValues = "";
                    Map<String, Object> names = new HashMap<>();
                    // Only FormBody bodies are converted; multipart uploads and other bodies go on
                    // unchanged. A repeated field name keeps only its last value, and the HashMap
                    // does not keep field order.
                    if (oldRequest.body() instanceof FormBody) {
                        FormBody oldFormBody = (FormBody) oldRequest.body();
                        for (int i = 0; i < oldFormBody.size(); i++) {
                            String value = oldFormBody.value(i);
                            // An array-valued field goes out as a raw array, not as a quoted
                            // string: ids=["a"] goes out as {"ids":["a"]}.
                            names.put(oldFormBody.name(i), value.startsWith("[") && value.endsWith("]")
                                    ? new JsonParser().parse(value) : value);
                        }
                        // Without HTML escaping, = & < > ' go out as they are.
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        // With fields a=1 and b=x this gives {"a":"1","b":"x"}, key order aside;
                        // plain values stay strings, so numbers are sent quoted.
                        jsonValues = gson.toJson(names);
                        Log.d("flag", "request jsonParams: " + jsonValues);
                    }
                    // The new body carries the JSON text while the media type still names form
                    // encoding.
                    if (oldRequest.body() instanceof FormBody) {
                        newFormBody = RequestBody.create(
                                MediaType.parse("application/x-www-form-urlencoded charset=utf-8"),
                                jsonValues);
                    } else {
                        // Non-form bodies are only logged; a request with no body, such as a GET,
                        // throws here, and the catch keeps that from failing the call.
                        try {
                            Log.d("flag", "intercept request toString: "
                                    + oldRequest.body().toString());
                        } catch (Exception e) {
                            Log.d("flag", "intercept request toString:exception ");
                        }
                    }

                    // 新的请求
                    Request newRequest = oldRequest
                            .newBuilder()
                            .header("X-Ad", "Token " + MyApplication.getInstances().getToken())
                            .method(oldRequest.method(), newFormBody)
                            .url(authorizedUrlBuilder.build())
                            .build();
                    // The forwarded request keeps the method and URL and swaps in the new body. It
                    // sets X-Ad to "Token " plus the token read from the application on each call,
                    // replacing any header of that name.
                    return chain.proceed(newRequest);
                }
            });

            // Responses are parsed by Gson into the declared types, and calls are wrapped as
            // RxJava Observables; Url.getUrl is read only here, once.
            SERVICE = new Retrofit.Builder().client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(Url.getUrl())
                    .build().create(ApiService.class);
        }
        return SERVICE;
    }


    /**
     * 日志拦截器
     */
    public static class LogInterceptor implements Interceptor {
        /**
         * 自个随便定义的Log TAG
         */
        public String TAG = "Interceptor";

        /**
         * Times the call and logs the request, its form parameters and the response body, then
         * hands back a response whose body can still be read.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.currentTimeMillis();
            okhttp3.Response response = chain.proceed(chain.request());

            // t2 is taken before the body is read, so the logged time covers the wait for the
            // response head, not the body download.
            long t2 = System.currentTimeMillis();
            // 读取响应内容
            MediaType mediaType = response.body().contentType();
            // string() reads the whole body and consumes it, which is why a new body is built from
            // content at the end.
            String content = response.body().string();

            LogUtils.d(TAG, "\n");
            LogUtils.d(TAG, "----------Start----------------");
            LogUtils.d(TAG, "| " + request.toString());
            //  解析POST中的参数
            if ("POST".equals(request.method())) {
                StringBuilder sb = new StringBuilder();
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        // Fields a=1 and b=2 are logged as "a":"1","b":"2", with values shown raw
                        // and not JSON-escaped.
                        sb.append("\"" + body.name(i) + "\":\"" + body.value(i) + "\",");
                    }
                    // Drops the trailing comma; an empty form logs as {}.
                    if (sb.length() > 0) {
                        sb.delete(sb.length() - 1, sb.length());
                    }
                    LogUtils.d(TAG, "| RequestParams:{" + sb.toString() + "}");
                }

            }

            LogUtils.d(TAG, "| Response:" + content);
            LogUtils.d(TAG, "----------End:" + (t2 - t1) + "毫秒" + "----------");
            // Rebuilt from the buffered text so Retrofit's converter can still read the body,
            // since the original was already consumed.
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }
    }
}
