/*
 * Shows current weather, air quality, hourly and daily forecasts, the sun arc and active warnings
 * for a location ID from the starting intent, fetched from QWeather endpoints. onCreate binds the
 * views and starts requestWeather once the refresh view runs its posted task, and every
 * pull-to-refresh repeats the call. requestWeather sends all requests together, reads each body to
 * text, then passes every text to showWeatherForecastInfo and afterwards to showWeatherInfo, which
 * tries it against each response type and routes it to the matching display method. The display
 * methods post their view changes to the UI thread. The forecast's sunrise and sunset, kept in
 * sunriseDate and sunsetDate, decide day or night imagery in the later updates, and a city lookup
 * fills countyName only while it is empty.
 */
package com.renvonix.compass;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvonix.compass.view.AirQualityView;
import com.renvonix.compass.view.SunArcView;
import com.renvonix.compass.weathergson.AirNow;
import com.renvonix.compass.weathergson.CityLocation;
import com.renvonix.compass.weathergson.Daily;
import com.renvonix.compass.weathergson.Hourly;
import com.renvonix.compass.weathergson.HourlyForecast;
import com.renvonix.compass.weathergson.WarningBean;
import com.renvonix.compass.weathergson.WeatherForecast;
import com.renvonix.compass.weathergson.WeatherNowBean;
import com.renvonix.compass.weatherutils.HeFengWeatherHttpUtil;
import com.renvonix.compass.weatherutils.IconUtil;
import com.renvonix.compass.weatherutils.MultiRequestCallback;
import com.renvonix.compass.weatherutils.ResponseUtil;
import com.renvonix.compass.weatherutils.Utility;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shared state crosses threads through runOnUiThread: countyName is written inside
 * showWeatherInfo, as called from the request callback, and read later in a UI-thread runnable,
 * while sunriseDate and sunsetDate are written and read only inside UI-thread runnables.
 */
public class WeatherActivity extends AppCompatActivity {

