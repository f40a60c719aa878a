/*
 * Lists recorded searches with the platform's one-line item, but shows each Contact's phrase
 * instead of the text the base adapter would take from the item's toString.
 */
package com.pribenex.navigator597.voicenavi8785.AdapterClasses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pribenex.navigator597.voicenavi8785.modelClasses.Contact;

import java.util.ArrayList;

/**
 * Shows each recorded search of the history by its phrase.
 */
public class DataAdapter extends ArrayAdapter<Contact> {

    public DataAdapter(Context context, ArrayList<Contact> contacts) {
        super(context, android.R.layout.simple_list_item_1, contacts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Replaces the text the base adapter just set; the cast above holds because
        // simple_list_item_1's root view is a TextView.
        view.setText(getItem(position).getFName());
        return view;
    }
}
