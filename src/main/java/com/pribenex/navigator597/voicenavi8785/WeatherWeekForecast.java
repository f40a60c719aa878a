package com.pribenex.navigator597.voicenavi8785;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Five days of forecast at a position from the weather service's forecast, whose entries are
 * grouped by their day.
 */
public class WeatherWeekForecast {

    static final int DAYS = 5;

    public interface AsyncResponse {
        void processFinish(ArrayList<String> forecastDate, ArrayList<String> forecastMinTemp, ArrayList<String> forecastMaxTemp, ArrayList<String> forecastStatus);
    }

    /**
     * Executed with latitude and longitude as strings; hands one entry a day to its AsyncResponse
     * on the main thread: the date (yyyy-MM-dd), the day's minimum and maximum, and the main type
     * of its first forecast. Nothing is handed when the request fails.
     */
    public static class placeIdTask extends AsyncTask<String, Void, JSONObject> {

        public AsyncResponse delegate;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            return Weather.getJSON("forecast?lat=" + params[0] + "&lon=" + params[1]);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            ArrayList<String> dates = new ArrayList<>(), minimums = new ArrayList<>(), maximums = new ArrayList<>(), types = new ArrayList<>();
            try {
                JSONArray list = json.getJSONArray("list");
                double min = 0, max = 0;
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    JSONObject main = entry.getJSONObject("main");
                    String date = entry.getString("dt_txt").substring(0, 10);
                    if (dates.isEmpty() || !dates.get(dates.size() - 1).equals(date)) {
                        if (dates.size() == DAYS) {
                            break;
                        }
                        dates.add(date);
                        types.add(entry.getJSONArray("weather").getJSONObject(0).getString("main"));
                        min = main.getDouble("temp_min");
                        max = main.getDouble("temp_max");
                        minimums.add("");
                        maximums.add("");
                    }
                    min = Math.min(min, main.getDouble("temp_min"));
                    max = Math.max(max, main.getDouble("temp_max"));
                    minimums.set(dates.size() - 1, Math.round(min) + "");
                    maximums.set(dates.size() - 1, Math.round(max) + "");
                }
            } catch (Exception e) {
                return;
            }
            delegate.processFinish(dates, minimums, maximums, types);
        }
    }
}
