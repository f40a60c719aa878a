/*
 * Shows a styled map centred on the device's position and marks points of interest within 1000 m,
 * fetched as JSON from the Places search at placesBaseUrl(). onCreateView requests any missing
 * permissions and checks that a location provider and a network are available. It then asks for
 * the map asynchronously and prepares a last-location listener and a location callback. onMapReady
 * picks a day or night style by the hour, reads the last known GPS or network fix, starts
 * high-accuracy updates, moves the camera and builds nearbyURL for RequestNearbyPlaces. That task
 * fetches the URL off the main thread and, back on it, turns each named result typed
 * point_of_interest into a marker whose icon follows its types.
 */
package com.pribenex.navigator597.voicenavi8785.FragmentsClasses;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlacePhotoMetadata;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pribenex.navigator597.voicenavi8785.R;

import im.delight.android.location.SimpleLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import noman.googleplaces.Place;
import noman.googleplaces.PlacesException;
import noman.googleplaces.PlacesListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own map-ready callback through getMapAsync(this), and also implements the Places
 * and location-changed listener interfaces. The map field is set only once onMapReady runs with
 * fine location granted, and RequestNearbyPlaces draws its markers on that field.
 */
public class CityAttractionsFragment extends Fragment implements PlacesListener, OnMapReadyCallback, LocationSource.OnLocationChangedListener {

    static String address = "NA", number = "NA", website = "NA";
    static int activityLoadFlag;
    /**
     * Public and static, so the last coordinates written by onMapReady or onLocationChanged
     * outlive this fragment and are shared by every instance. sourceLat and sourceLong are also
     * written by the last-location listener and by the SimpleLocation fallback.
     */
    public static double latitude, longitude;
    /**
     * Static, so each onCreateView that reaches the network path overwrites it with the child map
     * fragment of the newest view.
     */
    public static SupportMapFragment mapFragment;
    /**
     * Stays null until onMapReady finds a last known fix; while it is null, the location callback
     * keeps calling onMapReady again.
     */
    Location location;
    static double sourceLat, sourceLong;
    private GoogleMap map;
    /**
     * Written by onMapReady or by the onCreateView fallback just before a RequestNearbyPlaces is
     * started; the task reads it in doInBackground, so it fetches whatever value the field holds
     * at that moment.
     */
    String nearbyURL = "";
    /**
     * Every marker that RequestNearbyPlaces adds is appended here, in the order the results were
     * read.
     */
    List<Marker> markers = new ArrayList<Marker>();
    FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    LocationCallback mLocationCallback;
    float rating = 0;
    private static List<PlacePhotoMetadata> photosDataList;
    private GeoDataClient geoDataClient;

    /**
     * The places search's base address: the system property places.base.url, which runs and tests
     * point at the replacement in stubs/.
     */
    static String placesBaseUrl() {
        return System.getProperty("places.base.url", "https://maps.googleapis.com/maps/api/place/");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_city_attractions, container, false);

