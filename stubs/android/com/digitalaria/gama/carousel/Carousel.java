/*
 * Stand-in for the GAMA carousel widget (com.digitalaria.gama.carousel.Carousel): not the real
 * library, which cannot be had here. Written from CarouselActivity's calls only: a horizontal row
 * showing the adapter's centred view with its neighbours on each side; tapping a neighbour centres
 * it.
 */
package com.digitalaria.gama.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class Carousel extends LinearLayout {

    private Adapter adapter;
    private int centerPosition;

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Only one kind of carousel is drawn; the type is accepted and not used.
     */
    public void setType(int type) {
    }

    /**
     * Only the fixed, non-looping carousel is drawn; the setting is accepted and not used.
     */
    public void setInfiniteScrollEnabled(boolean enabled) {
    }

    /**
     * Items are never rearranged here; the setting is accepted and not used.
     */
    public void setItemRearrangeEnabled(boolean enabled) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setCenterPosition(int position) {
        centerPosition = position;
        showItems();
    }

    public int getCenterPosition() {
        return centerPosition;
    }

    /**
     * Lays out the centred item (twice as wide) between its neighbours. A missing neighbour
     * leaves an empty slot, so the centred item stays in the middle.
     */
    private void showItems() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        for (int offset = -1; offset <= 1; offset++) {
            int position = centerPosition + offset;
            View item;
            if (position < 0 || position >= count) {
                item = new View(getContext());
            } else {
                item = adapter.getView(position, null, this);
                if (offset != 0) {
                    final int neighbour = position;
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setCenterPosition(neighbour);
                        }
                    });
                }
            }
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, offset == 0 ? 2 : 1));
        }
    }
}
