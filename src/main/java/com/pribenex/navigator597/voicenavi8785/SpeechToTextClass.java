/*
 * Launches the system speech recognizer as soon as the screen is created. When the recognizer
 * returns successfully, the screen shows its first result, the one it ranks best. If no recognizer
 * app is installed, the text view stays empty and a toast says the device is not supported.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Starts the speech recognizer and shows the text it hands back.
 */
public class SpeechToTextClass extends AppCompatActivity {

    /**
     * The request code ties the answer to this launch; results that arrive under any other code
     * are ignored.
     */
    static final int REQUEST_SPEECH = 1;

    TextView speechTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_to_text);
        speechTextView = findViewById(R.id.speechTextView);

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        try {
            startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled recognition or an absent result intent leaves the text view as it was.
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && intent != null) {
            speechTextView.setText(intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
        }
    }
}
