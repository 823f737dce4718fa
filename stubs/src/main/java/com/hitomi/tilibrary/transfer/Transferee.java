// Stand-in for Transferee 1.6 (com.hitomi.tilibrary): a full-screen viewer (a Dialog with a
// ViewPager) of the config's images, starting at the now-thumbnail index; each page loads through
// the config's ImageLoader; a tap closes it, a long press goes to the config's long-click listener.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.loader.ImageLoader;

/**
 * The viewer in this stub opens and closes without the library's animation from and back to the
 * thumbnail. Its pages are plain ImageViews, so they cannot be pinch-zoomed as the library's pages
 * can.
 */
public class Transferee {

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;
    /** The thumbnail hidden while the viewer shows its image. */
    private View hiddenThumb;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null || (dialog != null && dialog.isShowing())) return;
        TransferConfig c = config;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(c.backgroundColor);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        SparseArray<ImageView> images = new SparseArray<>();
        pager.setOffscreenPageLimit(Math.max(1, c.offscreenPageLimit));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return c.sourceUrlList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                if (c.progressIndicator != null) c.progressIndicator.attach(position, page);
                image.setOnClickListener(v -> close());
                image.setOnLongClickListener(v -> {
                    if (c.longClickListener == null) return false;
                    c.longClickListener.onLongClick(image, c.sourceUrlList.get(position), position);
                    return true;
                });
                image.setOnTouchListener(new DragClose(root, pager));
                images.put(position, image);
                if (!c.justLoadHitPage || position == pager.getCurrentItem()) load(c, image, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                images.remove(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        int start = Math.max(0, Math.min(c.nowThumbnailIndex, c.sourceUrlList.size() - 1));
        pager.setCurrentItem(start, false);
        if (c.indexIndicator != null) {
            c.indexIndicator.attach(root);
            c.indexIndicator.onShow(pager);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ImageView image = images.get(position);
                if (image != null) load(c, image, position);
                if (c.scrollingWithPageChange && c.recyclerView != null) c.recyclerView.scrollToPosition(position);
                hideThumb(position);
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> hideThumb(-1));
        hideThumb(start);
        dialog.show();
    }

    /** Loads a page's image once. */
    private void load(TransferConfig c, ImageView image, int position) {
        if (image.getTag() != null) return;
        image.setTag(position);
        if (c.imageLoader == null) {
            if (c.missPlaceHolder != 0) image.setImageResource(c.missPlaceHolder);
            return;
        }
        c.imageLoader.loadSource(c.sourceUrlList.get(position), image, c.missPlaceHolder, c.errorPlaceHolder,
                new ImageLoader.SourceCallback() {
                    @Override
                    public void onStart() {
                        if (c.progressIndicator != null) c.progressIndicator.onStart(position);
                    }

                    @Override
                    public void onDelivered(boolean success) {
                        if (c.progressIndicator != null) c.progressIndicator.onFinish(position);
                    }
                });
    }

    /** Shows the thumbnail hidden before and hides the one of position (-1: none), if the config hides thumbnails. */
    private void hideThumb(int position) {
        if (hiddenThumb != null) hiddenThumb.setVisibility(View.VISIBLE);
        hiddenThumb = null;
        TransferConfig c = config;
        if (c == null || !c.hideThumb || position < 0) return;
        if (c.imageView != null && position == 0) {
            hiddenThumb = c.imageView;
        } else if (c.recyclerView != null) {
            RecyclerView.ViewHolder holder = c.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) hiddenThumb = holder.itemView.findViewById(c.imageId);
        }
        if (hiddenThumb != null) hiddenThumb.setVisibility(View.INVISIBLE);
    }

    private void close() {
        if (dialog != null) dialog.dismiss();
    }

    /** Closes the viewer and lets go of its config. */
    public void destroy() {
        close();
        dialog = null;
        config = null;
    }

    /** Dragging an image down by a fifth of the screen closes the viewer; the other views hide meanwhile. */
    private class DragClose implements View.OnTouchListener {
        private final FrameLayout root;
        private final View pager;
        private float downY;

        DragClose(FrameLayout root, View pager) {
            this.root = root;
            this.pager = pager;
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            TransferConfig c = config;
            if (c == null || !c.dragClose) return false;
            float dy = ev.getRawY() - downY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (c.dragHide && dy > ViewConfiguration.get(context).getScaledTouchSlop()) showOthers(View.INVISIBLE);
                    if (dy > root.getHeight() / 5f) close();
                    break;
                default:
                    showOthers(View.VISIBLE);
            }
            return false;
        }

        private void showOthers(int visibility) {
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i) != pager) root.getChildAt(i).setVisibility(visibility);
            }
        }
    }

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, String imageUri, int pos);
    }
}
