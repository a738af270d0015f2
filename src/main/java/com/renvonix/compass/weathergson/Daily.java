/*
 * Gson fills each public field from the JSON key of the same name; every value, including
 * temperatures, stays a string.
 */
package com.renvonix.compass.weathergson;

/**
 * One day of QWeather's daily forecast.
 */
public class Daily {
    public String fxDate;
    public String sunrise;
    public String sunset;
    public String tempMax;
    public String tempMin;
    public String iconDay;
    public String textDay;
    public String textNight;
}
