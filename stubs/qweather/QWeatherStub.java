/*
 * Stand-in for the QWeather API (v7), which can't be reached here: a plain HTTP server on loopback
 * that answers the six paths the weather screen asks for, in QWeather's JSON shape, computed from
 * the request, the clock and the locations in locations.txt beside it. It answers {"code":"401"}
 * to a request without the X-QW-Api-Key header and {"code":"404"} for an unknown location.
 *
 * Run from the project folder: java stubs/qweather/QWeatherStub.java [port] [data file]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QWeatherStub {
    /** Icon code and text of the skies a location goes through, by day and by 8 hours. */
    private static final String[][] SKIES = {{"100", "晴"}, {"101", "多云"}, {"104", "阴"}, {"305", "小雨"}, {"501", "雾"}};
    private static final String[] BANDS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};

    record Location(String id, String name, String sunrise, String sunset, int temp, int aqi, String[] warnings) {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Map<String, Location> locations = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/qweather/locations.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] f = line.split("\\|", -1);
                locations.put(f[0], new Location(f[0], f[1], f[2], f[3], Integer.parseInt(f[4]), Integer.parseInt(f[5]),
                        f[6].isEmpty() ? new String[0] : f[6].split(";")));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> send(exchange, answer(exchange, locations)));
        server.start();
        System.out.println("QWeather stand-in listening on loopback port " + port);
    }

    static String answer(HttpExchange exchange, Map<String, Location> locations) {
        String key = exchange.getRequestHeaders().getFirst("X-QW-Api-Key");
        if (key == null || key.isEmpty()) {
            return "{\"code\":\"401\"}";
        }
        String id = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("location=")) {
                // The location is matched only as an id from the data file, so a lookup by city
                // name or coordinates gives 404 here, while QWeather also searches names.
                id = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
        }
        Location l = locations.get(id);
        if (l == null) {
            return "{\"code\":\"404\"}";
        }
        ZonedDateTime now = ZonedDateTime.now();
        StringBuilder items = new StringBuilder();
        switch (exchange.getRequestURI().getPath()) {
            // Each answer carries only a few of QWeather's fields, and query parameters other than
            // location, such as lang or unit, are ignored.
            case "/v7/weather/now":
                String[] sky = sky(l, 0, now.getHour());
                return String.format("{\"code\":\"200\",\"now\":{\"temp\":\"%d\",\"text\":\"%s\",\"icon\":\"%s\"}}",
                        temp(l, 0, now.getHour()), sky[1], sky[0]);
            case "/v7/air/now":
                int band = l.aqi <= 50 ? 0 : l.aqi <= 100 ? 1 : l.aqi <= 150 ? 2 : l.aqi <= 200 ? 3 : l.aqi <= 300 ? 4 : 5;
                return String.format("{\"code\":\"200\",\"now\":{\"aqi\":\"%d\",\"category\":\"%s\"}}", l.aqi, BANDS[band]);
            case "/v7/weather/7d":
                for (int day = 0; day < 7; day++) {
                    String[] daySky = sky(l, day, 12), nightSky = sky(l, day, 20);
                    // Sunrise and sunset are the same on every day here, unlike in QWeather's
                    // forecast.
                    items.append(String.format("%s{\"fxDate\":\"%s\",\"sunrise\":\"%s\",\"sunset\":\"%s\",\"tempMax\":\"%d\",\"tempMin\":\"%d\","
                                    + "\"iconDay\":\"%s\",\"textDay\":\"%s\",\"textNight\":\"%s\"}", day == 0 ? "" : ",",
                            LocalDate.now().plusDays(day), l.sunrise, l.sunset, temp(l, day, 14), temp(l, day, 2),
                            daySky[0], daySky[1], nightSky[1]));
                }
                return "{\"code\":\"200\",\"daily\":[" + items + "]}";
            case "/v7/weather/24h":
                ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
                for (int i = 1; i <= 24; i++) {
                    ZonedDateTime t = hour.plusHours(i);
                    int day = (int) ChronoUnit.DAYS.between(now.toLocalDate(), t.toLocalDate());
                    String[] hourSky = sky(l, day, t.getHour());
                    items.append(String.format("%s{\"fxTime\":\"%s\",\"temp\":\"%d\",\"icon\":\"%s\",\"text\":\"%s\"}", i == 1 ? "" : ",",
                            t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx")), temp(l, day, t.getHour()), hourSky[0], hourSky[1]));
                }
                return "{\"code\":\"200\",\"hourly\":[" + items + "]}";
            case "/v7/warning/now":
                for (String warning : l.warnings) {
                    String[] w = warning.split(":", 3); // type name, severity colour, text
                    items.append(String.format("%s{\"title\":\"%s气象台发布%s预警\",\"text\":\"%s\",\"typeName\":\"%s\",\"severityColor\":\"%s\"}",
                            items.length() == 0 ? "" : ",", l.name, w[0], w[2], w[0], w[1]));
                }
                return "{\"code\":\"200\",\"warning\":[" + items + "]}";
            case "/geo/v2/city/lookup":
                return String.format("{\"code\":\"200\",\"location\":[{\"name\":\"%s\",\"id\":\"%s\"}]}", l.name, l.id);
            default:
                return "{\"code\":\"404\"}";
        }
    }

    /** The sky changes with the day and every 8 hours, starting from one picked by the location's AQI. */
    static String[] sky(Location l, int day, int hour) {
        return SKIES[(l.aqi + day + hour / 8) % SKIES.length];
    }

    /** The base temperature, a little warmer or cooler by day, coldest before dawn and warmest at 14:00. */
    static int temp(Location l, int day, int hour) {
        return l.temp + day % 3 - 1 + (int) Math.round(5 * Math.cos(Math.PI * (hour - 14) / 12));
    }

    static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
