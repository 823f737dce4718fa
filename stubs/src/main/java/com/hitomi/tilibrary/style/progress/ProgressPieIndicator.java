// Stand-in for Transferee 1.6 (com.hitomi.tilibrary): a pie in the middle of a page while its
// image loads.
package com.hitomi.tilibrary.style.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.hitomi.tilibrary.style.IProgressIndicator;

public class ProgressPieIndicator implements IProgressIndicator {

    private final SparseArray<View> pies = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        Context context = parent.getContext();
        int size = (int) (50 * context.getResources().getDisplayMetrics().density);
        View pie = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getWidth() / 20f);
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() * 0.45f, paint);
                paint.setStyle(Paint.Style.FILL);
                // The pie here always draws a fixed quarter, because no load progress ever reaches
                // it; the library's pie fills in step with the image's download percentage.
                canvas.drawArc(getWidth() * 0.15f, getHeight() * 0.15f, getWidth() * 0.85f, getHeight() * 0.85f, -90, 90, true, paint);
            }
        };
        pie.setVisibility(View.GONE);
        parent.addView(pie, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        pies.put(position, pie);
    }

    @Override
    public void onStart(int position) {
        View pie = pies.get(position);
        if (pie != null) pie.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(int position) {
        View pie = pies.get(position);
        if (pie != null) pie.setVisibility(View.GONE);
    }
}
