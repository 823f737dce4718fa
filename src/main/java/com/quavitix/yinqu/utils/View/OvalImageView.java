/*
 * Draws the image clipped to a circle inside a ring. The ring's width, colour and gap come from
 * the setters, each of which triggers a redraw; with the defaults of 0 there is no ring.
 */
package com.quavitix.yinqu.utils.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round avatar with a coloured ring around it, the ring set apart by a gap.
 */
public class OvalImageView extends ImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int strokeWidth;
    private int ringSpacing;

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        ringPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setStrokeColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setRingSpacing(int ringSpacing) {
        this.ringSpacing = ringSpacing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 100×100 view with stroke 4 and spacing 6 gives outer 50 and inner 40. The
        // ring is stroked at radius 48, so its 4 px cover 46 to 50, leaving 40 to 46 empty.
        float outer = Math.min(cx, cy);
        float inner = outer - strokeWidth - ringSpacing;
        // Saving and restoring the canvas around the image keeps the circular clip from cutting
        // off the ring drawn afterwards.
        canvas.save();
        clipPath.reset();
        // If stroke plus gap exceed the radius, the circle clamps to 0 and the image is hidden.
        clipPath.addCircle(cx, cy, Math.max(inner, 0), Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (strokeWidth > 0) {
            canvas.drawCircle(cx, cy, outer - strokeWidth / 2f, ringPaint);
        }
    }
}
