/*
 * Read-only view of the current-weather reply: Gson sets the private fields from the keys code and
 * now, and sets NowBean from temp, text and icon. All values are strings, and a missing now key
 * leaves getNow returning null.
 */
package com.renvonix.compass.weathergson;

/**
 * QWeather's weather now answer (/v7/weather/now).
 */
public class WeatherNowBean {
    private String code;
    private NowBean now;

    public String getCode() {
        return code;
    }

    public NowBean getNow() {
        return now;
    }

    public static class NowBean {
        private String temp;
        private String text;
        private String icon;

        public String getTemp() {
            return temp;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }
    }
}
