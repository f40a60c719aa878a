/*
 * Shows the saved history entries in a list and replays whichever one the user taps. onCreate sets
 * up an ad, two DatabaseHelper instances and a GPSTracker, then starts a background task that
 * collects the launchable installed apps into applist. One second later, ShowRecords reads every
 * stored Contact into theList and binds it to the ListView. A tap passes the entry to open, which
 * uses the entry's flag letter to pick a web search, contact lookup, app launch or map intent. The
 * options menu item clears the database, theList and the adapter together.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.pribenex.navigator597.voicenavi8785.AdapterClasses.DataAdapter;
import com.pribenex.navigator597.voicenavi8785.modelClasses.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the history screen; the fields below that open, ShowRecords and the menu handler
 * read are shared between them and set up in onCreate.
 */
public class History extends AppCompatActivity



{
    /**
     * Points at the same list object that ShowRecords hands to the adapter and the click listener,
     * so clearing it in the delete handler empties what taps index into as well.
     */
    public List<Contact> theList;

    private EditText fname;
    private byte[] photo;
    private String f_name;
    private Contact dataModel;
    private ListView lv;
    private DataAdapter data;
    private Bitmap bp;
    private ImageView pic;
    public static final int REQUEST_LOCATION_CODE = 99;
    TextView tv;
    private GoogleMap mMap;
    private Location lastlocation ;
    RelativeLayout.LayoutParams layoutParams;
    int PROXIMITY_RADIUS = 10000;
    /**
     * Used only to read the records; deletion goes through the separate helper myDB, opened on the
     * same activity context.
     */
    private DatabaseHelper db;
    /**
     * Created in onCreate and read only by the "v" map branch of open, which asks it for the
     * current coordinates.
     */
    private GPSTracker gpsTracker;
    private LocationRequest locationRequest;
    private GoogleApiClient client;
    /**
     * Null until onCreate assigns it; LoadApplications, checkForLaunchIntent and the "t" branch of
     * open all need it to be set.
     */
    private PackageManager packageManager = null;
    /**
     * Launchable apps found by LoadApplications on a worker thread; the "t" branch of open reads
     * it on the main thread.
     */
    List<ApplicationInfo> applist = null;
    DatabaseHelper myDB;
    int counter=1;
    int flag_touch=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Built before anything else so a tapped "v" entry can query location; which permissions
        // or providers it needs is decided inside GPSTracker.
        gpsTracker= new GPSTracker(History.this);
        // google ad main
        AdView mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // google ad end

        db = new DatabaseHelper(this);
        lv = findViewById(R.id.list1);
        tv = findViewById(R.id.tv);
        // theList starts empty here; ShowRecords fills it with the rows on screen.
        theList = new ArrayList<>();


        myDB= new DatabaseHelper(this);


        // Must be assigned before the task starts on the next line, because doInBackground reads
        // this field.
        this.packageManager = getPackageManager();
        new LoadApplications().execute();


