/*
 * Keeps one Matrix that maps the drawable into the view: fitImage resets it to a centred fit, and
 * pinches post further scales around the fingers' focus point. The zoom field tracks the total
 * factor over the fitted size. It is reset to 1 whenever the drawable or the view size changes, so
 * zoom and matrix stay in step.
 */
package com.raltazo.kids.customwidgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The photo page's image view: the photo fits the view and zooms with a pinch, between its fitted
 * size and four times that.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    /**
     * Shared by fitImage and onScale; each pinch step multiplies onto whatever fitImage last set.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total to 1..4. For example, zoom 3.5 with a step of 1.5 asks for
                // 5.25, which clamps to 4, so the applied factor becomes 4 / 3.5 ≈ 1.14.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // After pinches around different focus points the matrix can be off-centre, so at
                // zoom 1 it is rebuilt as a plain fit.
                if (zoom == 1f)
                    fitImage();
                else
                    setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While zoomed the pinch is this view's; otherwise the pager may take the swipe.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f || scaleDetector.isInProgress());
        // Returning true keeps this view receiving the rest of each gesture's events.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom = 1f;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoom = 1f;
        fitImage();
    }

    /** Scales the photo to fit the view, centred. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Without a sized drawable, or before layout gives the view a size, the scale would be
        // zero or a division by zero, so the matrix is left as it is. onSizeChanged calls this
        // again once a size exists.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0)
            return;
        // The smaller ratio makes the whole photo fit. For example, a 2000x1000 photo in a
        // 1000x1000 view gives min(0.5, 1) = 0.5, and the 500-pixel-tall result is shifted down
        // 250 to centre it.
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }
}
