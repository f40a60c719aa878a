/*
 * Robolectric tests for WeatherActivity and for the WeatherWeekForecast.placeIdTask forecast
 * parsing. Before each test, a WeatherServer starts and the system property weather.base.url is
 * set to its address, and fine location permission is granted. After each test, that server stops.
 * openInZurich builds the activity, hands StartExample.giveLocation a Zurich fix, and polls the
 * main looper until the forecast and address views have text. The grouping test swaps in its own
 * HttpServer with a hand-built forecast body and runs the task directly.
 */
package com.pribenex.navigator597.voicenavi8785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.servers.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartExample.HostGeocoder.class)
public class WeatherActivityTest {

    private WeatherServer server;

    @Before
    public void startServer() {
        server = WeatherServer.start();
        System.setProperty("weather.base.url", server.baseUrl());
        // Granting ACCESS_FINE_LOCATION on the shadow application stops permission checks from
        // blocking the location path in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        // Only the server from startServer is stopped here; the grouping test stops its own server
        // itself.
        server.stop();
    }

    /** Opens the screen with a fix in Zurich and waits until the weather, forecast and address show. */
    private WeatherActivity openInZurich() throws InterruptedException {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        StartExample.giveLocation(47.3769, 8.5417, "Bahnhofstrasse 1, 8001 Zurich", activity.temperatureTextView);
        // The last forecast day and the address get their text on their own schedules, so both are
        // awaited before any assertions.
        waitFor(activity.day5TextView);
        waitFor(activity.addressTextView);
        return activity;
    }

    private static void waitFor(TextView view) throws InterruptedException {
        // Each round idles the main looper so posted results run, then sleeps 50 ms, for up to 200
        // rounds or about 10 seconds. On timeout it returns quietly, so a failure shows up as an
        // assertion on empty text.
        for (int i = 0; i < 200 && view.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static int resId(Drawable drawable) {
        // Robolectric records which resource a drawable was loaded from, so icons and backgrounds
        // can be compared by resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void showsWeatherAndFiveDayForecastForTheFix() throws Exception {
        WeatherActivity a = openInZurich();

        // For example, the pattern gives "Wednesday, December 16", in the default time zone.
        assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.ENGLISH).format(new Date()), a.dateTextView.getText().toString());
        assertEquals("Bahnhofstrasse 1, 8001 Zurich", a.addressTextView.getText().toString());
        assertEquals("8C", a.temperatureTextView.getText().toString());
        assertEquals("Clouds", a.weatherTypeTextView.getText().toString());
        assertEquals("Zurich", a.cityTextView.getText().toString());
        assertEquals(R.drawable.cloudy, resId(a.weatherTypeImageView.getDrawable()));
        assertEquals(R.drawable.cloudy_bg, resId(a.constraintLayout.getBackground()));

        // Zurich's forecast: 6/9 Clouds, 3/8 Rain, 1/6 Snow, 2/10 Clear, 4/11 Drizzle, from today (UTC).
        int hour = new Date().getHours();
        // The hour uses the default time zone and the range is inclusive. At 18:00 the day icon is
        // expected; at 19:00 the night icon is expected.
        int clear = hour >= 6 && hour <= 18 ? R.drawable.clear_day : R.drawable.clear_night;
        TextView[] names = {a.day1TextView, a.day2TextView, a.day3TextView, a.day4TextView, a.day5TextView};
        TextView[] temps = {a.tempDay1TextView, a.tempDay2TextView, a.tempDay3TextView, a.tempDay4TextView, a.tempDay5TextView};
        Drawable[] icons = {a.day1ImageView.getDrawable(), a.day2ImageView.getDrawable(), a.day3ImageView.getDrawable(),
                a.day4ImageView.getDrawable(), a.day5ImageView.getDrawable()};
        String[] minMax = {"6/9", "3/8", "1/6", "2/10", "4/11"};
        int[] expectedIcons = {R.drawable.cloudy, R.drawable.rain, R.drawable.snow, clear, R.drawable.drizzle};
        // Names count from today's UTC date. If today is Wednesday, day 1 is "Wed" and day 5 is
        // "Sun".
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (int i = 0; i < 5; i++) {
            String weekday = today.plusDays(i).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
            assertEquals("day " + (i + 1), weekday, names[i].getText().toString());
            assertEquals("day " + (i + 1), minMax[i], temps[i].getText().toString());
            // The view must be at least one line tall so the min/max text is not clipped.
            assertTrue("day " + (i + 1) + " min/max in full sight", temps[i].getHeight() >= temps[i].getLineHeight());
            assertEquals("day " + (i + 1), expectedIcons[i], resId(icons[i]));
        }
    }

