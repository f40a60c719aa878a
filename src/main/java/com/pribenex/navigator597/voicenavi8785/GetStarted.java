/*
 * Start screen that shows today's date at once and, once a device location is known, also shows
 * the current weather, a street address and logged forecast dates. onCreate builds the date string
 * synchronously, sets up an interstitial ad and, only when fine-location permission is already
 * granted, asks MyLocation for a fix. The location callback stores the coordinates in the latitude
 * and longitude fields and then starts three background jobs. These are a reverse-geocoding task
 * that reads those fields, a current-weather task and a week-forecast task, the last two given the
 * coordinates as strings. Results are written into the views from each task's callback, and the
 * start image opens MainActivity.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GetStarted extends AppCompatActivity {

    ImageView start;
    ImageView weatherTypeImageView;
    TextView cityTextView, dateTextView, temperatureTextView, weatherTypeTextView, addressTextView;
    /**
     * Handles to the two weather tasks; each is replaced by a new task every time the location
     * callback runs.
     */
    Weather.placeIdTask asyncTask;
    WeatherWeekForecast.placeIdTask weekAsyncTask;
    /**
     * Both start at 0 and are overwritten by the location callback before the address task is
     * launched; that task reads them on its background thread.
     */
    double latitude = 0, longitude = 0;
    private GPSTracker gpsTracker;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);

        getSupportActionBar().hide();

        gpsTracker = new GPSTracker(this);

        weatherTypeImageView = findViewById(R.id.weatherTypeImageView);
        cityTextView = findViewById(R.id.cityTextView);
        dateTextView = findViewById(R.id.dateTextView);
        temperatureTextView = findViewById(R.id.temperatureTextView);
        weatherTypeTextView = findViewById(R.id.weatherTypeTextView);
        addressTextView = findViewById(R.id.addressTextView);
        dateTextView = findViewById(R.id.dateTextView);

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource and is set before requestNewInterstitial
        // loads an ad into this object.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdUnitId_interstitial));
        requestNewInterstitial();


        // Builds text such as "Tuesday, March 5": the weekday comes from SimpleDateFormat with an
        // English locale, the month name from the chain below, and the day of month last.
        String date = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis()) + ", ";
        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH counts from 0, so 0 maps to January and 11 to December; each branch
        // appends the name with a trailing space before the day number is added.
        int tempMonth = cal.get(Calendar.MONTH);

        if (tempMonth == 0) {
            date = date + "January ";
        } else if (tempMonth == 1) {
            date = date + "February ";
        } else if (tempMonth == 2) {
            date = date + "March ";
        } else if (tempMonth == 3) {
            date = date + "April ";
        } else if (tempMonth == 4) {
            date = date + "May ";
        } else if (tempMonth == 5) {
            date = date + "June ";
        } else if (tempMonth == 6) {
            date = date + "July ";
        } else if (tempMonth == 7) {
            date = date + "August ";
        } else if (tempMonth == 8) {
            date = date + "September ";
        } else if (tempMonth == 9) {
            date = date + "October ";
        } else if (tempMonth == 10) {
            date = date + "November ";
        } else if (tempMonth == 11) {
            date = date + "December ";
        }
        date = date + cal.get(Calendar.DAY_OF_MONTH);
        dateTextView.setText(date);

        // Called by MyLocation with a fix; this is the only place where the coordinates are stored
        // and the three tasks are created.
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {

                // The fields are written first because GetAddressAsyncTask reads them directly
                // rather than taking parameters.
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // Any exception from starting the address task is swallowed, so the weather tasks
                // below still start.
                try {
                    new GetAddressAsyncTask().execute();
                } catch (Exception e) {

                }
                asyncTask = new Weather.placeIdTask(new Weather.AsyncResponse() {
                    public void processFinish(final String degree, String pressure, String humidity, String minTemperature, String maxTemperature, String windSpeed, String sunrise, String sunset, String weather, String cityName) {

                        // The degree text is shown as passed with a "C" suffix; no unit conversion
                        // happens in this callback.
                        temperatureTextView.setText(degree + "C");
                        weatherTypeTextView.setText(weather);
                        cityTextView.setText(cityName);

                        // Day or night comes from the local clock at callback time: hours 6
                        // through 18 count as day, so 18:59 gives the day icon and 19:00 the night
                        // icon.
                        Date d = new Date();
                        int hour = d.getHours();

                        // The weather text is lowercased and matched by substring in this fixed
                        // order, so the first match wins: "light rain" gives the rain icon, and
                        // text matching none of the six words leaves the previous image in place.
                        if (weather.toLowerCase().contains("clear")) {

                            if (hour >= 6 && hour <= 18) {
                                weatherTypeImageView.setImageResource(R.drawable.clear_day);
                            } else {
                                weatherTypeImageView.setImageResource(R.drawable.clear_nighti);
                            }
                        } else if (weather.toLowerCase().contains("clouds")) {
                            weatherTypeImageView.setImageResource(R.drawable.cloudi);
                        } else if (weather.toLowerCase().contains("rain")) {
                            weatherTypeImageView.setImageResource(R.drawable.raini);
                        } else if (weather.toLowerCase().contains("drizzle")) {
                            weatherTypeImageView.setImageResource(R.drawable.drizzlei);
                        } else if (weather.toLowerCase().contains("snow")) {
                            weatherTypeImageView.setImageResource(R.drawable.snowi);
                        } else if (weather.toLowerCase().contains("thunder")) {
                            weatherTypeImageView.setImageResource(R.drawable.thunderi);
                        }

                    }
                });

                // Coordinates are passed as decimal strings built by concatenation; for example
                // latitude 48.1 becomes "48.1".
                asyncTask.execute("" + location.getLatitude() + "", "" + location.getLongitude() + "");

                // The forecast task gets the same two coordinate strings and reports back date,
                // minimum, maximum and status lists.
                weekAsyncTask = new WeatherWeekForecast.placeIdTask(new WeatherWeekForecast.AsyncResponse() {
                    public void processFinish(ArrayList<String> forecastDate, ArrayList<String> forecastMinTemp, ArrayList<String> forecastMaxTemp, ArrayList<String> forecastStatus) {

                        // Every date is logged. forecastStatus is read at the same index for i
                        // from 0 to 4, so it needs at least that many entries whenever
                        // forecastDate does.
                        for (int i = 0; i < forecastDate.size(); i++) {

                            // Each date is logged at error level under the tag "date".
                            Log.e("date", forecastDate.get(i));
                            if (i == 0) {

                                Date d = new Date();
                                int hour = d.getHours();

                                if (forecastStatus.get(i).toLowerCase().contains("clear")) {

                                    if (hour >= 6 && hour <= 18) {

                                    } else {
                                    }
                                } else if (forecastStatus.get(i).toLowerCase().contains("clouds")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("rain")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("drizzle")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("snow")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("thunder")) {

                                }

                            } else if (i == 1) {
                                Date d = new Date();
                                int hour = d.getHours();

                                if (forecastStatus.get(i).toLowerCase().contains("clear")) {

                                    if (hour >= 6 && hour <= 18) {

                                    } else {
                                    }
                                } else if (forecastStatus.get(i).toLowerCase().contains("clouds")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("rain")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("drizzle")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("snow")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("thunder")) {

                                }

                            } else if (i == 2) {
                                Date d = new Date();
                                int hour = d.getHours();

                                if (forecastStatus.get(i).toLowerCase().contains("clear")) {

                                    if (hour >= 6 && hour <= 18) {

                                    } else {
                                    }
                                } else if (forecastStatus.get(i).toLowerCase().contains("clouds")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("rain")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("drizzle")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("snow")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("thunder")) {

                                }

                            } else if (i == 3) {
                                Date d = new Date();
                                int hour = d.getHours();

                                if (forecastStatus.get(i).toLowerCase().contains("clear")) {

                                    if (hour >= 6 && hour <= 18) {

                                    } else {
                                    }
                                } else if (forecastStatus.get(i).toLowerCase().contains("clouds")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("rain")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("drizzle")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("snow")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("thunder")) {

                                }

                            } else if (i == 4) {
                                Date d = new Date();
                                int hour = d.getHours();

                                if (forecastStatus.get(i).toLowerCase().contains("clear")) {

                                    if (hour >= 6 && hour <= 18) {

                                    } else {
                                    }
                                } else if (forecastStatus.get(i).toLowerCase().contains("clouds")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("rain")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("drizzle")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("snow")) {

                                } else if (forecastStatus.get(i).toLowerCase().contains("thunder")) {

                                }

                            }

                        }


                    }
                });

                weekAsyncTask.execute("" + location.getLatitude() + "", "" + location.getLongitude() + "");

            }
        };

        // Location is requested only when the permission is already granted; otherwise the
        // callback never runs and the weather, city and address views keep their layout text,
        // while the date is still shown.
        if (checkLocationPermission()) {
            MyLocation myLocation = new MyLocation();
            myLocation.getLocation(GetStarted.this, locationResult);
        }

        start = findViewById(R.id.start);

        // Opens MainActivity without finishing this screen, so pressing back returns here.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GetStarted.this, MainActivity.class);


                startActivity(intent);

            }
        });

    }

    /**
     * Loads one interstitial into mInterstitialAd using a request that marks a test device.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public boolean checkLocationPermission() {
        // Only the fine-location permission is checked, so a grant of coarse location alone makes
        // this return false.
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        // checkCallingOrSelfPermission also covers a call from this app's own process, so here it
        // reports this app's own grant.
        int res = this.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Reverse-geocodes the stored coordinates off the main thread and writes the first address
     * line into addressTextView.
     */
    public class GetAddressAsyncTask extends AsyncTask<Void, Void, android.location.Address> {
        String errorMessage = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Address doInBackground(Void... params) {
            // The Geocoder uses the default locale, so the address text follows the device
            // language.
            android.location.Geocoder geocoder = new android.location.Geocoder(GetStarted.this, Locale.getDefault());

            List<android.location.Address> addresses = null;
            try {
                // The lookup may block on network access, which is why it runs in doInBackground;
                // at most one result is asked for.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                // On either exception addresses stays null, so the check below returns null.
                errorMessage = "Service Not Available";
            } catch (IllegalArgumentException illegalArgumentException) {
                // Thrown for a latitude outside -90 to 90 or a longitude outside -180 to 180.
                errorMessage = "Invalid Latitude or Longitude Used";
            }
            // Both a null and an empty list end in a null result, covering failed lookups and
            // places with no known address.
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);


                Log.e("null", "null");

                return address;
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Address address) {
            // Runs on the UI thread; a null address leaves the address view unchanged.
            if (address != null) {


                // Only the first line of the address is shown.
                addressTextView.setText(address.getAddressLine(0));

            } else {

            }
        }
    }

}
