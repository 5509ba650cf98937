// Small replacement of the HTTP helper library the app calls: a POST of a string body; okhttp3 does the work.
package com.network.http.client;

import com.network.http.client.callback.HttpCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpClientFactory {
    private static final OkHttpClient client = new OkHttpClient();
    private String url;
    private String body = "";
    private MediaType mediaType;

    public static HttpClientFactory getInstance() {
        return new HttpClientFactory();
    }

    public HttpClientFactory url(String url) {
        this.url = url;
        return this;
    }

    public HttpClientFactory body(String body) {
        this.body = body;
        return this;
    }

    public HttpClientFactory mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(body, mediaType)).build());
    }

    public static final class RequestCall {
        private final Request request;
        private final OkHttpClient.Builder builder = client.newBuilder();

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall connectTimeout(long millis) {
            builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public RequestCall readTimeout(long millis) {
            builder.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public RequestCall writeTimeout(long millis) {
            builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public void enqueue(HttpCallback callback) {
            builder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(call, null, e, 0);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        if (r.isSuccessful()) {
                            callback.onSuccess(r.body().string(), r.code());
                        } else {
                            callback.onFailure(call, r, new IOException("HTTP " + r.code()), r.code());
                        }
                    } catch (IOException e) {
                        callback.onFailure(call, response, e, response.code());
                    }
                }
            });
        }
    }
}
