/*
 * Runs the voice-search home screen: a card pager and a slide-up panel of icons each start speech
 * recognition or open another screen. A tap stores a request code from 100 to 121 in the shared
 * field flag, sometimes after showing an already loaded interstitial ad, and then calls
 * promptSpeechInput. That method starts the platform speech recognizer with a prompt chosen by the
 * code and uses the same code as the request code. onActivityResult takes the first transcription
 * returned under that code and passes the text and the code on to ResultActivity. Each shown
 * interstitial is followed by a new load, and a background task collects the installed apps that
 * have a launch intent.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pribenex.navigator597.voicenavi8785.AdapterClasses.CardListItemAdapter;
import com.pribenex.navigator597.voicenavi8785.modelClasses.CardDataImpl;
import com.neovisionaries.i18n.CountryCode;
import com.ogaclejapan.arclayout.ArcLayout;
import com.ramotion.expandingcollection.ECCardData;
import com.ramotion.expandingcollection.ECPagerView;
import com.ramotion.expandingcollection.ECPagerViewAdapter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.szugyi.circlemenu.view.CircleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoiceNewActivity extends AppCompatActivity {
    /**
     * Arrow image on the panel handle. onCreate gives it the zooms animation, and the panel
     * listener switches it to the down image when the panel is expanded and to the up image when
     * it is anchored or collapsed.
     */
    private ImageView icon;
    private Animation animation;
    private Animation anim1;
    LinearLayout linear1;
    CircleLayout circleLayout;
    private ImageView apps,twitter,voicereddit,voicetranslate,share,voice,places;
    private ImageView playstore,yahoo,ebay,facebook_search,google_search,bing_search,duck_search;
    private ImageView flipboard_search,amazon_search,youtube_search;

    private ScrollView scroll;
    private DatabaseHelper myDB;
    /**
     * Request code shared by every tap handler, promptSpeechInput and onActivityResult. It must be
     * set before promptSpeechInput runs, because that method reads it both to pick the prompt and
     * as the request code. A value outside 100..121 makes promptSpeechInput build an intent and
     * start nothing.
     */
    private int flag;
    private int flagi = 0;
    /**
     * Assigned in onCreate before LoadApplications is started, because checkForLaunchIntent reads
     * it on the background thread.
     */
    private PackageManager packageManager = null;
    /**
     * Written by LoadApplications on a background thread. It stays null until that task's
     * doInBackground finishes, so any reader must allow for null.
     */
    private List<ApplicationInfo> applist = null;
    private ViewPager viewPager;
    /**
     * The one interstitial instance for the whole screen. Each gated tap replaces its listener,
     * and each listener clears itself on its first callback, so an earlier tap's action cannot run
     * for a later ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Top transcription from the most recent successful recognition. onActivityResult overwrites
     * it on each result before forwarding it.
     */
    private String speechData;
    private ImageView adFirstImage,adThirdImage,wikipedia_search,map_search,news_search,imdb_search,weather_search;
    private SlidingUpPanelLayout mLayout;
    public boolean fallbackFlag = false;
    public Bitmap img;
    private GPSTracker gpsTracker;
    /**
     * Holds every constant of the CountryCode enum, taken once in onCreate.
     */
    private CountryCode[] countryCode;
    private ECPagerView ecPagerView;
    /**
     * Looked up by id in the activity layout from inside instantiateCard, not inside the card.
     * Each card the adapter instantiates therefore reassigns the same view and replaces its click
     * listener.
     */
    ImageView txtImage;

    private ArcLayout arcLayout;
    Context context;
    /**
     * Wires the whole screen in this order: card pager and its adapter, interstitial creation and
     * first load, helper objects, app-list task, panel icon and listeners, panel anchor, then the
     * icon click handlers. The card and txtImage listeners read mInterstitialAd only when tapped,
     * after onCreate has returned, so creating the ad after the adapter causes no null access.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_new);
        getSupportActionBar().setTitle("Voice Search");
        ecPagerView = findViewById(R.id.ec_pager_element);
        // Each card's getPosition value, from 1 to 15, selects the action in the card click
        // handler below.
        List<ECCardData> data = CardDataImpl.generateExampleData();
        // The library calls instantiateCard once for each card it builds. This anonymous subclass
        // fills the card's list, adds a header and attaches the tap handlers.
        ECPagerViewAdapter pagerViewAdapter = new ECPagerViewAdapter(getApplicationContext(), data)
        {
            @Override
            public void instantiateCard(LayoutInflater inflater, ViewGroup viewGroup, ListView listView, ECCardData data)
            {
                // The data list comes from CardDataImpl.generateExampleData, so the cast holds.
                // Card data of any other ECCardData type would make it throw ClassCastException.
                final CardDataImpl cardData = (CardDataImpl) data;
                List<String> dataObjects = cardData.getListItems();
                // Each card's rows are the strings returned by that card's getListItems.
                listView.setAdapter(new CardListItemAdapter(getApplicationContext(), dataObjects));
                // Transparent, so the card background shows through the list
                // and the card container.
                listView.setBackgroundColor(Color.TRANSPARENT);
                // A header with empty text at 20 dp, centred in the card container through
                // FrameLayout gravity. It is added again for each instantiated card.
                TextView head   =new TextView(getApplicationContext());
                head.setText("");
                head.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                FrameLayout.LayoutParams explanationParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                explanationParams.gravity = Gravity.CENTER;
                viewGroup.addView(head,explanationParams);
                viewGroup.setBackgroundColor(Color.TRANSPARENT);
                // Opens the speech-to-text screen directly, without going through the recognizer
                // flow and its request codes.
                txtImage = findViewById(R.id.txt);
                txtImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action is deferred behind an interstitial only when one is already
                        // loaded. The listener is attached after show() and detaches itself on its
                        // first call, so the action runs once: when the ad is closed, or earlier
                        // if the reload started here fails.
                        if(mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            requestNewInterstitial();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    mInterstitialAd.setAdListener(null);
                                    requestNewInterstitial();
                                    // The same screen the no-ad branch opens, started only once
                                    // the ad is dismissed, so it appears after the ad and not
                                    // behind it.
                                    Intent in = new Intent(VoiceNewActivity.this, SpeechToTextClass.class);
                                    startActivity(in);
                                }
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    mInterstitialAd.setAdListener(null);
                                    super.onAdFailedToLoad(errorCode);
                                    // Also starts the screen on a failed reload. The ad that was
                                    // shown is already loaded, so this runs only if the reload
                                    // started just above fails before the user closes the ad.
                                    Intent in = new Intent(VoiceNewActivity.this, SpeechToTextClass.class);
                                    startActivity(in);
                                }
                            });
                        }
                        else {
                            Intent in = new Intent(VoiceNewActivity.this, SpeechToTextClass.class);
                            startActivity(in);
                        }
                    }
                });
                // Dispatches on card position. 1, 6, 10 and 14 are gated behind a loaded
                // interstitial and map to 119, 121, 108 and 111. 2, 3, 5, 7, 8, 9, 11, 12 and 13
                // go straight to 101, 120, 110, 107, 116, 114, 117, 106 and 102. 4 opens this
                // app's store page and 15 shares a link. Any other position does nothing. Example:
                // tapping the card at position 9 sets flag to 114, and the recognizer opens with
                // the translator prompt.
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cardData.getPosition() == 1)
                        {
                            // If no ad is ready yet, for example while the first load is still
                            // running, the else branch runs the action at once, so the user is
                            // never blocked by the ad.
                            if(mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                requestNewInterstitial();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        mInterstitialAd.setAdListener(null);
                                        requestNewInterstitial();
                                        // flag is set inside the callback, right before
                                        // promptSpeechInput, because that method reads the field
                                        // at call time.
                                        flag = 119;
                                        promptSpeechInput();
                                    }
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        mInterstitialAd.setAdListener(null);
                                        super.onAdFailedToLoad(errorCode);
                                        flag = 119;
                                        promptSpeechInput();
                                    }
                                });
                            }
                            else {
                                flag = 119;
                                promptSpeechInput();
                            }
                        }
                        else if( cardData.getPosition() == 2){
                            flag = 101;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 3)
                        {
                            flag = 120;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 4){
                            // Builds a store link for this app's own package using the platform's
                            // market scheme.
                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // Starts the link only if at least one activity can handle it. Without
                            // this check, startActivity would throw ActivityNotFoundException on a
                            // device with no store app. When no app handles it, the tap does
                            // nothing.
                            if (getPackageManager().queryIntentActivities(myAppLinkToMarket, 0).size() > 0) {
                                startActivity(myAppLinkToMarket);
                            }
                        }
                        else if(cardData.getPosition() == 5){
                            flag = 110;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 6){
                            if(mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                requestNewInterstitial();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        mInterstitialAd.setAdListener(null);
                                        requestNewInterstitial();
                                        flag = 121;
                                        promptSpeechInput();
                                    }
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        mInterstitialAd.setAdListener(null);
                                        super.onAdFailedToLoad(errorCode);
                                        flag = 121;
                                        promptSpeechInput();
                                    }
                                });
                            }
                            else {
                                flag = 121;
                                promptSpeechInput();
                            }
                        }
                        else if(cardData.getPosition() == 7){
                            flag = 107;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 8){
                            flag = 116;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 9){
                            flag = 114;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 10){
                            if(mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                requestNewInterstitial();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        mInterstitialAd.setAdListener(null);
                                        requestNewInterstitial();
                                        flag = 108;
                                        promptSpeechInput();
                                    }
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        mInterstitialAd.setAdListener(null);
                                        super.onAdFailedToLoad(errorCode);
                                        flag = 108;
                                        promptSpeechInput();
                                    }
                                });
                            }
                            else {
                                flag = 108;
                                promptSpeechInput();
                            }
                        }
                        else if(cardData.getPosition() == 11){
                            flag = 117;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 12){
                            flag = 106;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 13){
                            flag = 102;
                            promptSpeechInput();
                        }
                        else if(cardData.getPosition() == 14){
                            if(mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                requestNewInterstitial();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        mInterstitialAd.setAdListener(null);
                                        requestNewInterstitial();
                                        flag = 111;
                                        promptSpeechInput();
                                    }
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        mInterstitialAd.setAdListener(null);
                                        super.onAdFailedToLoad(errorCode);
                                        flag =111;
                                        promptSpeechInput();
                                    }
                                });
                            }
                            else {
                                flag = 111;
                                promptSpeechInput();
                            }
                        }
                        else if(cardData.getPosition() == 15) {
                            // Shares a plain-text message holding this package's store URL through
                            // the system chooser. Any exception while building or starting it is
                            // caught and dropped, so the tap then does nothing.
                            try {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nMy Application :\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                                startActivity(Intent.createChooser(sendIntent, "choose one"));
                            }catch(Exception e){}
                        }
                    }
                });
            }
        };
        // The adapter is set before notifyDataSetChanged, so the notification reaches the pager
        // that now owns it.
        ecPagerView.setPagerViewAdapter(pagerViewAdapter);
        ecPagerView.setOnCardSelectedListener(new ECPagerView.OnCardSelectedListener() {
            @Override
            public void cardSelected(int currentPosition, int increase, int differCardNum) {
            }
        });
        pagerViewAdapter.notifyDataSetChanged();
        // The first load is requested here. isLoaded stays false until it completes, so taps made
        // right after start-up take the branch without the ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdUnitId_interstitial));
        requestNewInterstitial();
        gpsTracker = new GPSTracker(this);
        countryCode = CountryCode.values();
        myDB = new DatabaseHelper(this);
        packageManager = getPackageManager();
        // Runs on a background thread. applist is filled only when doInBackground returns, not
        // when onCreate ends.
        new LoadApplications().execute();
        icon = findViewById(R.id.icon);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);

        anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zooms);
        // Attaches anim1 to the arrow. The zoomin animation loaded just above is not attached to
        // any view here.
        icon.setAnimation(anim1);
        mLayout = findViewById(R.id.sliding_layout);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("State","onPanelStateChangedNew " + newState );
                Log.i("State","onPanelStateChangedPrev " + previousState );
                // Only these three states change the arrow. Other panel states, such as dragging
                // or hidden, leave the last image in place.
                if(newState == SlidingUpPanelLayout.PanelState.EXPANDED)
                    icon.setImageResource(R.drawable.down);
                else if(newState == SlidingUpPanelLayout.PanelState.ANCHORED)
                    icon.setImageResource(R.drawable.up);
                else if(newState == SlidingUpPanelLayout.PanelState.COLLAPSED)
                    icon.setImageResource(R.drawable.up);
            }
        });
        // Tapping the faded area outside the panel collapses it.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }

        });
        // Both branches set the anchor to 0.5, half of the panel's slide range. Only the start
        // state differs: ANCHORED when the anchor was 1.0 before, otherwise COLLAPSED.
        if (mLayout != null) {
            if (mLayout.getAnchorPoint() == 1.0f) {
                mLayout.setAnchorPoint(0.5f);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            } else {
                mLayout.setAnchorPoint(0.5f);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
        // Panel icons and their codes: weather_search 102, map_search 109, amazon_search 105,
        // bing_search 115, duck_search 112, flipboard_search 113, imdb_search 118, news_search
        // 104, wikipedia_search 103. Only amazon_search, duck_search and wikipedia_search are
        // gated behind the interstitial. Code 102 is also reached from card 13, so both taps lead
        // to the same ResultActivity mode.
        map_search = findViewById(R.id.google_map);
        amazon_search = findViewById(R.id.amazon);
        bing_search = findViewById(R.id.bing);
        duck_search = findViewById(R.id.duck);
        flipboard_search = findViewById(R.id.flip);
        imdb_search = findViewById(R.id.imdb);
        news_search = findViewById(R.id.news);
        wikipedia_search = findViewById(R.id.wikipedia);
        weather_search = findViewById(R.id.weather);
        weather_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 102;
                promptSpeechInput();
            }
        });
        map_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 109;
                promptSpeechInput();
            }
        });
        amazon_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gating as the cards: show the loaded ad, start a reload, then run the
                // action once when the ad is closed or the reload fails. With no ad ready, the
                // action runs at once.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.setAdListener(null);
                            requestNewInterstitial();
                            flag = 105;
                            promptSpeechInput();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            mInterstitialAd.setAdListener(null);
                            super.onAdFailedToLoad(errorCode);
                            flag = 105;
                            promptSpeechInput();
                        }
                    });
                }
                else {
                    flag = 105;
                    promptSpeechInput();
                }

            }
        });
        bing_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 115;
                promptSpeechInput();
            }
        });
        duck_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gated like amazon_search, with code 112 set in all three paths so
                // onActivityResult routes the result identically.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.setAdListener(null);
                            requestNewInterstitial();
                            flag = 112;
                            promptSpeechInput();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            mInterstitialAd.setAdListener(null);
                            super.onAdFailedToLoad(errorCode);
                            flag = 112;
                            promptSpeechInput();
                        }
                    });
                }
                else {
                    flag = 112;
                    promptSpeechInput();
                }
            }
        });
        flipboard_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 113;
                promptSpeechInput();
            }
        });
        imdb_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 118;
                promptSpeechInput();
            }
        });
        news_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 104;
                promptSpeechInput();
            }
        });
        wikipedia_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gated like the others. Code 103 uses the same prompt text as code 100, but
                // onActivityResult forwards it as 103, so ResultActivity still tells them apart.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.setAdListener(null);
                            requestNewInterstitial();
                            flag = 103;
                            promptSpeechInput();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            mInterstitialAd.setAdListener(null);
                            super.onAdFailedToLoad(errorCode);
                            flag = 103;
                            promptSpeechInput();
                        }
                    });
                }
                else {
                    flag = 103;
                    promptSpeechInput();
                }
            }
        });
    }

    /**
     * Starts the platform speech recognizer for a free-form utterance in the device's default
     * locale. The prompt text depends on flag, and flag is also the request code, which is how
     * onActivityResult knows which search the words are for. Codes 100 to 121 each start the
     * recognizer. Any other value builds the intent but starts nothing, so no result arrives.
     */
    public void promptSpeechInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        try {
            // Each branch differs only in the prompt text. The request code passed on is always
            // the value that selected the branch.
            if(flag == 100) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "What do you want to Search");
                startActivityForResult(intent, flag);
            }
            else if(flag == 101) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Please Tell The Name of the Contact");
                startActivityForResult(intent, flag);
            }
            else if(flag == 102) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Tell me Place Name i'll show you the Weather");
                startActivityForResult(intent, flag);
            }
            else if(flag == 103) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "What do you want to Search");
                startActivityForResult(intent, flag);
            }
            else if(flag == 104) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Please Tell the category of the News you want to see");
                startActivityForResult(intent, flag);
            }
            else if(flag == 105) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Tell any item you wanna Search ");
                startActivityForResult(intent, flag);
            }
            else if(flag == 106) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Tell any thing you wanna Search on YouTube");
                startActivityForResult(intent, flag);
            }
            else if(flag == 107) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "PlayStore Search");
                startActivityForResult(intent, flag);
            }
            else if(flag == 108) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Twitter Search");
                startActivityForResult(intent, flag);
            }
            else if(flag == 109) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Google Map");
                startActivityForResult(intent, flag);
            }
            else if(flag == 110) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Facebook Search");
                startActivityForResult(intent, flag);
            }
            else if(flag == 111) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Search Google Images");
                startActivityForResult(intent, flag);
            }
            else if(flag == 112) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Search duck go duck");
                startActivityForResult(intent, flag);
            }
            else if(flag == 113) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "FlipBoard Search");
                startActivityForResult(intent, flag);
            }
            else if(flag == 114) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Voice Translator");
                startActivityForResult(intent, flag);
            }
            else if(flag == 115) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Bing Search");
                startActivityForResult(intent, flag);
            }
            else if(flag == 116) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Search Item on Reddit");
                startActivityForResult(intent, flag);
            }
            else if(flag == 117) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Search Item on Yahoo");
                startActivityForResult(intent, flag);
            }
            else if(flag == 118) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Search Imdb");
                startActivityForResult(intent, flag);
            }
            else if(flag == 119) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Search For App");
                startActivityForResult(intent, flag);
            }
            else if(flag == 120) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Search On Ebay");
                startActivityForResult(intent, flag);
            }
            else if(flag == 121) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Search NearBy Places");
                startActivityForResult(intent, flag);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    "Device not supported",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Inflates the hiss menu into the action bar. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hiss, menu);
        return true;
    }

    /**
     * Only action_setting is handled here. It opens History, behind a loaded interstitial when
     * there is one, using the same show, reload and self-clearing listener pattern as the search
     * taps. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_setting) {
            if(mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                requestNewInterstitial();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mInterstitialAd.setAdListener(null);
                        requestNewInterstitial();
                        // Reached only when the ad is dismissed, so History opens after the ad
                        // closes.
                        Intent in = new Intent(VoiceNewActivity.this, History.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        mInterstitialAd.setAdListener(null);
                        super.onAdFailedToLoad(errorCode);
                        // Opens History even if the reload started after show() fails, so the item
                        // still works without a second ad.
                        Intent in = new Intent(VoiceNewActivity.this, History.class);
                        startActivity(in);
                    }
                });
            }
            else {
                Intent inte = new Intent(VoiceNewActivity.this, History.class);
                startActivity(inte);
            }
            // Returning true marks the click as consumed, so the superclass does not handle it
            // too.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Receives each recognizer result under the code promptSpeechInput used. Cases 100 to 121 are
     * the same apart from the code: on RESULT_OK with a non-null intent, the first string in
     * EXTRA_RESULTS is sent to ResultActivity under "link", with the code under "link1". Example:
     * a bing_search tap sets 115, the recognizer returns a list headed by "cheap flights", and
     * ResultActivity starts with link set to "cheap flights" and link1 set to 115. A cancelled
     * recognition or an unlisted code starts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Calling super first lets the base activity deliver results that belong to requests
        // started by its fragments before this switch handles the activity's own codes.
        super.onActivityResult(requestCode, resultCode, intent);
        Intent in;
        Bundle bundle;
        switch (requestCode) {
            case 100:
                // A cancelled or failed recognition returns a code other than RESULT_OK, or no
                // data, and then the result is ignored.
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first, best-ranked transcription is used. The other candidates are
                    // dropped.
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    // speechData is already a String, so toString returns the same text.
                    bundle.putString("link",speechData.toString());
                    // The code goes with the text so ResultActivity can tell which kind of search
                    // the words belong to.
                    bundle.putInt("link1",100);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 101:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",101);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 102:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",102);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 103:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",103);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 104:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",104);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 105:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",105);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 106:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",106);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 107:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",107);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 108:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",108);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 109:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",109);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 110:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",110);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 111:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",111);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 112:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",112);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 113:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",113);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 114:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",114);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 115:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",115);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 116:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",116);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 117:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",117);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 118:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",118);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 119:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",119);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 120:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",120);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
            case 121:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechData = result.get(0);
                    in = new Intent(VoiceNewActivity.this,ResultActivity.class);
                    bundle  = new Bundle();
                    bundle.putString("link",speechData.toString());
                    bundle.putInt("link1",121);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;
        }
    }
    /**
     * Background task that replaces applist with the installed applications that can be launched.
     * The pre- and post-execute hooks only call the superclass, so nothing is updated on the UI
     * thread when it finishes.
     */
    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // GET_META_DATA asks the package manager to include each app's meta-data. The filtered
            // list is then assigned to the activity field from the worker thread.
            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /**
     * Keeps, in the input order, each application for which the package manager returns a launch
     * intent. An empty input gives an empty list.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        // A local list with the same name as the field. Filling it does not touch the field, which
        // changes only when the caller assigns the returned list.
        ArrayList<ApplicationInfo> applist = new ArrayList<>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    /**
     * Builds an ad request that registers one test device id and starts an asynchronous load into
     * the shared interstitial. isLoaded becomes true only after it succeeds. The listener attached
     * at that time, if any, receives onAdFailedToLoad when it fails. Every show() in this activity
     * is followed by a call here, so a fresh ad can be ready for the next gated tap.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
