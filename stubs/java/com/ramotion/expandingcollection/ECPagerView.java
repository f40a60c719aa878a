// Replacement for com.ramotion.expandingcollection's ECPagerView, which no registry serves.
// A frame holding a ViewPager of cards that reports card changes.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ECPagerView extends FrameLayout {

    public interface OnCardSelectedListener {
        void cardSelected(int currentPosition, int increase, int differCardNum);
    }

    private final ViewPager viewPager;
    private OnCardSelectedListener onCardSelectedListener;
    private int currentPosition;

    public ECPagerView(Context context) {
        this(context, null);
    }

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int increase = position - currentPosition;
                currentPosition = position;
                if (onCardSelectedListener != null) {
                    int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
                    onCardSelectedListener.cardSelected(position, increase, count);
                }
            }
        });
    }

    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        this.onCardSelectedListener = listener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