    @Test
    public void dayNamesAndUnknownWeatherType() throws Exception {
        WeatherActivity a = openInZurich();

        // A date with a trailing time still gives its weekday. Text that does not start as
        // year-month-day, and null, both give an empty string.
        assertEquals("Wed", a.getDay("2026-12-16"));
        assertEquals("Sun", a.getDay("2026-12-20 21:00:00"));
        assertEquals("", a.getDay("16.12.2026"));
        assertEquals("", a.getDay(null));

        // A type matching no keyword shows its text but keeps the previous icon and background.
        a.asyncTask.delegate.processFinish("5", "", "", "", "", "", "", "", "Mist", "Zurich");
        assertEquals("Mist", a.weatherTypeTextView.getText().toString());
        assertEquals("5C", a.temperatureTextView.getText().toString());
        assertEquals(R.drawable.cloudy, resId(a.weatherTypeImageView.getDrawable()));
        assertEquals(R.drawable.cloudy_bg, resId(a.constraintLayout.getBackground()));
    }

    @Test
    public void forecastGroupsEntriesByDayAndKeepsFiveDays() throws Exception {
        // Each entry is date|min|max|type. Expected per day: the rounded lowest min and highest
        // max, and the first entry's type. Day 1 has mins 5.2, 3.4 and 4.0, giving "3", and maxes
        // 9.0, 12.6 and 10.0, giving "13", with type Rain. Day 5 gives 6/9 Clear. The sixth day is
        // dropped.
        String[] entries = {
                "2026-01-01 09:00:00|5.2|9.0|Rain", "2026-01-01 12:00:00|3.4|12.6|Clear", "2026-01-01 15:00:00|4.0|10.0|Snow",
                "2026-01-02 12:00:00|1|2|Clouds", "2026-01-03 12:00:00|1|2|Clouds", "2026-01-04 12:00:00|1|2|Clouds",
                "2026-01-05 12:00:00|7|8|Clear", "2026-01-05 15:00:00|6|9|Rain", "2026-01-06 12:00:00|1|2|Snow"};
        StringBuilder list = new StringBuilder();
        for (String e : entries) {
            String[] f = e.split("\\|");
            list.append(list.length() > 0 ? "," : "").append("{\"dt_txt\":\"").append(f[0]).append("\",\"main\":{\"temp_min\":")
                    .append(f[1]).append(",\"temp_max\":").append(f[2]).append("},\"weather\":[{\"main\":\"").append(f[3]).append("\"}]}");
        }
        byte[] body = ("{\"list\":[" + list + "]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is then read back for the URL.
        HttpServer forecast = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        forecast.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        forecast.start();
        // This overrides the WeatherServer address set in startServer, so the task fetches the
        // body built above.
        System.setProperty("weather.base.url", "http://127.0.0.1:" + forecast.getAddress().getPort() + "/");
        List<List<String>> got = new ArrayList<>();
        // The callback adds the four lists in the order dates, mins, maxs, types, which fixes the
        // indexes 0 to 3 used in the assertions.
        new WeatherWeekForecast.placeIdTask((dates, mins, maxs, types) -> got.addAll(Arrays.asList(dates, mins, maxs, types)))
                .execute("47.3769", "8.5417");
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A delay of 0 stops the server at once, without waiting for exchanges to finish.
        forecast.stop(0);

        assertEquals(Arrays.asList("2026-01-01", "2026-01-02", "2026-01-03", "2026-01-04", "2026-01-05"), got.get(0));
        assertEquals(Arrays.asList("3", "1", "1", "1", "6"), got.get(1));
        assertEquals(Arrays.asList("13", "2", "2", "2", "9"), got.get(2));
        assertEquals(Arrays.asList("Rain", "Clouds", "Clouds", "Clouds", "Clear"), got.get(3));
    }
}
