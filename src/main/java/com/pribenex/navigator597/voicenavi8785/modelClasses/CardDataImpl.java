/*
 * Holds each card of the expanding collection as an int position plus a fixed list of display
 * strings, and builds the whole card set in one static factory. In the data, the first string is
 * the card's title and the second a short instruction.
 */
package com.pribenex.navigator597.voicenavi8785.modelClasses;

import com.ramotion.expandingcollection.ECCardData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One voice search card: its position, which VoiceNewActivity's click handler maps to a search,
 * and the list items that say what a tap on it does.
 */
public class CardDataImpl implements ECCardData {

    private int position;
    private List<String> listItems;

    public CardDataImpl(int position, String... listItems) {
        this.position = position;
        // Arrays.asList wraps the varargs array as a fixed-size list. Setting an element works,
        // but adding or removing one throws, so a card's items cannot grow after construction.
        this.listItems = Arrays.asList(listItems);
    }

    public int getPosition() {
        return position;
    }

    public List<String> getListItems() {
        return listItems;
    }

    /**
     * The 15 cards, at positions 1 to 15 in VoiceNewActivity's order.
     */
    public static List<ECCardData> generateExampleData() {
        // Positions are written out by hand rather than taken from the list index. Inserting a
        // card therefore means renumbering every card after it to keep the sequence 1 to 15
        // unbroken.
        List<ECCardData> list = new ArrayList<>();
        list.add(new CardDataImpl(1, "Open App", "Say the name of an app to open it"));
        list.add(new CardDataImpl(2, "Contact", "Say a name to find the contact"));
        list.add(new CardDataImpl(3, "eBay", "Say an item to search on eBay"));
        list.add(new CardDataImpl(4, "Rate Us", "Tap to rate the app in the store"));
        list.add(new CardDataImpl(5, "Facebook", "Say anything to search on Facebook"));
        list.add(new CardDataImpl(6, "Places Nearby", "Say a kind of place to find it near you"));
        list.add(new CardDataImpl(7, "Play Store", "Say anything to search the Play Store"));
        list.add(new CardDataImpl(8, "Reddit", "Say anything to search on Reddit"));
        list.add(new CardDataImpl(9, "Translate", "Say a phrase to translate it into English"));
        list.add(new CardDataImpl(10, "Twitter", "Say anything to search on Twitter"));
        list.add(new CardDataImpl(11, "Yahoo", "Say anything to search on Yahoo"));
        list.add(new CardDataImpl(12, "YouTube", "Say anything to search on YouTube"));
        list.add(new CardDataImpl(13, "Weather", "Say a place to see its weather"));
        list.add(new CardDataImpl(14, "Google Images", "Say anything to search for images"));
        list.add(new CardDataImpl(15, "Share", "Tap to share the app"));
        return list;
    }
}
