/*
 * Sends a list of URLs as parallel asynchronous OkHttp calls on one shared client and joins them
 * back into a single callback. Each call writes its response into its own slot of a shared array.
 * An atomic counter of unanswered calls lets only the last call to answer deliver the result, so
 * onResponse is reached only after every call has finished. The first failure, by contrast, is
 * reported at once.
 */
package com.renvonix.compass.weatherutils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends QWeather requests with the account's key (setting qweather.key) in the X-QW-Api-Key header.
 */
public class HeFengWeatherHttpUtil {
    /**
     * A single client for all requests, so the calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends every URL at once. When all have answered, callback.onResponse gets the responses in
     * the URLs' order; when any request fails, callback.onFailure is called once instead.
     */
    public static void sendMultiOkHttpRequest(List<String> urls, MultiRequestCallback callback) {
        // Slot i belongs to URL i, so the list handed on keeps the URLs' order whatever order the
        // answers arrive in.
        Response[] responses = new Response[urls.size()];
        // With an empty URL list the count starts at 0 and nothing is enqueued, so neither
        // callback is ever called.
        AtomicInteger remaining = new AtomicInteger(urls.size());
        AtomicBoolean failed = new AtomicBoolean();
        for (int i = 0; i < urls.size(); i++) {
            // A final copy of i for the anonymous callback to capture.
            int index = i;
            Request request = new Request.Builder().url(urls.get(i))
                    .header("X-QW-Api-Key", System.getProperty("qweather.key", "")).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // Any HTTP status counts as an answer here; only transport-level errors reach
                    // onFailure.
                    responses[index] = response;
                    answered();
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // compareAndSet lets only the first failing call report, even when several
                    // fail on different threads.
                    if (failed.compareAndSet(false, true)) {
                        callback.onFailure(e);
                    }
                    // Failed calls still count down, so the last one to answer can close the
                    // responses the others produced.
                    answered();
                }

                /**
                 * Once every request has answered: the responses go to the callback, or, after a
                 * failure, are closed.
                 */
                private void answered() {
                    if (remaining.decrementAndGet() > 0) {
                        return;
                    }
                    if (failed.get()) {
                        // After a failure no one receives the successful responses, so they are
                        // closed here.
                        for (Response response : responses) {
                            if (response != null) {
                                response.close();
                            }
                        }
                        return;
                    }
                    try {
                        callback.onResponse(Arrays.asList(responses));
                    } catch (IOException e) {
                        // An IOException thrown while the callback reads the bodies goes to
                        // onFailure. No failure can have been reported on this path, so this is
                        // the only report.
                        callback.onFailure(e);
                    }
                }
            });
        }
    }
}
