/*
 * Two helpers for the weather screens: the AQI band with its advice text, and an HH:mm time turned
 * into a Date on today's date.
 */
package com.renvonix.compass.weatherutils;

import android.util.Pair;

import java.util.Calendar;
import java.util.Date;

public class Utility {
    /**
     * The AQI's band (first) and the advice for it (second).
     */
    public static Pair<String, String> getAQIText(int aqi) {
        // Upper bounds are inclusive: 50 falls in the first band, 51 in the second, and 301 or
        // more in the last.
        if (aqi <= 50) {
            return new Pair<>("优", "空气质量令人满意，基本无空气污染，各类人群可正常活动。");
        } else if (aqi <= 100) {
            return new Pair<>("良", "空气质量可接受，极少数异常敏感人群应减少户外活动。");
        } else if (aqi <= 150) {
            return new Pair<>("轻度污染", "儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼。");
        } else if (aqi <= 200) {
            return new Pair<>("中度污染", "儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼，一般人群适量减少户外运动。");
        } else if (aqi <= 300) {
            return new Pair<>("重度污染", "儿童、老年人和心脏病、肺病患者应停留在室内，停止户外运动，一般人群减少户外运动。");
        }
        return new Pair<>("严重污染", "儿童、老年人和病人应当留在室内，避免体力消耗，一般人群应避免户外活动。");
    }

    /**
     * That time of day (HH:mm) today.
     */
    public static Date strToDate(String time) {
        // Expects at least an hour part and a minute part; "06:30" gives hour 6 and minute 30, and
        // any further parts are ignored.
        String[] parts = time.split(":");
        // Starts from the current date and time in the default time zone, so only the time of day
        // is replaced.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        // Seconds and milliseconds are zeroed, so "06:30" becomes exactly 06:30:00.000.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
