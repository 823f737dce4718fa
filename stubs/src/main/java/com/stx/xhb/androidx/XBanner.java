// Stand-in for XBanner (com.stx.xhb.androidx): a banner that pages (ViewPager) through one item view
// per model, inflated from the given layout; the XBannerAdapter fills each page as it is created and
// a tap on a page goes to the OnItemClickListener.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows no indicator dots and never turns pages on its own, unlike XBanner, which by default
 * auto-plays and shows dots.
 */
public class XBanner extends RelativeLayout {

    private final ViewPager pager;
    private List<? extends BaseBannerInfo> models = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(@LayoutRes int layoutResId, List<? extends BaseBannerInfo> models) {
        this.models = models == null ? new ArrayList<>() : models;
        pages.clear();
        for (int i = 0; i < this.models.size(); i++) {
            pages.add(LayoutInflater.from(getContext()).inflate(layoutResId, pager, false));
        }
        pager.setAdapter(new Pages(new ArrayList<>(pages), this.models));
    }

    /** Pages already on screen are filled now, the others when the pager creates them. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getParent() == pager) adapter.loadBanner(this, models.get(i), pages.get(i), i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    private class Pages extends PagerAdapter {
        private final List<View> views;
        private final List<? extends BaseBannerInfo> items;

        Pages(List<View> views, List<? extends BaseBannerInfo> items) {
            this.views = views;
            this.items = items;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = views.get(position);
            container.addView(page);
            Object model = items.get(position);
            if (adapter != null) adapter.loadBanner(XBanner.this, model, page, position);
            page.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onItemClick(XBanner.this, model, v, position);
            });
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
