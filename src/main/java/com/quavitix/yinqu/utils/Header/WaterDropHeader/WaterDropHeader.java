package com.quavitix.yinqu.utils.Header.WaterDropHeader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header of the lists: a 60dp strip with a grey water drop in its middle, shown by
 * the refresh layout while it is pulled or refreshing.
 */
public class WaterDropHeader extends View implements RefreshHeader {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path drop = new Path();

    public WaterDropHeader(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#BBBBBB"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A round body in the lower half with a point rising to the top quarter.
        float cx = getWidth() / 2f, r = getHeight() / 5f, cy = getHeight() * 0.6f;
        drop.reset();
        drop.moveTo(cx, getHeight() * 0.15f);
        drop.lineTo(cx - r, cy);
        drop.lineTo(cx + r, cy);
        drop.close();
        canvas.drawPath(drop, paint);
        canvas.drawCircle(cx, cy, r, paint);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
