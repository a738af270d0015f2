/*
 * Turns reply text into one of the weathergson beans using a single shared Gson, mapping parse
 * errors to null so callers have one value to check.
 */
package com.renvonix.compass.weatherutils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ResponseUtil {
    private static final Gson gson = new Gson();

    /**
     * The text parsed into the given bean type, or null when it does not parse.
     */
    public static <T> T handleWeatherResponse(String response, Class<T> type) {
        try {
            // Fields absent from the JSON stay null in the result, so a non-null bean can still
            // lack parts.
            return gson.fromJson(response, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
