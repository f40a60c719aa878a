package com.pribenex.navigator597.voicenavi8785;

import android.os.Bundle;

import com.pribenex.navigator597.voicenavi8785.modelClasses.Contact;

/**
 * Given a recognized phrase ("link") and its request code ("link1", 100 to 121), records the
 * search in the history under the flag letter that History replays for that code (100 is "a",
 * 121 is "v") and opens it the same way.
 */
public class ResultActivity extends History {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Contact search = new Contact(getIntent().getStringExtra("link"),
                String.valueOf((char) ('a' + getIntent().getIntExtra("link1", 100) - 100)));
        new DatabaseHelper(this).insertData(search);
        super.onCreate(savedInstanceState);
        open(search);
        finish();
    }
}
