/*
 * Checks that SpeechToTextClass starts a speech recognizer for a result as soon as it is created.
 * It also checks that a returned result puts the first of the recognized phrases into the screen's
 * text view.
 */
package com.pribenex.navigator597.voicenavi8785;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpeechToTextClassTest {

    @Test
    public void startsTheRecognizerAndShowsThePhraseHandedBack() {
        SpeechToTextClass activity = Robolectric.buildActivity(SpeechToTextClass.class).setup().get();
        // The recognizer is started for a result, so it is read from the for-result record.
        IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, prompt.intent.getAction());

        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hello world", "yellow world")));
        // The result is matched to its request by the intent; idling then runs the screen's
        // handling of it.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first candidate is shown; the second is ignored.
        assertEquals("hello world", ((TextView) activity.findViewById(R.id.speechTextView)).getText().toString());
    }
}
