// Stand-in for Transferee 1.6 (com.hitomi.tilibrary): "page/count" at the top of the viewer.
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.style.IIndexIndicator;

public class NumberIndexIndicator implements IIndexIndicator {

    private TextView text;

    @Override
    public void attach(FrameLayout parent) {
        text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (24 * parent.getResources().getDisplayMetrics().density);
        parent.addView(text, lp);
    }

    @Override
    public void onShow(ViewPager viewPager) {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        text.setText((viewPager.getCurrentItem() + 1) + "/" + count);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                text.setText((position + 1) + "/" + count);
            }
        });
    }
}
