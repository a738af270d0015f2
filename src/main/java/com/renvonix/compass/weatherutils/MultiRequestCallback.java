/*
 * onResponse may throw IOException while reading bodies; the sender catches that and reports it
 * through onFailure on the same callback.
 */
package com.renvonix.compass.weatherutils;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * The answer to HeFengWeatherHttpUtil.sendMultiOkHttpRequest: every response, or the failure.
 */
public interface MultiRequestCallback {
    /** All responses, in the order of the URLs sent. */
    void onResponse(List<Response> responses) throws IOException;

    /**
     * Called on an OkHttp callback thread, at most once per batch of requests.
     */
    void onFailure(IOException e);
}
