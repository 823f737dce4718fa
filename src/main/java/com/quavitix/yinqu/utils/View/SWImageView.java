/*
 * Clips the image to the largest circle centred in the view.
 */
package com.quavitix.yinqu.utils.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown in a circle.
 */
public class SWImageView extends ImageView {

    private final Path clipPath = new Path();

    public SWImageView(Context context) {
        this(context, null);
    }

    public SWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // For a 200×120 view the circle has centre (100, 60) and radius 60, so the parts left and
        // right of it are cut.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        // restore removes the clip so it does not affect later drawing on the same canvas.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