    private ScrollView weatherLayout;
    private TextView countyText;
    private TextView degreeText;
    private TextView weatherInfoText;
    private TextView airInfoText;
    private ViewFlipper weather_warning_vf;
    private LinearLayout hourlyForecastLayout;
    private LinearLayout forecastLayout;
    private AirQualityView airQualityView;
    private TextView aqiText;
    private TextView aqiInfoText;
    private SunArcView sunArcView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView updateInfoText;
    private ImageView backImg;
    /**
     * Location ID sent as the location query parameter of every request; it comes from the intent,
     * is replaced by each requestWeather call, and is reused by pull-to-refresh.
     */
    private String mWeatherID;
    // The fallback times of showWeatherForecastInfo, until a forecast gives today's.
    private Date sunriseDate = Utility.strToDate("06:58");
    private Date sunsetDate = Utility.strToDate("17:59");
    /**
     * Title for countyText, taken from the intent; when that extra is missing or empty, the first
     * city-lookup result fills it, and once it is non-empty later refreshes skip the lookup
     * request.
     */
    private String countyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏完全透明
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The layout flags let content draw under the status bar, so the transparent colour shows
        // the background image through it, and the light-status-bar flag switches the bar's icons
        // to dark.
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_weather);

        backImg = findViewById(R.id.back_image);
        weatherLayout = findViewById(R.id.weather_layout);
        // Stays invisible until the first successful batch, so no empty screen is shown; onFailure
        // never makes it visible, so a failed first load leaves only the spinner area and the
        // message.
        weatherLayout.setVisibility(View.INVISIBLE);
        countyText = findViewById(R.id.county_text);
        degreeText = findViewById(R.id.degree_text);
        weatherInfoText = findViewById(R.id.weather_info_text);
        airInfoText = findViewById(R.id.air_info_text);
        weather_warning_vf = findViewById(R.id.weather_warning_vf);
        hourlyForecastLayout = findViewById(R.id.hourly_forecast_layout);
        forecastLayout = findViewById(R.id.forecast_layout);
        airQualityView = findViewById(R.id.air_quality_view);
        aqiText = findViewById(R.id.aqi_text);
        aqiInfoText = findViewById(R.id.aqi_info_text);
        sunArcView = findViewById(R.id.sun_arc_view);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        updateInfoText = findViewById(R.id.update_info_text);

        countyName = getIntent().getStringExtra("county_name");
        // Either extra may be absent; a null ID still goes into the URLs, because string
        // concatenation turns null into the text null.
        mWeatherID = getIntent().getStringExtra("weather_id");


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_title_arrow_left_d);  // 设置返回键图标
        setTitle(null); // 设置标题文字不显示
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);      //设置ActionBar的应用程序图标是否可点击
            actionBar.setDisplayHomeAsUpEnabled(true); // 显示返回键
        }

        // Posting defers the spinner and the first request until the view's message queue runs
        // them, after onCreate has returned.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                requestWeather(mWeatherID);
            }
        });
        // Pull-to-refresh reuses the current ID; the layout shows its own spinner, and both
        // callback paths turn it off again.
        swipeRefresh.setOnRefreshListener(() -> requestWeather(mWeatherID));
    }

    public void requestWeather(String weatherID) {
        mWeatherID = weatherID;

        // QWeather's API host of the account, setting qweather.host.
        String host = System.getProperty("qweather.host", "https://YOUR_API_HOST.qweatherapi.com");
        // The ID is appended without encoding, so it must already be a value that is valid inside
        // a query string.
        String weatherNowUrl = host + "/v7/weather/now?location=" + weatherID;
        String airNowUrl = host + "/v7/air/now?location=" + weatherID;
        String forecastUrl = host + "/v7/weather/7d?location=" + weatherID;
        String hourlyForecastUrl = host + "/v7/weather/24h?location=" + weatherID;
        String warningUrl = host + "/v7/warning/now?location=" + weatherID;
        String cityLookupUrl = host + "/geo/v2/city/lookup?location=" + weatherID;


        // The order of the responses is not relied on anywhere: every response text is tried
        // against every response type below.
        List<String> urls = new ArrayList<>();
        urls.add(weatherNowUrl);
        urls.add(airNowUrl);
        urls.add(forecastUrl);
        urls.add(hourlyForecastUrl);
        urls.add(warningUrl);

        // The lookup is requested only while no name is known, so a batch holds five or six URLs.
        if (TextUtils.isEmpty(countyName)) {
            urls.add(cityLookupUrl);
        }

        HeFengWeatherHttpUtil.sendMultiOkHttpRequest(urls, new MultiRequestCallback() {
            @Override
            public void onResponse(List<Response> responses) throws IOException {
                List<String> responseTexts = new ArrayList<>();
                // Each body is read to a String once, since an OkHttp ResponseBody can be consumed
                // only once, yet every text is parsed several times below.
                for (Response response : responses) {
                    ResponseBody responseBody = response.body();
                    responseTexts.add(responseBody.string());
                }

                // Forecasts get their own first pass so that their UI runnable, which updates
                // sunriseDate and sunsetDate, is queued before the runnables from showWeatherInfo
                // that read those dates; runOnUiThread work runs in the order it was posted.
                for (String responseText : responseTexts) {
                    WeatherForecast weatherForecast = ResponseUtil.handleWeatherResponse(responseText, WeatherForecast.class);
                    if (weatherForecast != null && "200".equals(weatherForecast.status) && weatherForecast.weatherForecastList != null && weatherForecast.weatherForecastList.size() > 0) {
                        showWeatherForecastInfo(responseText);
                    }
                }

                // Each text goes through every parser in showWeatherInfo; a city lookup response
                // sets countyName here, before the runnable below reads it.
                for (String responseText : responseTexts) {
                    showWeatherInfo(responseText);
                }
                // Queued after all display runnables of this batch, so the layout becomes visible
                // with its data already bound.
                runOnUiThread(() -> {
                    countyText.setText(countyName);
                    weatherLayout.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    // Formats the local time as HH:mm, giving a label such as 14:05  更新成功, which
                    // the delayed task hides again after 2000 ms.
                    String updateTime = dateFormat.format(System.currentTimeMillis());
                    updateInfoText.setText(updateTime + "  更新成功");
                    updateInfoText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> updateInfoText.setVisibility(View.INVISIBLE), 2000);
                });
            }

            @Override
            public void onFailure(IOException e) {
                // Data from an earlier successful batch stays on screen; only the spinner, a toast
                // and a failure label with the time change.
                e.printStackTrace();
                runOnUiThread(() -> {
                    Toast.makeText(WeatherActivity.this, "获取天气信息失败", Toast.LENGTH_SHORT).show();
                    swipeRefresh.setRefreshing(false);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    String updateTime = dateFormat.format(System.currentTimeMillis());
                    updateInfoText.setText(updateTime + "  更新失败，稍后重试");
                    updateInfoText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> updateInfoText.setVisibility(View.INVISIBLE), 2000);
                });
            }
        });
    }


    /**
     * Parses one response text as each of five response types in turn and shows every type that
     * passes its checks; a type counts only when its code or status is 200 and its key content is
     * present, so one call usually updates a single section.
     */
    public void showWeatherInfo(String responseText) {
        WeatherNowBean weatherNowBean = ResponseUtil.handleWeatherResponse(responseText, WeatherNowBean.class);
        // Temperature and description must be non-empty here because showWeatherNowInfo reads now
        // and its fields without null checks.
        if (weatherNowBean != null && "200".equals(weatherNowBean.getCode()) && weatherNowBean.getNow() != null && !TextUtils.isEmpty(weatherNowBean.getNow().getTemp()) && !TextUtils.isEmpty(weatherNowBean.getNow().getText())) {
            showWeatherNowInfo(responseText);
        }

        AirNow airNow = ResponseUtil.handleWeatherResponse(responseText, AirNow.class);
        // A non-empty aqi is required because showAirNowInfo parses it as an integer.
        if (airNow != null && "200".equals(airNow.status) && airNow.now != null && !TextUtils.isEmpty(airNow.now.aqi)) {
            showAirNowInfo(responseText);
        }

        HourlyForecast hourlyForecast = ResponseUtil.handleWeatherResponse(responseText, HourlyForecast.class);
        // At least one hourly entry is required; an empty list leaves the previous hourly row on
        // screen.
        if (hourlyForecast != null && "200".equals(hourlyForecast.status) && hourlyForecast.hourlyForecastList != null && hourlyForecast.hourlyForecastList.size() > 0) {
            showHourlyForecastInfo(responseText);
        }

        WarningBean warningBean = ResponseUtil.handleWeatherResponse(responseText, WarningBean.class);
        // The flipper is stopped and cleared first, so a refresh replaces the earlier warnings
        // instead of appending to them.
        if (warningBean != null && "200".equals(warningBean.getCode()) && warningBean.getWarning() != null && warningBean.getWarning().size() > 0) {
            // The warning list is read inside the runnable from the bean captured here, so all
            // view work stays on the UI thread.
            runOnUiThread(() -> {
                weather_warning_vf.stopFlipping();
                weather_warning_vf.removeAllViews();
                weather_warning_vf.setVisibility(View.VISIBLE);
                weather_warning_vf.setInAnimation(WeatherActivity.this, R.anim.bottom_in);
                weather_warning_vf.setOutAnimation(WeatherActivity.this, R.anim.top_out);
                // Each warning stays for 4000 ms before the bottom-in and top-out animations bring
                // in the next one.
                weather_warning_vf.setFlipInterval(4000);

                for (WarningBean.WarningDTO warning : warningBean.getWarning()) {

                    // Trace: severity Yellow becomes 黄色, giving typeName followed by 黄色预警, the
                    // yellow badge and white text; an empty or unknown value falls back to 蓝色, so
                    // a blue badge with white text.
                    String warningSeverityColorText = getWarningSeverityColorText(warning.getSeverityColor());
                    String alarmText = warning.getTypeName() + warningSeverityColorText + "预警";
                    Drawable drawable = getWarningRes(warningSeverityColorText);

                    // Inflated without a parent, so layout attributes on the item's root are
                    // ignored and addView applies the flipper's default layout params.
                    TextView warning_tv = (TextView) LayoutInflater.from(WeatherActivity.this).inflate(R.layout.item_warning_tv, null);
                    warning_tv.setBackground(drawable);
                    warning_tv.setText(alarmText);

                    warning_tv.setTextColor(getWarningSeverityColor(warningSeverityColorText));

                    weather_warning_vf.addView(warning_tv);

                    // Each listener captures its own warning, so a tap shows that warning's title
                    // and text joined by a Chinese comma.
                    warning_tv.setOnClickListener(v -> {
                        // The dialog library's settings are global, so style and themes are set
                        // again on every tap before the dialog is shown.
                        DialogSettings.init();
                        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
                        DialogSettings.theme = DialogSettings.THEME.LIGHT;
                        DialogSettings.tipTheme = DialogSettings.THEME.DARK;
                        MessageDialog.show(WeatherActivity.this, "温馨提示", warning.getTitle() + "，" + warning.getText(), "知道了")
                                .setCancelable(true)
                                .setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER).setFontSize(16))
                                .setOkButton("知道了", new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        return false;
                                    }
                                });
                    });
                }

                // A single warning stays still; flipping starts only for two or more.
                if (warningBean.getWarning().size() > 1) {
                    weather_warning_vf.startFlipping();
                }
            });
        } else if (warningBean != null && "200".equals(warningBean.getCode()) && warningBean.getWarning() != null) {
            // An empty warning list clears and hides the earlier warnings.
            runOnUiThread(() -> {
                weather_warning_vf.stopFlipping();
                weather_warning_vf.removeAllViews();
                weather_warning_vf.setVisibility(View.GONE);
            });
        }

        CityLocation cityLocation = ResponseUtil.handleWeatherResponse(responseText, CityLocation.class);
        // Only the first location's name is used; an empty or failed lookup leaves countyName as
        // it was.
        if (cityLocation != null && "200".equals(cityLocation.getCode()) && cityLocation.getLocation() != null && cityLocation.getLocation().size() > 0) {
            countyName = cityLocation.getLocation().get(0).getName();
        }
    }


    /**
     * Parses the text again and, on the UI thread, sets temperature and description and picks a
     * background keyed by the icon code.
     */
    private void showWeatherNowInfo(String responseText) {
        WeatherNowBean weatherNowBean = ResponseUtil.handleWeatherResponse(responseText, WeatherNowBean.class);
        runOnUiThread(() -> {
            if (weatherNowBean != null && weatherNowBean.getCode().equals("200")) {
                String degree = weatherNowBean.getNow().getTemp();
                String weatherInfo = weatherNowBean.getNow().getText();
                degreeText.setText(degree);
                weatherInfoText.setText(weatherInfo);
                Date current = new Date();
                // Day art only while now is strictly after sunriseDate and before sunsetDate;
                // night art otherwise, including the exact boundary moments.
                if (current.after(sunriseDate) && current.before(sunsetDate)) {
                    backImg.setImageResource(IconUtil.getDayBack(weatherNowBean.getNow().getIcon()));
                } else {
                    backImg.setImageResource(IconUtil.getNightBack(weatherNowBean.getNow().getIcon()));
                }
            } else {
                Toast.makeText(WeatherActivity.this, "获取实时天气信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the text again and fills the air line, the AQI gauge and its description on the UI
     * thread.
     */
    private void showAirNowInfo(String responseText) {
        AirNow airNow = ResponseUtil.handleWeatherResponse(responseText, AirNow.class);
        runOnUiThread(() -> {
            if (airNow != null && airNow.status.equals("200")) {
                // The two leading spaces separate the category from the weather text shown next to
                // it.
                String air = "  空气" + airNow.now.category;
                airInfoText.setText(air);
                airQualityView.setCurrentAQI(Integer.parseInt(airNow.now.aqi));
                aqiText.setText("当前 AQI 指数为 " + airNow.now.aqi);
                // The AQI string is parsed as an integer for both the gauge and
                // Utility.getAQIText, whose second element is the description shown.
                aqiInfoText.setText(Utility.getAQIText(Integer.parseInt(airNow.now.aqi)).second);
            } else {
                Toast.makeText(WeatherActivity.this, "获取空气质量信息失败", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Element 0 is treated as today and feeds the sun arc and the day and night boundaries; each
     * later element becomes one row, so a seven-day list gives six rows.
     */
    private void showWeatherForecastInfo(String responseText) {
        WeatherForecast weatherForecast = ResponseUtil.handleWeatherResponse(responseText, WeatherForecast.class);

        runOnUiThread(() -> {
            if (weatherForecast != null && weatherForecast.status.equals("200")) {
                Daily today = weatherForecast.weatherForecastList.get(0);
                // Empty times fall back to the same defaults as the fields and are written into
                // the parsed object, so the arc and the stored dates agree.
                if (TextUtils.isEmpty(today.sunrise)) {
                    today.sunrise = "06:58";
                }
                if (TextUtils.isEmpty(today.sunset)) {
                    today.sunset = "17:59";
                }

                sunArcView.setSunriseTime(today.sunrise);
                sunArcView.setSunsetTime(today.sunset);

                // Set on the UI thread; runnables queued later from the same batch see these
                // values.
                sunriseDate = Utility.strToDate(today.sunrise);
                sunsetDate = Utility.strToDate(today.sunset);
                // Cleared first so a refresh replaces the rows instead of adding to them.
                forecastLayout.removeAllViews();
                for (int i = 1; i < weatherForecast.weatherForecastList.size(); i++) {
                    Daily daily = weatherForecast.weatherForecastList.get(i);
                    View view = LayoutInflater.from(WeatherActivity.this).inflate(R.layout.forecast_item, forecastLayout, false);
                    TextView dayOfWeekText = view.findViewById(R.id.day_of_week_text);
                    TextView dateText = view.findViewById(R.id.date_text);
                    ImageView weatherIcon = view.findViewById(R.id.icon_weather);
                    TextView maxMinText = view.findViewById(R.id.max_min_text);
                    try {
                        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = input.parse(daily.fxDate);
                        // If fxDate fails to parse, the exception skips both the weekday and the
                        // date text, so the row keeps the layout's default texts while icon and
                        // temperatures are still set.
                        if (i == 1) {
                            dayOfWeekText.setText("明天");
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; minus one
                            // gives 0 to 6, so 6 falls to the default Saturday label.
                            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                            switch (dayOfWeek) {
                                case 0:
                                    dayOfWeekText.setText("周日");
                                    break;
                                case 1:
                                    dayOfWeekText.setText("周一");
                                    break;
                                case 2:
                                    dayOfWeekText.setText("周二");
                                    break;
                                case 3:
                                    dayOfWeekText.setText("周三");
                                    break;
                                case 4:
                                    dayOfWeekText.setText("周四");
                                    break;
                                case 5:
                                    dayOfWeekText.setText("周五");
                                    break;
                                default:
                                    dayOfWeekText.setText("周六");
                                    break;
                            }
                        }
                        // Month and day without leading zeros, e.g. month 3 and day 5 give 3月5日.
                        SimpleDateFormat output = new SimpleDateFormat("M月d日");
                        dateText.setText(output.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Rows always use the daytime icon, whatever the current time.
                    weatherIcon.setImageResource(IconUtil.getDayIcon(daily.iconDay));
                    String dayNightText;
                    // Identical day and night texts are shown once; e.g. 晴 and 多云 with maximum 25
                    // and minimum 15 give 晴 ~ 多云 on one line and 25 / 15℃ on the next.
                    if (daily.textDay.equals(daily.textNight)) {
                        dayNightText = daily.textDay;
                    } else {
                        dayNightText = daily.textDay + " ~ " + daily.textNight;
                    }
                    maxMinText.setText(dayNightText + "\n" + daily.tempMax + " / " + daily.tempMin + "℃");
                    forecastLayout.addView(view);
                }
            } else {
                Toast.makeText(WeatherActivity.this, "获取天气预测信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 展示小时预测
     *
     * @param response
     */
    private void showHourlyForecastInfo(String response) {

        // 先解析下 JSON 数据
        HourlyForecast hourlyForecast = ResponseUtil.handleWeatherResponse(response, HourlyForecast.class);

        // Every hourly entry becomes one column, and the row is rebuilt from scratch on each
        // refresh.
        runOnUiThread(() -> {
            if (hourlyForecast != null && hourlyForecast.status.equals("200")) {
                hourlyForecastLayout.removeAllViews();
                for (Hourly hourly : hourlyForecast.hourlyForecastList) {
                    View view = LayoutInflater.from(WeatherActivity.this).inflate(R.layout.hourly_forecast_item, hourlyForecastLayout, false);
                    TextView hourText = view.findViewById(R.id.hour_text);
                    ImageView hourlyWeatherIcon = view.findViewById(R.id.icon_hourly_weather);
                    TextView weatherText =  view.findViewById(R.id.temp_text);
                    // Characters 11 to 15 of fxTime are taken as HH:mm, matching a
                    // yyyy-MM-ddTHH:mm layout; a string shorter than 16 characters throws
                    // StringIndexOutOfBoundsException.
                    hourText.setText(hourly.fxTime.substring(11, 16));

                    // Built with the same Utility.strToDate as sunriseDate and sunsetDate; with
                    // sunrise 06:58 and sunset 17:59, 07:00 gets the day icon and 18:00 the night
                    // icon, and exactly 06:58 counts as night since both comparisons are strict.
                    Date hourDate = Utility.strToDate(hourly.fxTime.substring(11, 16));

                    if (hourDate.after(sunriseDate) && hourDate.before(sunsetDate)) {
                        hourlyWeatherIcon.setImageResource(IconUtil.getDayIcon(hourly.icon));
                    } else {
                        hourlyWeatherIcon.setImageResource(IconUtil.getNightIcon(hourly.icon));
                    }
                    weatherText.setText(hourly.text + "\n" + hourly.temp + "℃");
                    hourlyForecastLayout.addView(view);
                }
            } else {
                Toast.makeText(WeatherActivity.this, "获取天气预测信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Returns the label's text colour: black only for the white badge, white for every other
     * listed colour and for empty or unknown input. It accepts English or Chinese names, and the
     * caller passes the Chinese form.
     */
    private int getWarningSeverityColor(String alarmColor) {
        int color = ContextCompat.getColor(WeatherActivity.this, R.color.white);
        if (!TextUtils.isEmpty(alarmColor)) {
            if ("White".equals(alarmColor) || "白色".equals(alarmColor)) {
                color = ContextCompat.getColor(WeatherActivity.this, R.color.black);
            } else if ("Blue".equals(alarmColor) || "蓝色".equals(alarmColor)) {
                color = ContextCompat.getColor(WeatherActivity.this, R.color.white);
            } else if ("Green".equals(alarmColor) || "绿色".equals(alarmColor)) {
                color = ContextCompat.getColor(WeatherActivity.this, R.color.white);
            } else if ("Yellow".equals(alarmColor) || "黄色".equals(alarmColor)) {
                color = ContextCompat.getColor(WeatherActivity.this, R.color.white);
            } else if ("Orange".equals(alarmColor) || "橙色".equals(alarmColor)) {
                color = ContextCompat.getColor(WeatherActivity.this, R.color.white);
            } else if ("Red".equals(alarmColor) || "红色".equals(alarmColor)) {
                color = ContextCompat.getColor(WeatherActivity.this, R.color.white);
            } else if ("Black".equals(alarmColor) || "黑色".equals(alarmColor)) {
                color = ContextCompat.getColor(WeatherActivity.this, R.color.white);
            }
        }
        return color;
    }

    /**
     * Picks the badge background for a colour name in English or Chinese, with the blue shape for
     * empty or unrecognized names. After the first if and else, the checks are separate ifs, but
     * since the names differ at most one of them matches.
     */
    private Drawable getWarningRes(String alarmColor) {
        Drawable drawable = ContextCompat.getDrawable(WeatherActivity.this, R.drawable.shape_blue_alarm);
        if (!TextUtils.isEmpty(alarmColor)) {
            if ("White".equals(alarmColor) || "白色".equals(alarmColor)) {
                drawable = ContextCompat.getDrawable(WeatherActivity.this, R.drawable.shape_white_alarm);
            } else if ("Blue".equals(alarmColor) || "蓝色".equals(alarmColor)) {
                drawable = ContextCompat.getDrawable(WeatherActivity.this, R.drawable.shape_blue_alarm);
            }

            if ("Green".equals(alarmColor) || "绿色".equals(alarmColor)) {
                drawable = ContextCompat.getDrawable(WeatherActivity.this, R.drawable.shape_green_alarm);
            }


            if ("Yellow".equals(alarmColor) || "黄色".equals(alarmColor)) {
                drawable = ContextCompat.getDrawable(WeatherActivity.this, R.drawable.shape_yellow_alarm);
            }


            if ("Orange".equals(alarmColor) || "橙色".equals(alarmColor)) {
                drawable = ContextCompat.getDrawable(WeatherActivity.this, R.drawable.shape_orange_alarm);
            }

            if ("Red".equals(alarmColor) || "红色".equals(alarmColor)) {
                drawable = ContextCompat.getDrawable(WeatherActivity.this, R.drawable.shape_red_alarm);
            }

            if ("Black".equals(alarmColor) || "黑色".equals(alarmColor)) {
                drawable = ContextCompat.getDrawable(WeatherActivity.this, R.drawable.shape_black_alarm);
            }
        }
        return drawable;
    }

    /**
     * Maps an English severity colour to the Chinese name used in the label text and in both
     * lookups above; null, empty or unlisted values, including names already in Chinese, give 蓝色.
     */
    private String getWarningSeverityColorText(String alarmColor) {
        String warningColor = "蓝色";
        if (!TextUtils.isEmpty(alarmColor)) {
            switch (alarmColor) {
                case "White":
                    warningColor = "白色";
                    break;
                case "Blue":
                    warningColor = "蓝色";
                    break;
                case "Green":
                    warningColor = "绿色";
                    break;
                case "Yellow":
                    warningColor = "黄色";

                    break;
                case "Orange":
                    warningColor = "橙色";
                    break;
                case "Red":
                    warningColor = "红色";
                    break;
                case "Black":
                    warningColor = "黑色";
                    break;
                default:
            }
        }
        return warningColor;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow arrives as android.R.id.home and closes this screen; the event is
        // still passed on to the superclass.
        if (id == android.R.id.home) {//如果是返回键,关闭页面
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
