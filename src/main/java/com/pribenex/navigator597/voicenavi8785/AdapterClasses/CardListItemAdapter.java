package com.pribenex.navigator597.voicenavi8785.AdapterClasses;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows the list items of one voice search card.
 */
public class CardListItemAdapter extends ArrayAdapter<String> {

    public CardListItemAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
