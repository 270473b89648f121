package com.raltazo.kids.customwidgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * An image view as tall as it is wide (the album grid's cells).
 */
public class SquaredImageView extends AppCompatImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
