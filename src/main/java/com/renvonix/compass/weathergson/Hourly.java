/*
 * Fields map by name to one hourly entry's keys, and all values are kept as strings.
 */
package com.renvonix.compass.weathergson;

/**
 * One hour of QWeather's hourly forecast.
 */
public class Hourly {
    public String fxTime;
    public String temp;
    public String icon;
    public String text;
}
