package com.pribenex.navigator597.voicenavi8785;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

/**
 * Current weather at a position from the weather service (OpenWeatherMap's JSON, metric units).
 */
public class Weather {

    /**
     * The weather service's base address: the system property weather.base.url, which runs and
     * tests point at the replacement in stubs/.
     */
    static String baseUrl() {
        return System.getProperty("weather.base.url", "https://api.openweathermap.org/data/2.5/");
    }

    static final String API_KEY = "YOUR_API_KEY";

    /**
     * The answer of the request at baseUrl() + request, or null when it fails.
     */
    static JSONObject getJSON(String request) {
        try {
            InputStream in = new URL(baseUrl() + request + "&units=metric&appid=" + API_KEY).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public interface AsyncResponse {
        void processFinish(String degree, String pressure, String humidity, String minTemperature, String maxTemperature, String windSpeed, String sunrise, String sunset, String weather, String cityName);
    }

    /**
     * Executed with latitude and longitude as strings; hands the answer to its AsyncResponse on
     * the main thread, and nothing when the request fails.
     */
    public static class placeIdTask extends AsyncTask<String, Void, JSONObject> {

        public AsyncResponse delegate;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            return getJSON("weather?lat=" + params[0] + "&lon=" + params[1]);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                JSONObject main = json.getJSONObject("main");
                JSONObject sys = json.getJSONObject("sys");
                DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
                delegate.processFinish(Math.round(main.getDouble("temp")) + "",
                        main.getString("pressure") + " hPa",
                        main.getString("humidity") + "%",
                        Math.round(main.getDouble("temp_min")) + "",
                        Math.round(main.getDouble("temp_max")) + "",
                        json.getJSONObject("wind").getString("speed") + " m/s",
                        time.format(new Date(sys.getLong("sunrise") * 1000)),
                        time.format(new Date(sys.getLong("sunset") * 1000)),
                        json.getJSONArray("weather").getJSONObject(0).getString("main"),
                        json.getString("name"));
            } catch (Exception e) {
            }
        }
    }
}
