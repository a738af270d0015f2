/*
 * @SerializedName maps the JSON keys code and hourly onto the differently named fields status and
 * hourlyForecastList.
 */
package com.renvonix.compass.weathergson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * QWeather's hourly forecast answer (/v7/weather/24h).
 */
public class HourlyForecast {
    @SerializedName("code")
    public String status;
    @SerializedName("hourly")
    public List<Hourly> hourlyForecastList;
}