        // A Handler made with no Looper argument posts to the thread that created it, so
        // ShowRecords runs on the main thread after a 1000 ms delay and can touch the views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                ShowRecords();
            }
        }, 1000);

    }

    /**
     * Reads every row from db, wires the ListView to it, or shows the empty-state text view when
     * there are none.
     */
    private void ShowRecords() {
        // The rows are copied into a fresh ArrayList, and this one object is then shared by
        // theList, the adapter and the click listener below.
        final ArrayList<Contact> contacts = new ArrayList<>(db.getAllContacts());
        theList = contacts;


        // When there are no rows, data stays null and no adapter or click listener is set; the
        // delete handler depends on this by touching data only when theList is non-empty.
        if (contacts.size() != 0) {
            data = new DataAdapter(this, contacts);


            lv.setAdapter(data);
            // Replays the tapped history entry according to its stored flag
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long
                        id) {

                    // The position indexes the same contacts list given to the adapter, so the
                    // tapped row and the entry replayed always match while that list is unchanged.
                    dataModel = contacts.get(position);
                    open(dataModel);
                }
            });
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a history entry according to its flag letter. ResultActivity opens a new search the
     * same way.
     */
    public void open(Contact dataModel) {
                    // Flags are tested in order from "a" to "v" with equals; a letter outside that
                    // set falls through every branch and the tap does nothing. For example, name
                    // "new york" with flag "a" encodes to new%20york and opens a Google search for
                    // it.
                    if (dataModel.getFlag().equals("a")) {
                        try {


                            // The name is appended to the URL encoded, so characters such as & or #
                            // stay part of it. If no app can handle the intent, the exception is swallowed and the tap
                            // does nothing. Most branches below follow this same pattern.
                            Intent search = new Intent(Intent.ACTION_VIEW);
                            search.setData(Uri.parse("https://www.google.com/search?q=" + Uri.encode(dataModel.getFName())));
                            startActivity(search);

                        } catch (Exception audio) {
                        }

                    } else if (dataModel.getFlag().equals("b")) {
                        // Contact entries open no URL; the stored name is handed to getContact,
                        // which searches the device's contacts.
                        getContact(String.valueOf(dataModel.getFName()));
                    } else if (dataModel.getFlag().equals("c")) {
                        try {
                            Intent weather = new Intent(Intent.ACTION_VIEW);
                            // Only the stored name goes through Uri.encode; the word weather and
                            // its space are literal text placed in front of it in the query.
                            weather.setData(Uri.parse("https://www.google.com/search?q=weather " + Uri.encode(dataModel.getFName())));
                            startActivity(weather);
                        } catch (Exception photo) {
                        }

                    } else if (dataModel.getFlag().equals("d")) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // The encoded name becomes the article path, so "Albert Einstein"
                            // opens /wiki/Albert%20Einstein.
                            i.setData(Uri.parse("https://en.wikipedia.org/wiki/" + Uri.encode(dataModel.getFName())));
                            startActivity(i);
                        } catch (Exception e1) {
                        }

                    } else if (dataModel.getFlag().equals("e")) {
                        try {
                            Intent news = new Intent(Intent.ACTION_VIEW);
                            // The word news is appended after the encoded name, making the query
                            // "<name> news".
                            news.setData(Uri.parse("https://www.google.com/search?q=" + Uri.encode(dataModel.getFName()) + " news"));
                            startActivity(news);
                        } catch (Exception news) {
                        }

                    } else if (dataModel.getFlag().equals("f")) {


                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // The encoded name fills the field-keywords parameter of the store's
                            // search URL.
                            i.setData(Uri.parse("https://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords=" + Uri.encode(dataModel.getFName())));
                            startActivity(i);
                        } catch (Exception e3) {
                        }

                    } else if (dataModel.getFlag().equals("g")) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://m.youtube.com/results?search_query=" + Uri.encode(dataModel.getFName())));
                            startActivity(i);
                        } catch (Exception e2) {
                        }


                        //####################### h Play Store
                    } else if (dataModel.getFlag().equals("h")) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // Play Store search by the encoded name, opened in whichever app
                            // claims the link.
                            i.setData(Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(dataModel.getFName())));
                            startActivity(i);
                        } catch (Exception e1) {
                        }

                    } else if (dataModel.getFlag().equals("i")) {
                        try {
                            Intent twitter = new Intent(Intent.ACTION_VIEW);
                            twitter.setData(Uri.parse("https://www.twitter.com/suggesstion?q=" + Uri.encode(dataModel.getFName())));
                            startActivity(twitter);
                        } catch (Exception twiter) {
                        }


                        //-----------maps activity-------------------------
                    } else if (dataModel.getFlag().equals("j")) {
                        try {
                            // The encoded name is sent as the q parameter of a maps URL; the
                            // intent is created with the URI in its constructor instead of through
                            // setData.
                            String addressname = "http://maps.google.co.in/maps?q=" + Uri.encode(dataModel.getFName());
                            Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse(addressname));
                            startActivity(map);
                            } catch (Exception maps) {
                        }
                        } else if (dataModel.getFlag().equals("k")) {
                        try {
                            Intent facebook = new Intent(Intent.ACTION_VIEW);
                            facebook.setData(Uri.parse("https://www.facebook.com/suggesstion?q=" + Uri.encode(dataModel.getFName())));
                            startActivity(facebook);
                        } catch (Exception facebook) {
                        }
                    }


                    else if (dataModel.getFlag().equals("l")) {
                        try {
                            Intent images = new Intent(Intent.ACTION_VIEW);
                            // The tbm=isch parameter requests image results; the encoded name is
                            // the final q parameter.
                            images.setData(Uri.parse("https://www.google.com/search?tbm=isch&source=hp&biw=1280&bih=918&ei=7Xy_WtGBLsOWsAHE0IPoBw&q=" +     Uri.encode(dataModel.getFName())));
                            startActivity(images);
                        } catch (Exception photo) {
                        }


                        //-----------------------------m--------duckduckgo
                    } else if (dataModel.getFlag().equals("m")) {
                        try {
                            Intent DuckDuckGo = new Intent(Intent.ACTION_VIEW);
                            DuckDuckGo.setData(Uri.parse("https://www.duckduckgo.com/?q=" + Uri.encode(dataModel.getFName())));
                            startActivity(DuckDuckGo);
                        } catch (Exception e1) {
                        }

                    } else if (dataModel.getFlag().equals("n")) {
                        try {
                            Intent feed = new Intent(Intent.ACTION_VIEW);

                            feed.setData(Uri.parse("https://flipboard.com/" + Uri.encode(dataModel.getFName())));
                            startActivity(feed);
                        } catch (Exception rss) {
                        }


                    } else if (dataModel.getFlag().equals("o")) {
                        try {
                            Intent t = new Intent(Intent.ACTION_VIEW);
                            // The text goes in the URL fragment after auto/en/, so the page itself
                            // reads it and translates it into English.
                            t.setData(Uri.parse("https://translate.google.com/m/translate#auto/en/" + Uri.encode(dataModel.getFName())));
                            startActivity(t);
                        } catch (Exception e) {
                        }

                    } else if (dataModel.getFlag().equals("p")) {
                        try {
                            Intent bing = new Intent(Intent.ACTION_VIEW);
                            bing.setData(Uri.parse("https://www.bing.com/?q=" + Uri.encode(dataModel.getFName())));
                            startActivity(bing);
                        } catch (Exception addit) {
                        }

                    } else if (dataModel.getFlag().equals("q")) {
                        try {
                            Intent reddit = new Intent(Intent.ACTION_VIEW);
                            reddit.setData(Uri.parse("https://www.reddit.com/search?q=" + Uri.encode(dataModel.getFName())));
                            startActivity(reddit);
                        } catch (Exception red) {
                        }

                    } else if (dataModel.getFlag().equals("r")) {
                        try {
                            Intent r = new Intent(Intent.ACTION_VIEW);
                            // Yahoo takes the query in the p parameter rather than q; the empty
                            // string appended afterwards adds nothing.
                            r.setData(Uri.parse("https://search.yahoo.com/search?p=" + Uri.encode(dataModel.getFName()) + ""));
                            startActivity(r);
                        } catch (Exception rt) {
                        }

                    } else if (dataModel.getFlag().equals("s")) {
                        try {
                            Intent imdb = new Intent(Intent.ACTION_VIEW);
                            imdb.setData(Uri.parse("http://www.imdb.com/find?q=" + Uri.encode(dataModel.getFName())));
                            startActivity(imdb);
                        } catch (Exception y) {
                        }

                    }
                    else if (dataModel.getFlag().equals("t")) {
                        try {
                            // Lower-casing the stored name here, together with each app label in
                            // the loop, makes the match ignore case; "Chrome" and "chrome" compare
                            // equal.
                            String name = String.valueOf(dataModel.getFName());
                            name = name.toLowerCase();
                            int found = 0;
                            // applist is filled by LoadApplications on a background thread and
                            // stays null until it finishes; a tap before then loads it here.
                            // Labels are compared case-insensitively, so every app whose label
                            // matches is launched, not just the first.
                            if (applist == null) applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
                            // No break, so every installed app whose label equals the name is
                            // launched in turn.
                            for (int index = 0; index < applist.size(); index++) {
                                if ((applist.get(index).loadLabel(packageManager).toString().toLowerCase()).equals(name)) {
                                    // found is set as soon as a label matches, before the launch
                                    // intent is checked, so a match whose intent comes back null
                                    // shows neither an app nor the "Not Found" toast.
                                    found = 1;
                                    Intent i = null;
                                    try {
                                        i = packageManager.getLaunchIntentForPackage(applist.get(index).packageName);
                                        if (i != null) {
                                            startActivity(i);

                                        }
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(History.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(History.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            // Reached with found still 0 only when no label matched at all.
                            if (found == 0) {
                                Toast.makeText(History.this, "Not Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }
                    }


                    else if (dataModel.getFlag().equals("u")) {
                        try {
                            Intent ebay = new Intent(Intent.ACTION_VIEW);
                            // The encoded name fills the _nkw keyword parameter of the eBay search
                            // URL.
                            ebay.setData(Uri.parse("https://www.ebay.com/sch/i.html?_from=R40&_trksid=m570.l1313&_nkw=" + Uri.encode(dataModel.getFName())));
                            startActivity(ebay);
                        } catch (Exception news) {
                        }

                    } else if (dataModel.getFlag().equals("v")) {
                        try {

                            // Without a location fix the geo URI uses 0.0,0.0, which asks Maps to
                            // search for the query without a centre point.
                            if (!gpsTracker.canGetLocation())


                            {
                                // setPackage limits the intent to the Google Maps app; if it is
                                // missing, startActivity throws and the outer catch ignores it.
                                Uri IntentUri = Uri.parse("geo:" + 0.0 + "," + 0.0 + "?q=" + Uri.encode(dataModel.getFName()));
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, IntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                startActivity(mapIntent);

                            }
                            else {
                                // With a fix, the search is centred on the device, e.g. latitude
                                // 12.5, longitude 77.6 and name "cafe" give geo:12.5,77.6?q=cafe.
                                Uri IntentUri = Uri.parse("geo:" + gpsTracker.getLatitude() + "," + gpsTracker.getLongitude() + "?q=" + Uri.encode(dataModel.getFName()));
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, IntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                startActivity(mapIntent);
                            }




                    }
                        catch(Exception maps)

                    {
                    }

                }
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume, so the list keeps showing the rows ShowRecords read in
        // onCreate.
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.his, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // The item with id action_settings clears the history; every other item goes to the
        // superclass.
        if (id == R.id.action_settings) {

            // deleteAll runs before the emptiness check, so the table is cleared even when "No
            // Record Found" is shown.
            myDB.deleteAll();
            // theList is non-empty only after ShowRecords found rows, and that is also when it
            // created data, so data is non-null inside this branch.
            if(!theList.isEmpty())

            {
                // Clearing theList empties the list object the click listener indexes, and then
                // the adapter is cleared and bound again so the screen shows no rows.
                theList.clear();
                data.clear();
                data.notifyDataSetChanged();
                lv.setAdapter(data);


                Toast.makeText(this, "Deleted Whole Record!", Toast.LENGTH_SHORT).show();

            }

            else

            {
                Toast.makeText(this,"No Record Found",Toast.LENGTH_SHORT).show();

            }



            // Returning true marks the menu event as handled here.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds a contact by name, shows its name and phone number in a toast, and opens that contact
     * in the contacts app.
     */
    public void getContact(String name) {
        // CONTENT_FILTER_URI with the name appended returns contacts whose names match that text.
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, name);
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
        String contactNumber = null;
        String contactName = null;
        String contactId = null;
        // When several contacts match, each pass overwrites the variables, so the last row read is
        // the one used.
        while (cursor.moveToNext()) {
            // The contact _ID, which the phone query and the final view intent both use.
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
            cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }
        cursor.close();

        // A null contactName means the name filter matched no rows.
        if (contactName == null) {
            Toast.makeText(this, "No Contact Found", Toast.LENGTH_LONG).show();

        } else {
            // Reads the phone numbers of that contact; as above, only the last number read is kept.
            cursor = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

            while (cursor.moveToNext()) {
                // DATA1 holds the number of a phone row; each pass overwrites contactNumber, so
                // the last number read is shown.
                contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            }
            cursor.close();

            // A contact with no phone row ends here with the "No Contact Found1" toast and does
            // not open.
            if (contactNumber != null) {
                String val = contactName + " " + contactNumber;

                Toast.makeText(this, "Contact: " + val, Toast.LENGTH_LONG).show();


                BitmapFactory.decodeResource(this.getResources(), R.drawable.co);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri2 = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
                intent.setData(uri2);
                startActivity(intent);


            } else {
                Toast.makeText(this, "No Contact Found1", Toast.LENGTH_LONG).show();
            }
        }
    }


    // Keeps only the applications that can be launched


    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list)

    {
        // Filters the given apps down to those the package manager can return a launch intent for;
        // an empty input gives an empty list.
        ArrayList<ApplicationInfo> launchable = new ArrayList<ApplicationInfo>();


        for (ApplicationInfo info : list)

        {
            try {

                // A package whose lookup throws is logged and left out, and the loop moves on to
                // the next one.
                if (null != packageManager.getLaunchIntentForPackage(info.packageName))

                {
                    launchable.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return launchable;
    }


    /**
     * Runs the slow package scan on a background thread so onCreate isn't blocked; its only output
     * is the applist field.
     */
    private class LoadApplications extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            // Until this assignment finishes, applist is null, and the "t" branch of open builds
            // the list itself if it is still null.
            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute and onPreExecute only call super, so nothing is shown or refreshed
            // when the scan ends.
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }
    }




}
