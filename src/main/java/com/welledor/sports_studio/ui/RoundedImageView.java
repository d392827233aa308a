/*
 * Clips the drawn image to a rounded rectangle the size of the view. onDraw rebuilds the path from
 * the current width and height before ImageView draws inside the clip.
 */
package com.welledor.sports_studio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView that shows its image with rounded corners of 10dp, as the frames drawn around it.
 */
public class RoundedImageView extends ImageView {

    /**
     * One path object is reset and reused on every draw.
     */
    private final Path path = new Path();
    private final float radius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is in pixels, converted once at construction.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
