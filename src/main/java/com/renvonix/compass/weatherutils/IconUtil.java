/*
 * kind maps a QWeather icon code string to an index from 0 to 6, and each getter picks the
 * drawable at that index from one of four parallel arrays. All four arrays must keep the same
 * seven kinds in the same order, because one index serves them all; index 6 is the fallback.
 */
package com.renvonix.compass.weatherutils;

import com.renvonix.compass.R;

/**
 * QWeather's icon codes to the app's icons and backgrounds, by kind of weather: sunny, cloudy,
 * overcast, rain, snow, fog or haze, and unknown.
 */
public class IconUtil {
    private static final int[] DAY_ICONS = {R.drawable.ic_sunny, R.drawable.ic_cloudy, R.drawable.ic_overcast,
            R.drawable.ic_rain, R.drawable.ic_snow, R.drawable.ic_fog, R.drawable.ic_unknown};
    /**
     * Only the first two kinds have night-specific icons; the other slots reuse the day icons.
     */
    private static final int[] NIGHT_ICONS = {R.drawable.ic_sunny_night, R.drawable.ic_cloudy_night, R.drawable.ic_overcast,
            R.drawable.ic_rain, R.drawable.ic_snow, R.drawable.ic_fog, R.drawable.ic_unknown};
    private static final int[] DAY_BACKS = {R.drawable.bg_sunny_day, R.drawable.bg_cloudy_day, R.drawable.bg_overcast_day,
            R.drawable.bg_rain_day, R.drawable.bg_snow_day, R.drawable.bg_fog_day, R.drawable.bg_unknown_day};
    private static final int[] NIGHT_BACKS = {R.drawable.bg_sunny_night, R.drawable.bg_cloudy_night, R.drawable.bg_overcast_night,
            R.drawable.bg_rain_night, R.drawable.bg_snow_night, R.drawable.bg_fog_night, R.drawable.bg_unknown_night};

    /**
     * Parses the code and buckets it by number range into the shared array index.
     */
    private static int kind(String icon) {
        int code;
        try {
            code = Integer.parseInt(icon);
        } catch (NumberFormatException e) {
            // Text that is not an integer, including null, goes to the unknown slot.
            return 6;
        }
        if (code == 100 || code == 150) {
            return 0;
        } else if ((code >= 101 && code <= 103) || (code >= 151 && code <= 153)) {
            // 101–103 and 151–153 both count as cloudy; for example, "151" gives 1.
            return 1;
        } else if (code == 104) {
            return 2;
        } else if (code >= 300 && code < 400) {
            // Whole-hundred ranges: 305 gives 3 (rain), 400–499 give 4 (snow) and 500–599 give 5
            // (fog).
            return 3;
        } else if (code >= 400 && code < 500) {
            return 4;
        } else if (code >= 500 && code < 600) {
            return 5;
        }
        // Every other number, such as 154 or 900, ends here.
        return 6;
    }

    public static int getDayIcon(String icon) {
        // For example, "104" gives 2 and so ic_overcast, while "999" gives 6 and so ic_unknown.
        return DAY_ICONS[kind(icon)];
    }

    public static int getNightIcon(String icon) {
        return NIGHT_ICONS[kind(icon)];
    }

    public static int getDayBack(String icon) {
        return DAY_BACKS[kind(icon)];
    }

    public static int getNightBack(String icon) {
        return NIGHT_BACKS[kind(icon)];
    }
}