        // Each of the four permissions is checked on its own, so only the missing ones go into the
        // request below.
        int internetPermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.INTERNET);
        int networkPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_NETWORK_STATE);
        int coarsePermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> permissions = new ArrayList<String>();

        if (internetPermission != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.INTERNET);
        if (networkPermission != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        if (coarsePermission != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1. The request goes through the activity, so the answer reaches the
        // activity's onRequestPermissionsResult. The call does not wait for it, so the rest of
        // this method and onMapReady still see the permissions as they stood before the user
        // answered.
        if (!permissions.isEmpty())
            ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), 1);

        LocationManager locationManager = (LocationManager) getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and the network provider off, the dialog is shown and none of the map,
        // location or nearby setup below runs for this view.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // setCancelable(false) stops back presses and outside taps from closing the dialog, so
            // one of the buttons must be pressed. Settings opens the system location-source
            // settings screen before dismissing.
            alertDialogBuilder.setMessage("You need to activate location service to use this app. Please turn on network or GPS mode in location settings")
                    .setTitle("Turn On Location")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    }
            );

            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        } else {
            // Any exception in this block jumps to the SimpleLocation fallback and skips the rest
            // of the map setup. One example is getActiveNetworkInfo returning null when no network
            // is active.
            try {
                ConnectivityManager cm =
                        (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                boolean isConnected = cm.getActiveNetworkInfo().isConnected();
                if (!isConnected) {
                    // Reached when a network exists but is not connected; in that case no map,
                    // listener or search is set up for this view.
                    Toast.makeText(getActivity(), "Network", Toast.LENGTH_SHORT).show();
                } else {
                    // getMapAsync returns at once; onMapReady runs later on the main thread once
                    // the map has loaded.
                    mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
                    mapFragment.getMapAsync(this);

                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

                    // Bound to the activity, so the listener is dropped when the activity stops.
                    // If it fires before onMapReady, the map is still null and nothing happens. If
                    // it fires after, clear() also wipes any place markers already drawn.
                    mFusedLocationClient.getLastLocation()
                            .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location lastLocation) {
                                    // Got last known location. In some rare situations this can be null.
                                    if (map != null){
                                        map.clear();
                                        if (lastLocation != null) {
                                            // This is the same camera used in onMapReady and
                                            // onLocationChanged: tilt 60 degrees, zoom 15, bearing
                                            // 0.
                                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                                    .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                                                    .tilt(60)
                                                    .zoom(15)
                                                    .bearing(0)
                                                    .build();
                                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                            // Only the source pair is updated here; latitude and
                                            // longitude are left to onMapReady and
                                            // onLocationChanged, and no search starts from here.
                                            sourceLat = lastLocation.getLatitude();
                                            sourceLong = lastLocation.getLongitude();
                                        }
                                    }
                                }
                            });

                    // Only startLocationUpdates registers this callback, so it fires only after
                    // onMapReady has run with fine location granted.
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            if (locationResult == null) {
                                return;
                            }
                            // The loop variable shadows the location field, which is why the field
                            // is reached through CityAttractionsFragment.this. For a batch of
                            // three fixes with no last location yet, onMapReady can run three
                            // times, and each run re-requests updates with this same callback.
                            for (Location location : locationResult.getLocations()) {
                                // Until onMapReady has found a last location, each fix lets it try again.
                                if (CityAttractionsFragment.this.location == null) onMapReady(map);
                            }
                        }
                    };

                    if (activityLoadFlag == 1){

                    }
                }
            }catch (Exception e){
                // Coordinates here come from SimpleLocation and do not depend on the map; the same
                // 1000 m search is started only when location is enabled on the device.
                SimpleLocation location = new SimpleLocation(getActivity());
                if (location.hasLocationEnabled()) {
                    sourceLat = location.getLatitude();
                    sourceLong = location.getLongitude();

                    // With sourceLat 40.0 and sourceLong -74.0, the query reads
                    // search/json?location=40.0,-74.0&radius=1000&sensor=true, a 1000 m circle
                    // around the device. The default base ends in a slash, so search/json appends
                    // directly.
                    nearbyURL = placesBaseUrl() + "search/json?location=" + sourceLat + "," +
                            sourceLong + "&radius=1000&sensor=true" +
                            "&key=YOUR_API_KEY";
                    new RequestNearbyPlaces().execute();
                }
            }
        }

        // The inflated layout is returned on every path, including the dialog and no-network
        // cases.
        return view;
    }

    /**
     * Called through getMapAsync, and again by the location callback while no last location has
     * been found. Without fine location permission it does nothing: the map field stays unset,
     * updates are not started and no search is made from here.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        int fineLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            this.map = map;
            // At 16:59 the hour is 16, so the day style applies; at 17:00 the hour is 17, so the
            // night style applies until 4:59.
            int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hourOfDay >= 5 && hourOfDay < 17) { // 5am - 4pm
                // change the stylings of the map to daytime mode
                this.map.setMapStyle(new MapStyleOptions(getResources().getString(R.string.dayStyle)));

            } else {  // 5pm - 4am
                // change the stylings of the map to nighttime mode
                this.map.setMapStyle(new MapStyleOptions(getResources().getString(R.string.nightStyle)));
            }
            // Only the built-in my-location button is hidden; the position dot itself is switched
            // on a few lines below.
            this.map.getUiSettings().setMyLocationButtonEnabled(false);
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            try {
                // getLastKnownLocation may return null when neither GPS nor the network has a fix
                // yet. The resulting exception skips the camera move and the nearby search; the
                // updates started below call onMapReady again on the next fix.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // GPS is tried first, and the network provider's fix is used only when GPS has
                // none.
                if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                this.map.setMyLocationEnabled(true);
                // Started once the map is ready, with or without a last location, because
                // mFusedLocationClient and mLocationCallback are set in onCreateView before this
                // runs.
                createLocationRequest();

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))
                        .tilt(60)
                        .zoom(15)
                        .bearing(0)
                        .build();
                this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                // Both coordinate pairs take the same fix here, unlike the last-location listener,
                // which sets only sourceLat and sourceLong.
                sourceLat = location.getLatitude();
                sourceLong = location.getLongitude();
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // Reaching this line means the location field is non-null, which also stops the
                // location callback from calling onMapReady again.
                nearbyURL = placesBaseUrl() + "search/json?location=" + sourceLat + "," +
                        sourceLong + "&radius=1000&sensor=true" +
                        "&key=YOUR_API_KEY";
                new RequestNearbyPlaces().execute();

            } catch (Exception e) {
                // When the exception comes from a null location, the style, the my-location layer
                // and the updates already started all stay in place.
                Log.e("LastKnownLocationError", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Asks for a fix about every 1000 ms, accepts fixes as often as every 500 ms and favours the
     * highest accuracy. The request has to be stored in mLocationRequest before
     * startLocationUpdates reads it.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(500);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        startLocationUpdates();
    }

    /**
     * Checks fine location again because requestLocationUpdates needs it. The null Looper makes
     * results arrive on the calling thread's looper, which is the main thread when the call comes
     * from onMapReady.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        }
    }

    /**
     * mFusedLocationClient is assigned just before mLocationCallback in onCreateView, so a
     * non-null callback means there is a client to remove it from. Views that took the dialog or
     * fallback paths skip the removal.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the location updates that onMapReady started for this view.
        if (mLocationCallback != null) mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Recentres the camera on each non-null fix, with the same tilt, zoom and bearing used
     * elsewhere, and updates both coordinate pairs. A null location is ignored.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .tilt(60)
                    .zoom(15)
                    .bearing(0)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            sourceLat = location.getLatitude();
            sourceLong = location.getLongitude();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * The toast goes through runOnUiThread so it is shown on the main thread, whichever thread
     * delivers the failure.
     */
    @Override
    public void onPlacesFailure(PlacesException e) {
        Log.i("PlacesAPI", "onPlacesFailure()");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "No Nearby Place is Found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPlacesStart() {
        Log.i("PlacesAPI", "onPlacesStart()");
    }

    @Override
    public void onPlacesSuccess(final List<Place> places) {
        Log.i("PlacesAPI", "onPlacesSuccess()");

        final ArrayList<String> placeNames = new ArrayList<>();
        for (Place place : places) {
            placeNames.add(place.getName());
        }
    }

    @Override
    public void onPlacesFinished() {
        Log.i("PlacesAPI", "onPlacesFinished()");
    }

    /**
     * An inner, non-static task, so it reads nearbyURL, map and markers from the fragment that
     * started it. Its String result is the raw response body, or null when the request failed.
     */
    class RequestNearbyPlaces extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a background thread. An IOException from the request or from reading the
            // body is printed and null is returned, and onPostExecute skips a null result.
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(nearbyURL);

            // log the request without the API key
            Log.e("url", nearbyURL.split("&key=")[0]);
            String result = null;
            try {
                HttpResponse response = httpClient.execute(httpGet);
                HttpEntity httpEntity = response.getEntity();
                result = EntityUtils.toString(httpEntity);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Runs on the main thread, which lets it add markers to the map. A JSONException at any
         * result, such as one missing types or geometry, ends the loop there; markers already
         * added for earlier results stay on the map.
         */
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.e("response", jsonObj.toString());
                    // getJSONArray throws when the response has no results array, so that response
                    // adds no markers.
                    JSONArray results = jsonObj.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject place = results.getJSONObject(i);
                        // A result without a name is skipped entirely, even when it is typed
                        // point_of_interest.
                        if (place.has("name")) {

                            JSONArray types = place.getJSONArray("types");
                            String marker = "";
                            String placeType = "";
                            boolean isPOI = false, isMarker = false;
                            // the first recognised type decides the marker icon
                            for (int j = 0; j < types.length(); j++) {
                                // Only an exact point_of_interest entry sets isPOI. That flag
                                // alone decides whether a marker is drawn; the other types only
                                // choose the icon.
                                if (types.getString(j).equals("point_of_interest")) {
                                    isPOI = true;
                                }
                                // Types containing point_of_interest, locality or level are never
                                // used for the icon or for placeType; for example, sublocality and
                                // administrative_area_level_1 are passed over.
                                if (types.getString(j).toLowerCase().contains("point_of_interest") ||
                                        types.getString(j).toLowerCase().contains("locality") ||
                                        types.getString(j).toLowerCase().contains("level")) {

                                } else {
                                    Log.e("types", types.getString(j));
                                    // The checks run in this order and most use contains, so order
                                    // matters: shopping_mall matches shop, shoe_store matches
                                    // store, and car_repair matches car. Trace for [restaurant,
                                    // food, point_of_interest, establishment]: restaurant sets the
                                    // marker, food is ignored because isMarker is now true,
                                    // point_of_interest sets isPOI and establishment changes
                                    // nothing, so the result is a restaurant icon.
                                    if (types.getString(j).equals("food") && !isMarker) {
                                        marker = "food";
                                        placeType = "food";
                                        isMarker = true;
                                    } else if (types.getString(j).equals("restaurant") && !isMarker) {
                                        marker = "restaurant";
                                        placeType = "restaurant";
                                        isMarker = true;
                                    } else if (types.getString(j).equals("airport") && !isMarker) {
                                        marker = "airport";
                                        placeType = "airport";
                                        isMarker = true;
                                    } else if (types.getString(j).contains("car") && !isMarker) {
                                        marker = "car";
                                        placeType = "car";
                                        isMarker = true;
                                    } else if (types.getString(j).contains("gas") && !isMarker) {
                                        marker = "gas";
                                        placeType = "gas";
                                        isMarker = true;
                                    } else if ((types.getString(j).contains("school") ||
                                            types.getString(j).contains("college") ||
                                            types.getString(j).contains("university") ||
                                            types.getString(j).contains("education")) && !isMarker) {
                                        marker = "education";
                                        placeType = "education";
                                        isMarker = true;
                                    } else if ((types.getString(j).contains("medicine") ||
                                            types.getString(j).contains("pharmacy")) && !isMarker) {
                                        marker = "medicine";
                                        placeType = "medicine";
                                        isMarker = true;
                                    } else if (types.getString(j).contains("police") && !isMarker) {
                                        marker = "police";
                                        placeType = "police";
                                        isMarker = true;
                                    } else if (types.getString(j).contains("shop") && !isMarker) {
                                        marker = "shop";
                                        placeType = "shop";
                                        isMarker = true;
                                    } else if (types.getString(j).contains("store") && !isMarker) {
                                        marker = "store";
                                        placeType = "store";
                                        isMarker = true;
                                    } else if (types.getString(j).contains("hospital") && !isMarker) {
                                        marker = "hospital";
                                        placeType = "hospital";
                                        isMarker = true;
                                    } else if ((types.getString(j).contains("mosque") ||
                                            types.getString(j).contains("temple") ||
                                            types.getString(j).contains("church") ||
                                            types.getString(j).contains("place_of_worship")) && !isMarker) {
                                        marker = "worship";
                                        placeType = "worship";
                                        isMarker = true;
                                    } else if (!isMarker) {
                                        placeType = types.getString(j);
                                    }
                                }
                            }
                            // Only results with an exact point_of_interest type reach the map.
                            if (isPOI) {

                                // getString returns the text of the JSON number, which is then
                                // parsed. A missing geometry or location object throws a
                                // JSONException, which ends the loop.
                                double lat = Double.parseDouble(place.getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                double lng = Double.parseDouble(place.getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                Marker placeMarker;
                                // Each marker name maps to one drawable. worship uses the mosque
                                // drawable for mosques, temples, churches and other places of
                                // worship alike, and an empty marker falls back to the view
                                // drawable.
                                if (marker.equals("food")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.food)));
                                } else if (marker.equals("restaurant")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.restaurant)));
                                } else if (marker.equals("airport")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.airport)));
                                } else if (marker.equals("car")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.car)));
                                } else if (marker.equals("gas")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.gasstation)));
                                } else if (marker.equals("education")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.education)));
                                } else if (marker.equals("medicine")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.medicine)));
                                } else if (marker.equals("police")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.police)));
                                } else if (marker.equals("shop")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.shopping)));
                                } else if (marker.equals("store")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.store)));
                                } else if (marker.equals("hospital")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.hospital)));
                                } else if (marker.equals("worship")) {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.mosque)));
                                } else {
                                    placeMarker = map.addMarker(new MarkerOptions()
                                            .title(place.getString("name"))
                                            .position(new LatLng(lat, lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.view)));
                                }
                                // Appended in the same order as the results array.
                                markers.add(placeMarker);
                                placeType.replaceAll("_", " ");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
