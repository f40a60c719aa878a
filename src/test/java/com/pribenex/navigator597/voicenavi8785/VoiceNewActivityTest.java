/*
 * Tests VoiceNewActivity. Its pager cards and its sliding-panel icons each start a speech
 * recognizer with their own request code, then forward the recognized phrase and that code to
 * ResultActivity in the link and link1 extras. Cards come from CardDataImpl.generateExampleData.
 * The card helper finds a card's view by matching its list items, because the pager can hold
 * several pages as children. prompted clears the plain started list after taking the for-result
 * record, so answer then sees only what the result produced. A fresh activity is built and idled
 * before each test.
 */
package com.pribenex.navigator597.voicenavi8785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pribenex.navigator597.voicenavi8785.modelClasses.CardDataImpl;
import com.ramotion.expandingcollection.ECCardData;
import com.ramotion.expandingcollection.ECPagerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceNewActivityTest {

    private VoiceNewActivity activity;

    @Before
    public void setUp() {
        // Each test gets its own activity, idled so that work posted during setup has run.
        activity = Robolectric.buildActivity(VoiceNewActivity.class).setup().get();
        idle();
    }

    @Test
    public void cardsListTheirItemsAndATapPromptsSpeechThenOpensTheResult() {
        List<ECCardData> data = CardDataImpl.generateExampleData();
        // The adapter holds one page per example card, 15 in all.
        assertEquals(15, pager().getAdapter().getCount());
        for (int position = 1; position <= 15; position++) {
            // Positions are 1-based here, while the data list is 0-based.
            assertEquals(((CardDataImpl) data.get(position - 1)).getListItems(), items(card(position)));
        }

        card(12).performClick();
        IntentForResult prompt = prompted();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, prompt.intent.getAction());
        // Card 12 uses code 106, which ResultActivity treats as the video search.
        assertEquals(106, prompt.requestCode);
        assertEquals("Tell any thing you wanna Search on YouTube",
                prompt.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        Intent result = answer(prompt, Activity.RESULT_OK, "cat videos");
        // The phrase and the code pass through unchanged to ResultActivity.
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("cat videos", result.getStringExtra("link"));
        assertEquals(106, result.getIntExtra("link1", -1));

        card(4).performClick();
        // With no store app installed, the rate card starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        card(15).performClick();
        // Card 15 offers a chooser rather than a single target.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void panelIconsPromptTheirSearchesAndTheHandleFollowsThePanel() {
        int[] ids = {R.id.weather, R.id.google_map, R.id.amazon, R.id.bing, R.id.duck,
                R.id.flip, R.id.imdb, R.id.news, R.id.wikipedia};
        // Paired with the ids by index: the first icon uses 102 and the last uses 103.
        int[] codes = {102, 109, 105, 115, 112, 113, 118, 104, 103};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            IntentForResult prompt = prompted();
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, prompt.intent.getAction());
            assertEquals(codes[i], prompt.requestCode);
            // The code handed to ResultActivity is the same one the prompt was started with.
            assertEquals(codes[i], answer(prompt, Activity.RESULT_OK, "x").getIntExtra("link1", -1));
        }

        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        ImageView handle = activity.findViewById(R.id.icon);
        slide(panel, PanelState.EXPANDED);
        // Expanded shows the down arrow, and collapsed shows the up arrow.
        assertEquals(R.drawable.down, shadowOf(handle.getDrawable()).getCreatedFromResId());
        slide(panel, PanelState.COLLAPSED);
        assertEquals(R.drawable.up, shadowOf(handle.getDrawable()).getCreatedFromResId());

        shadowOf(activity).clickMenuItem(R.id.action_setting);
        assertEquals(History.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.txt).performClick();
        assertEquals(SpeechToTextClass.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledOrEmptyRecognizerOpensNothing() {
        card(12).performClick();
        // A cancelled result starts nothing, even though it carries a phrase.
        assertNull(answer(prompted(), Activity.RESULT_CANCELED, "ignored"));

        card(12).performClick();
        // An OK result with no data at all also starts nothing.
        shadowOf(activity).receiveResult(prompted().intent, Activity.RESULT_OK, null);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateCardOpensTheStoreOnlyWhenAStoreAppIsInstalled() {
        card(4).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Built for this app's own package; the rate card's intent must carry the same data.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        // Makes the store intent resolvable, which is the condition for the card to start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        card(4).performClick();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** The recognizer the activity started for a result; the plain record of the same start is dropped. */
    private IntentForResult prompted() {
        IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no recognizer started", prompt);
        shadowOf(activity).clearNextStartedActivities();
        return prompt;
    }

    private ViewPager pager() {
        return ((ECPagerView) activity.findViewById(R.id.ec_pager_element)).getViewPager();
    }

    /** The inner container of the card at the 1-based position, found by its list's items. */
    private ViewGroup card(int position) {
        List<String> wanted = ((CardDataImpl) CardDataImpl.generateExampleData().get(position - 1)).getListItems();
        // Jumps to the page without animation; idling then lets the pager lay it out.
        pager().setCurrentItem(position - 1, false);
        idle();
        for (int i = 0; i < pager().getChildCount(); i++) {
            // Each page's first child holds the card content, and that child's own first child is
            // the list that items reads.
            ViewGroup inner = (ViewGroup) ((ViewGroup) pager().getChildAt(i)).getChildAt(0);
            if (items(inner).equals(wanted)) {
                return inner;
            }
        }
        // Thrown when no laid-out page carries the wanted items.
        throw new AssertionError("card " + position + " not shown");
    }

    private static List<String> items(ViewGroup inner) {
        ListAdapter adapter = ((ListView) inner.getChildAt(0)).getAdapter();
        List<String> items = new ArrayList<>();
        // A missing adapter yields an empty list instead of an error.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    /** Hands the phrase back to the prompt and returns what the activity started next, if anything. */
    private Intent answer(IntentForResult prompt, int resultCode, String phrase) {
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(activity).receiveResult(prompt.intent, resultCode, data);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Slides the panel, drawing frames until it settles: the slide advances only when a frame is drawn. */
    private void slide(SlidingUpPanelLayout panel, PanelState state) {
        panel.setPanelState(state);
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap needs a positive width and height, so the decor view must already be
        // laid out, as setup does.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 200 frames of 16 ms each, about 3.2 seconds of looper time.
        for (int frame = 0; frame < 200 && panel.getPanelState() != state; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static void idle() {
        // Runs only tasks that are already due; delayed ones wait until the clock is moved.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
