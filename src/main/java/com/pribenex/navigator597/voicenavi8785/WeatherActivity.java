/*
 * Shows the current weather and a five-day forecast for the device's location, plus today's date
 * and the nearest street address. onCreate binds the views, writes the date, then asks MyLocation
 * for a fix. The location callback stores the coordinates in the latitude and longitude fields and
 * starts three independent background jobs: GetAddressAsyncTask, which reads those fields, plus
 * Weather.placeIdTask and WeatherWeekForecast.placeIdTask, which get the coordinates as strings.
 * Each job's result callback writes to its own set of views, so results can arrive in any order
 * without overwriting each other.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherActivity extends AppCompatActivity {

    /**
     * View references are null until onCreate assigns them after setContentView; the weather
     * callbacks and GetAddressAsyncTask rely on them being set by then.
     */
    ImageView weatherTypeImageView, day1ImageView, day2ImageView, day3ImageView, day4ImageView, day5ImageView;
    TextView cityTextView, dateTextView, temperatureTextView, weatherTypeTextView, addressTextView, day1TextView,tempDay1TextView,
                day2TextView,  tempDay2TextView,  day3TextView, tempDay3TextView, day4TextView, tempDay4TextView, day5TextView, tempDay5TextView ;
    ConstraintLayout constraintLayout;
    /**
     * Kept as fields only so the task objects are reachable after gotLocation returns; each
     * location callback replaces them with fresh instances.
     */
    WeatherWeekForecast.placeIdTask weekAsyncTask;
    Weather.placeIdTask asyncTask;
    /**
     * Both stay 0.0 until gotLocation runs, and GetAddressAsyncTask reads them rather than taking
     * parameters, so the task must only be started after they are assigned.
     */
    double latitude = 0.0;
    double longitude = 0.0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, otherwise every lookup below returns null.
        setContentView(R.layout.activity_weather);

        //adView
        AdView mAdView = findViewById(R.id.adView2);
        // A default ad request with no targeting, loaded into the banner from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        weatherTypeImageView = findViewById(R.id.weatherTypeImageView);
        cityTextView = findViewById(R.id.cityTextView);
        dateTextView = findViewById(R.id.dateTextView);
        temperatureTextView = findViewById(R.id.temperatureTextView);
        weatherTypeTextView = findViewById(R.id.weatherTypeTextView);
        addressTextView = findViewById(R.id.addressTextView);
        dateTextView = findViewById(R.id.dateTextView);
        constraintLayout = findViewById(R.id.constraintLayout);

        //week forecast
        day1TextView = findViewById(R.id.day1TextView);
        day2TextView = findViewById(R.id.day2TextView);
         day3TextView = findViewById(R.id.day3TextView);
          day4TextView = findViewById(R.id.day4TextView);
         day5TextView = findViewById(R.id.day5TextView);
         tempDay1TextView = findViewById(R.id.tempDay1TextView);
         tempDay2TextView = findViewById(R.id.tempDay2TextView);
         tempDay3TextView = findViewById(R.id.tempDay3TextView);
         tempDay4TextView = findViewById(R.id.tempDay4TextView);
         tempDay5TextView = findViewById(R.id.tempDay5TextView);
          day1ImageView = findViewById(R.id.day1ImageView);
          day2ImageView = findViewById(R.id.day2ImageView);
          day3ImageView = findViewById(R.id.day3ImageView);
          day4ImageView = findViewById(R.id.day4ImageView);
          day5ImageView = findViewById(R.id.day5ImageView);


        //date
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the current
        // time can be passed directly.
        String dayOfTheWeek = sdf.format(System.currentTimeMillis());
        String date = dayOfTheWeek + ", ";
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 0 maps to January and 11 to December; on a Tuesday the
        // 5th of March the chain below builds "Tuesday, March 5".
        int month = cal.get(Calendar.MONTH);
        if (month == 0) {
            date += "January ";
        } else if (month == 1) {
            date += "February ";
        } else if (month == 2) {
            date += "March ";
        } else if (month == 3) {
            date += "April ";
        } else if (month == 4) {
            date += "May ";
        } else if (month == 5) {
            date += "June ";
        } else if (month == 6) {
            date += "July ";
        } else if (month == 7) {
            date += "August ";
        } else if (month == 8) {
            date += "September ";
        } else if (month == 9) {
            date += "October ";
        } else if (month == 10) {
            date += "November ";
        } else if (month == 11) {
            date += "December ";
        }
        // The day of month is appended as a plain int without padding, so the 5th gives "5", not
        // "05".
        date += cal.get(Calendar.DAY_OF_MONTH);

        dateTextView.setText(date);


        // Runs once MyLocation hands over a fix; everything that needs coordinates starts from
        // here.
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {

            @Override
            public void gotLocation(final Location location) {
                // The fields are assigned before the address task starts because that task reads
                // them from its background thread.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Any exception from creating or starting the address task is swallowed, so a
                // failure there only leaves the address blank while the weather requests below
                // still go out.
                try {

                    GetAddressAsyncTask getAddressAsyncTask = new GetAddressAsyncTask();
                    getAddressAsyncTask.execute();
                } catch (Exception e) {
                }


                //weather
                asyncTask = new Weather.placeIdTask(new Weather.AsyncResponse() {
                    // Only the temperature, weather type and city are shown; the other values
                    // delivered by Weather are ignored here.
                    public void processFinish(String weather_temperature, String pressure, String humidity, String minTemperature, String maxTemperature, String windSpeed, String sunrise, String sunset, String weatherType, String weather_city) {

                        // The suffix is appended directly to whatever string arrives, so "21" is
                        // shown as "21C".
                        temperatureTextView.setText(weather_temperature+"C");
                        weatherTypeTextView.setText(weatherType);
                        cityTextView.setText(weather_city);

                        Date now = new Date();
                        // Date.getHours gives the local hour, 0 to 23, used only to pick the day
                        // or night icon for clear skies.
                        int realHour = now.getHours();

                        // The description is lowercased and tested by substring in a fixed order,
                        // and the first match wins; for example "thunderstorm with light rain"
                        // matches "rain" before "thunder" and gets the rain icon. A description
                        // matching none of the keywords leaves the icon and background unchanged.
                        if(weatherType.toLowerCase().contains("clear")){
                            // The day window is inclusive on both ends, so 6:00 through 18:59
                            // counts as day and 19:00 switches to the night icon and background.
                            if(realHour>= 6 && realHour<=18){
                                weatherTypeImageView.setImageResource(R.drawable.clear_day);
                                constraintLayout.setBackgroundResource(R.color.dark_color);
                            }
                            else{
                                weatherTypeImageView.setImageResource(R.drawable.clear_night);
                                constraintLayout.setBackgroundResource(R.drawable.clear_night_bg);
                            }
                        }
                        else if(weatherType.toLowerCase().contains("clouds")){
                            weatherTypeImageView.setImageResource(R.drawable.cloudy);
                            constraintLayout.setBackgroundResource(R.drawable.cloudy_bg);
                        }
                        else if(weatherType.toLowerCase().contains("rain")){
                            weatherTypeImageView.setImageResource(R.drawable.rain);
                            constraintLayout.setBackgroundResource(R.drawable.cloudy_bg);
                        }
                        else if(weatherType.toLowerCase().contains("drizzle")){
                            weatherTypeImageView.setImageResource(R.drawable.drizzle);
                            constraintLayout.setBackgroundResource(R.drawable.cloudy_bg);
                        }
                        else if(weatherType.toLowerCase().contains("snow")){
                            weatherTypeImageView.setImageResource(R.drawable.snow);
                            constraintLayout.setBackgroundResource(R.drawable.cloudy_bg);
                        }
                        else if(weatherType.toLowerCase().contains("thunder")){
                            weatherTypeImageView.setImageResource(R.drawable.thunder);
                            constraintLayout.setBackgroundResource(R.drawable.cloudy_bg);
                        }
                    }
                });
                // Coordinates are turned into strings by concatenation with an empty string, so
                // 51.5 becomes "51.5".
                asyncTask.execute(location.getLatitude()+"",location.getLongitude()+"");

                //week forecast
                weekAsyncTask = new WeatherWeekForecast.placeIdTask(new WeatherWeekForecast.AsyncResponse() {
                    // The four lists are parallel and indexed by i; the loop runs over
                    // forecastDate, so the other three must hold at least as many entries. Index 0
                    // fills the day1 views, index 1 the day2 views, and so on; entries past index
                    // 4 match no branch and are skipped, and with fewer than five entries the
                    // remaining slots keep their layout defaults.
                    public void processFinish(ArrayList<String> forecastDate, ArrayList<String> forecastMinTemp, ArrayList<String> forecastMaxTemp, ArrayList<String> forecastStatus){
                        for(int i=0;i<forecastDate.size();i++){
                            // Every forecast date is logged at error level under the tag "date",
                            // one line per entry.
                            Log.e("date",forecastDate.get(i));
                            if(i==0){
                                Date now = new Date();
                                // The icon choice uses the current hour rather than the forecast's
                                // own time, so a clear forecast day shows the night icon when
                                // viewed after 18:59.
                                int realHour = now.getHours();
                                // Same first-match keyword order as the current weather, but only
                                // the icon changes; the background is left to the current-weather
                                // callback.
                                if(forecastStatus.get(i).toLowerCase().contains("clear")){
                                    if(realHour>= 6 && realHour<=18){
                                        day1ImageView.setImageResource(R.drawable.clear_day);
                                    }
                                    else{
                                        day1ImageView.setImageResource(R.drawable.clear_night);
                                    }
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("clouds")){
                                    day1ImageView.setImageResource(R.drawable.cloudy);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("rain")){
                                    day1ImageView.setImageResource(R.drawable.rain);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("drizzle")){
                                    day1ImageView.setImageResource(R.drawable.drizzle);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("snow")){
                                    day1ImageView.setImageResource(R.drawable.snow);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("thunder")){
                                    day1ImageView.setImageResource(R.drawable.thunder);
                                }
                                // Shown as "min/max", for example "12/19", with no unit added.
                                tempDay1TextView.setText(forecastMinTemp.get(i) + "/" + forecastMaxTemp.get(i));

                                // getDay turns the "yyyy-MM-dd" date into a short weekday label,
                                // or an empty string if it cannot be parsed.
                                day1TextView.setText(getDay(forecastDate.get(i)));
                            }
                            else if(i==1){
                                // Second slot: same keyword and hour rules as the first, written
                                // to the day2 views.
                                Date now2 = new Date();
                                int realHour2 = now2.getHours();
                                if(forecastStatus.get(i).toLowerCase().contains("clear")){
                                    if(realHour2>= 6 && realHour2<=18){
                                        day2ImageView.setImageResource(R.drawable.clear_day);
                                    }
                                    else{
                                        day2ImageView.setImageResource(R.drawable.clear_night);
                                    }
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("clouds")){
                                    day2ImageView.setImageResource(R.drawable.cloudy);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("rain")){
                                    day2ImageView.setImageResource(R.drawable.rain);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("drizzle")){
                                    day2ImageView.setImageResource(R.drawable.drizzle);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("snow")){
                                    day2ImageView.setImageResource(R.drawable.snow);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("thunder")){
                                    day2ImageView.setImageResource(R.drawable.thunder);
                                }

                                tempDay2TextView.setText(forecastMinTemp.get(i) + "/" + forecastMaxTemp.get(i));

                                day2TextView.setText(getDay(forecastDate.get(i)));
                            }
                            else if(i==2){
                                // Third slot, written to the day3 views with the same rules.
                                Date now3 = new Date();
                                int realHour3 = now3.getHours();
                                if(forecastStatus.get(i).toLowerCase().contains("clear")){
                                    if(realHour3>= 6 && realHour3<=18){
                                        day3ImageView.setImageResource(R.drawable.clear_day);
                                    }
                                    else{
                                        day3ImageView.setImageResource(R.drawable.clear_night);
                                    }
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("clouds")){
                                    day3ImageView.setImageResource(R.drawable.cloudy);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("rain")){
                                    day3ImageView.setImageResource(R.drawable.rain);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("drizzle")){
                                    day3ImageView.setImageResource(R.drawable.drizzle);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("snow")){
                                    day3ImageView.setImageResource(R.drawable.snow);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("thunder")){
                                    day3ImageView.setImageResource(R.drawable.thunder);
                                }
                                tempDay3TextView.setText(forecastMinTemp.get(i) + "/" + forecastMaxTemp.get(i));

                                day3TextView.setText(getDay(forecastDate.get(i)));
                            }
                            else if(i==3){
                                // Fourth slot, written to the day4 views with the same rules.
                                Date now4 = new Date();
                                int realHour4 = now4.getHours();
                                if(forecastStatus.get(i).toLowerCase().contains("clear")){
                                    if(realHour4>= 6 && realHour4<=18){
                                        day4ImageView.setImageResource(R.drawable.clear_day);
                                    }
                                    else{
                                        day4ImageView.setImageResource(R.drawable.clear_night);
                                    }
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("clouds")){
                                    day4ImageView.setImageResource(R.drawable.cloudy);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("rain")){
                                    day4ImageView.setImageResource(R.drawable.rain);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("drizzle")){
                                    day4ImageView.setImageResource(R.drawable.drizzle);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("snow")){
                                    day4ImageView.setImageResource(R.drawable.snow);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("thunder")){
                                    day4ImageView.setImageResource(R.drawable.thunder);
                                }

                                tempDay4TextView.setText(forecastMinTemp.get(i) + "/" + forecastMaxTemp.get(i));

                                day4TextView.setText(getDay(forecastDate.get(i)));
                            }
                            else if(i==4){
                                // Fifth and last slot handled; any later index falls through every
                                // branch.
                                Date now5 = new Date();
                                int realHour5 = now5.getHours();
                                if(forecastStatus.get(i).toLowerCase().contains("clear")){
                                    if(realHour5>= 6 && realHour5<=18){
                                        day5ImageView.setImageResource(R.drawable.clear_day);
                                    }
                                    else{
                                        day5ImageView.setImageResource(R.drawable.clear_night);
                                    }
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("clouds")){
                                    day5ImageView.setImageResource(R.drawable.cloudy);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("rain")){
                                    day5ImageView.setImageResource(R.drawable.rain);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("drizzle")){
                                    day5ImageView.setImageResource(R.drawable.drizzle);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("snow")){
                                    day5ImageView.setImageResource(R.drawable.snow);
                                }
                                else if(forecastStatus.get(i).toLowerCase().contains("thunder")){
                                    day5ImageView.setImageResource(R.drawable.thunder);
                                }


                                tempDay5TextView.setText(forecastMinTemp.get(i) + "/" + forecastMaxTemp.get(i));

                                day5TextView.setText(getDay(forecastDate.get(i)));
                            }
                        }

                    }
                });

                // Started right after the current-weather request; the two requests do not depend
                // on each other, and each callback touches only its own views.
                weekAsyncTask.execute(location.getLatitude()+"",location.getLongitude()+"");

            }
        };
        MyLocation myLocation = new MyLocation();
        // Nothing else in onCreate waits for the location; if no fix arrives, the address, weather
        // and forecast views keep their layout defaults.
        myLocation.getLocation(this, locationResult);

    }

    /**
     * Parses the leading "yyyy-MM-dd" part of the text in the default time zone and maps
     * Date.getDay, which is 0 for Sunday through 6 for Saturday, to a three-letter English name.
     * DateFormat.parse ignores trailing text, so "yyyy-MM-dd HH:mm:ss" input also works. Null or
     * unparseable input is caught and yields "".
     */
    public String getDay(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String day="";
        try {
            Date date_new = format.parse(date);

            if(date_new.getDay()==0){
                day="Sun";
            }
            else if(date_new.getDay()==1){
                day="Mon";
            }
            else if(date_new.getDay()==2){
                day="Tue";
            }
            else if(date_new.getDay()==3){
                day="Wed";
            }
            else if(date_new.getDay()==4){
                day="Thu";
            }
            else if(date_new.getDay()==5){
                day="Fri";
            }
            else if(date_new.getDay()==6){
                day="Sat";
            }
        }
        catch (Exception e){

        }
        return day;
    }

    /**
     * Non-static inner class, so it reads the activity's latitude and longitude fields and writes
     * addressTextView directly; a new instance is needed for every run because an AsyncTask can
     * execute only once.
     */
    public class GetAddressAsyncTask extends AsyncTask<Void, Void, Address> {
        /**
         * Set to a short description when geocoding throws; otherwise it stays empty.
         */
        String errorMessage = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Address doInBackground(Void... none) {
            // The device's default locale controls the language of the returned address lines.
            Geocoder geocoder = new Geocoder(WeatherActivity.this, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // Using getFromLocation() returns a list of Addresses
                // for the area immediately
                // surrounding the given latitude and longitude. The
                // results are a best guess and are
                // not guaranteed to be accurate.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";

            }

            // Handle case where no address was found.
            if (addresses == null || addresses.size() <= 0) {


            } else {

                // At most one result was requested, so the first entry is the only one.
                Address address = addresses.get(0);
                // Logs a fixed message at error level each time an address is found.
                Log.e("null", "null");

                return address;
            }
            // Reached when the lookup threw or returned no results; null tells onPostExecute to
            // leave the address view unchanged.
            return null;
        }


        /**
         * AsyncTask runs this on the main thread, which is why the view is updated here rather
         * than in doInBackground, where the blocking Geocoder call happens.
         */
        @Override
        protected void onPostExecute(Address address) {
            if (address != null) {
                // Only the first address line is shown; an address with no lines can yield null
                // here.
                addressTextView.setText(address.getAddressLine(0));
            }


        }
    }
}
