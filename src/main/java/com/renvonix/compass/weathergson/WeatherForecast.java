/*
 * @SerializedName maps the JSON keys code and daily onto status and weatherForecastList, and each
 * list entry is parsed as a Daily.
 */
package com.renvonix.compass.weathergson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * QWeather's daily forecast answer (/v7/weather/7d).
 */
public class WeatherForecast {
    @SerializedName("code")
    public String status;
    @SerializedName("daily")
    public List<Daily> weatherForecastList;
}
