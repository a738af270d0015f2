/*
 * Runs WeatherActivity against a local MockWebServer that answers each API path with JSON built
 * from the test's mutable fields, so a test changes a field before load() or reload() to change
 * the next responses. Host and key reach the activity through system properties set in
 * startServer; requests without the key header get a 401 body. load() starts the activity for one
 * location id and reload() calls requestWeather directly; both poll the main looper until the
 * update line mentions 更新, which it shows after success and failure alike, and only then are the
 * views read.
 */
package com.renvonix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own server and its
     * fields start from these defaults.
     */
    private final MockWebServer server = new MockWebServer();
    private String aqi = "85";
    private String forecastCode = "200";
    private String sunrise = "00:01";
    private String sunset = "23:59";
    /**
     * Two warning objects placed inside the warning array; a test may set one object, or an empty
     * string for an empty array.
     */
    private String warnings = "{\"title\":\"大风预警\",\"text\":\"阵风8级\",\"typeName\":\"大风\",\"severityColor\":\"Blue\"},"
            + "{\"title\":\"寒潮预警\",\"text\":\"降温8℃\",\"typeName\":\"寒潮\",\"severityColor\":\"Yellow\"}";

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @NonNull
            @Override
            public MockResponse dispatch(@NonNull RecordedRequest request) {
                // A missing or wrong key yields a body with code 401 while the HTTP status stays
                // the default 200.
                if (!"key".equals(request.getHeader("X-QW-Api-Key"))) {
                    return new MockResponse().setBody("{\"code\":\"401\"}");
                }
                // Only the encoded path is matched, so query parameters such as the location never
                // change the response.
                switch (request.getRequestUrl().encodedPath()) {
                    case "/v7/weather/now":
                        return json("{\"code\":\"200\",\"now\":{\"temp\":\"-1\",\"text\":\"晴\",\"icon\":\"100\"}}");
                    case "/v7/air/now":
                        return json("{\"code\":\"200\",\"now\":{\"aqi\":\"" + aqi + "\",\"category\":\"良\"}}");
                    case "/v7/weather/7d":
                        // Three daily entries are served while the first load test expects two
                        // forecast rows, the first labelled as tomorrow.
                        return json("{\"code\":\"" + forecastCode + "\",\"daily\":[" + day("2026-12-14") + "," + day("2026-12-15") + "," + day("2026-12-16") + "]}");
                    case "/v7/weather/24h":
                        return json("{\"code\":\"200\",\"hourly\":[" + hour("12:00") + "," + hour("13:00") + "]}");
                    case "/v7/warning/now":
                        return json("{\"code\":\"200\",\"warning\":[" + warnings + "]}");
                    case "/geo/v2/city/lookup":
                        return json("{\"code\":\"200\",\"location\":[{\"name\":\"北京\"}]}");
                    default:
                        return json("{\"code\":\"404\"}");
                }
            }
        });
        server.start();
        // server.url("") ends in a slash; stripping it lets the activity append paths that begin
        // with one. Both properties must be set before the activity is built.
        System.setProperty("qweather.host", server.url("").toString().replaceAll("/$", ""));
        System.setProperty("qweather.key", "key");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    private String day(String date) {
        return "{\"fxDate\":\"" + date + "\",\"sunrise\":\"" + sunrise + "\",\"sunset\":\"" + sunset
                + "\",\"tempMax\":\"5\",\"tempMin\":\"-4\",\"iconDay\":\"101\",\"textDay\":\"多云\",\"textNight\":\"晴\"}";
    }

    private static String hour(String time) {
        return "{\"fxTime\":\"2026-12-15T" + time + "+08:00\",\"temp\":\"3\",\"icon\":\"100\",\"text\":\"晴\"}";
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep, about five seconds, giving the HTTP work time while
        // idle() runs the UI updates it posts; the final assert fails if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int resourceOf(ImageView image) {
        // Gives the resource id the drawable was loaded from, so images are compared by resource
        // rather than by pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private WeatherActivity load() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class).putExtra("weather_id", "101010100");
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.update_info_text).contains("更新"));
        return activity;
    }

    private void reload(WeatherActivity activity) throws InterruptedException {
        // Clearing the line first is needed, or the wait would pass at once on the previous load's
        // text.
        activity.updateInfoText.setText("");
        activity.requestWeather("101010100");
        waitFor(() -> text(activity, R.id.update_info_text).contains("更新"));
    }

    @Test
    public void loadsEveryPartFromACountyLessStart() throws Exception {
        WeatherActivity activity = load();
        assertTrue(text(activity, R.id.update_info_text).endsWith("更新成功"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_layout).getVisibility());
        assertEquals("北京", text(activity, R.id.county_text));
        assertEquals("-1", text(activity, R.id.degree_text));
        assertEquals("晴", text(activity, R.id.weather_info_text));
        assertEquals("  空气良", text(activity, R.id.air_info_text));
        assertEquals("当前 AQI 指数为 85", text(activity, R.id.aqi_text));
        ViewGroup forecast = activity.findViewById(R.id.forecast_layout);
        assertEquals(2, forecast.getChildCount());
        assertEquals("明天", ((TextView) forecast.getChildAt(0).findViewById(R.id.day_of_week_text)).getText().toString());
        assertEquals("多云 ~ 晴\n5 / -4℃", ((TextView) forecast.getChildAt(0).findViewById(R.id.max_min_text)).getText().toString());
        assertEquals("周三", ((TextView) forecast.getChildAt(1).findViewById(R.id.day_of_week_text)).getText().toString());
        ViewGroup hourly = activity.findViewById(R.id.hourly_forecast_layout);
        assertEquals(2, hourly.getChildCount());
        assertEquals("13:00", ((TextView) hourly.getChildAt(1).findViewById(R.id.hour_text)).getText().toString());
        ViewGroup warnings = activity.findViewById(R.id.weather_warning_vf);
        assertEquals(2, warnings.getChildCount());
        assertEquals("大风蓝色预警", ((TextView) warnings.getChildAt(0)).getText().toString());
        assertEquals("寒潮黄色预警", ((TextView) warnings.getChildAt(1)).getText().toString());
        // Six requests: one to each served path, none to the default branch.
        assertEquals(6, server.getRequestCount());
    }

    @Test
    public void aFailedLoadLeavesTheViewsAndShowsAFailureLine() throws Exception {
        // With the server down every request fails to connect, so the layout keeps its starting
        // INVISIBLE state.
        server.shutdown();
        WeatherActivity activity = load();
        assertTrue(text(activity, R.id.update_info_text).endsWith("更新失败，稍后重试"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.weather_layout).getVisibility());
    }

    @Test
    public void tappingAWarningShowsItsText() throws Exception {
        WeatherActivity activity = load();
        ((ViewGroup) activity.findViewById(R.id.weather_warning_vf)).getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals("寒潮预警，降温8℃", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aRefreshReplacesTheWarningsAndStopsTheirFlipping() throws Exception {
        WeatherActivity activity = load();
        ViewFlipper flipper = activity.findViewById(R.id.weather_warning_vf);
        // Two warnings flip; after reloading with one they stop flipping, and with none the
        // flipper is emptied and hidden.
        assertTrue(flipper.isFlipping());
        warnings = "{\"typeName\":\"大风\",\"severityColor\":\"Blue\"}";
        reload(activity);
        assertEquals(1, flipper.getChildCount());
        assertFalse(flipper.isFlipping());
        warnings = "";
        reload(activity);
        assertEquals(0, flipper.getChildCount());
        assertEquals(View.GONE, flipper.getVisibility());
    }

    @Test
    public void warningColoursPickTheirLabelBackgroundAndTextColour() throws Exception {
        // Purple is expected to fall back to the blue background and label, and only White pairs
        // with black text.
        warnings = "{\"typeName\":\"高温\",\"severityColor\":\"White\"},{\"typeName\":\"暴雨\",\"severityColor\":\"Red\"},"
                + "{\"typeName\":\"台风\",\"severityColor\":\"Purple\"}";
        ViewGroup flipper = load().findViewById(R.id.weather_warning_vf);
        String[] labels = {"高温白色预警", "暴雨红色预警", "台风蓝色预警"};
        int[] backgrounds = {R.drawable.shape_white_alarm, R.drawable.shape_red_alarm, R.drawable.shape_blue_alarm};
        int[] textColours = {Color.BLACK, Color.WHITE, Color.WHITE};
        for (int i = 0; i < labels.length; i++) {
            TextView label = (TextView) flipper.getChildAt(i);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(backgrounds[i], shadowOf(label.getBackground()).getCreatedFromResId());
            assertEquals(textColours[i], label.getCurrentTextColor());
        }
    }

    @Test
    public void theAqiAdviceFollowsItsBand() throws Exception {
        // 50 and 51 sit on either side of one band edge; 301 checks the top band.
        aqi = "50";
        WeatherActivity activity = load();
        assertTrue(text(activity, R.id.aqi_info_text).startsWith("空气质量令人满意"));
        aqi = "51";
        reload(activity);
        assertTrue(text(activity, R.id.aqi_info_text).startsWith("空气质量可接受"));
        aqi = "301";
        reload(activity);
        assertTrue(text(activity, R.id.aqi_info_text).startsWith("儿童、老年人和病人"));
    }

    @Test
    public void aFirstLoadWithoutTheForecastStillShowsTheHours() throws Exception {
        // Without daily data there are no sun times, yet the load still reports success and the
        // noon hour still gets the day icon.
        forecastCode = "500";
        WeatherActivity activity = load();
        assertTrue(text(activity, R.id.update_info_text).endsWith("更新成功"));
        ImageView noon = activity.findViewById(R.id.hourly_forecast_layout).findViewById(R.id.icon_hourly_weather);
        assertEquals(R.drawable.ic_sunny, resourceOf(noon));
    }

    @Test
    public void iconsAndBackgroundFollowTheSunTimes() throws Exception {
        // With sunrise 00:01 and sunset 23:59 the 12:00 hour falls between them, so day icons are
        // used; moving sunrise to 23:58 puts noon before sunrise and switches the icon and the
        // background to night.
        WeatherActivity activity = load();
        ImageView noon = activity.findViewById(R.id.hourly_forecast_layout).findViewById(R.id.icon_hourly_weather);
        assertEquals(R.drawable.ic_sunny, resourceOf(noon));
        assertEquals(R.drawable.bg_sunny_day, resourceOf(activity.findViewById(R.id.back_image)));

        sunrise = "23:58";
        reload(activity);
        noon = activity.findViewById(R.id.hourly_forecast_layout).findViewById(R.id.icon_hourly_weather);
        assertEquals(R.drawable.ic_sunny_night, resourceOf(noon));
        assertEquals(R.drawable.bg_sunny_night, resourceOf(activity.findViewById(R.id.back_image)));
    }
}
