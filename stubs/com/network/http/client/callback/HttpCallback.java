// Small replacement of the HTTP helper library the app calls; okhttp3 does the work.
package com.network.http.client.callback;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpCallback {
    void onSuccess(String responseText, int statusCode);

    void onFailure(Call call, Response response, Exception exception, int statusCode);
}
