/*
 * Gson target for the air-quality reply: the JSON key code goes into status, and now holds aqi and
 * category, both kept as strings.
 */
package com.renvonix.compass.weathergson;

import com.google.gson.annotations.SerializedName;

/**
 * QWeather's air quality now answer (/v7/air/now).
 */
public class AirNow {
    @SerializedName("code")
    public String status;
    public Now now;

    public static class Now {
        public String aqi;
        public String category;
    }
}
