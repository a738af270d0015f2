/*
 * Gson fills the private fields directly from the JSON keys code and location. The getters only
 * read these fields, and any missing key leaves its field null.
 */
package com.renvonix.compass.weathergson;

import java.util.List;

/**
 * QWeather's city lookup answer (/geo/v2/city/lookup).
 */
public class CityLocation {
    private String code;
    private List<LocationBean> location;

    public String getCode() {
        return code;
    }

    public List<LocationBean> getLocation() {
        return location;
    }

    public static class LocationBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
