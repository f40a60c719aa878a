// Replacement for com.ramotion.expandingcollection's ECPagerViewAdapter, which no registry
// serves. Each page is a coloured card frame holding a container with a list.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

public abstract class ECPagerViewAdapter extends PagerAdapter {

    private static final int CARD_COLOR = 0xFFE8EAF6;

    private final Context context;
    private final List<ECCardData> data;

    public ECPagerViewAdapter(Context context, List<ECCardData> data) {
        this.context = context;
        this.data = data;
    }

    public abstract void instantiateCard(LayoutInflater inflater, ViewGroup viewGroup, ListView listView, ECCardData data);

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Each card here stays a flat frame that never expands, unlike the expanding collection
     * library, whose cards expand when tapped.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout card = new FrameLayout(context);
        card.setBackgroundColor(CARD_COLOR);

        FrameLayout inner = new FrameLayout(context);
        card.addView(inner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Wrap-content height: the list covers only its rows, so taps below them reach the
        // inner container.
        ListView listView = new ListView(context);
        listView.setCacheColorHint(Color.TRANSPARENT);
        inner.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        instantiateCard(LayoutInflater.from(context), inner, listView, data.get(position));
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
