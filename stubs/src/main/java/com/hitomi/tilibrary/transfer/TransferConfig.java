// Stand-in for Transferee 1.6 (com.hitomi.tilibrary): what the viewer shows (the image URLs, the
// page to start on, the thumbnails it opens from) and how (loader, placeholders, indicators, flags).
package com.hitomi.tilibrary.transfer;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.IIndexIndicator;
import com.hitomi.tilibrary.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferConfig {

    List<String> sourceUrlList = new ArrayList<>();
    int missPlaceHolder, errorPlaceHolder, nowThumbnailIndex;
    int backgroundColor = Color.BLACK;
    int offscreenPageLimit = 1;
    boolean justLoadHitPage, dragClose = true, dragHide = true, hideThumb = true, scrollingWithPageChange;
    IProgressIndicator progressIndicator;
    IIndexIndicator indexIndicator;
    ImageLoader imageLoader;
    Transferee.OnTransfereeLongClickListener longClickListener;
    /** The thumbnails the viewer opens from: one ImageView, or the views with imageId in a list's rows. */
    ImageView imageView;
    RecyclerView recyclerView;
    int imageId;

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceUrlList(List<String> sourceUrlList) {
            config.sourceUrlList = sourceUrlList == null ? new ArrayList<>() : sourceUrlList;
            return this;
        }

        public Builder setMissPlaceHolder(@DrawableRes int missPlaceHolder) {
            config.missPlaceHolder = missPlaceHolder;
            return this;
        }

        public Builder setErrorPlaceHolder(@DrawableRes int errorPlaceHolder) {
            config.errorPlaceHolder = errorPlaceHolder;
            return this;
        }

        public Builder setProgressIndicator(IProgressIndicator progressIndicator) {
            config.progressIndicator = progressIndicator;
            return this;
        }

        public Builder setIndexIndicator(IIndexIndicator indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            config.backgroundColor = backgroundColor;
            return this;
        }

        /** Kept for the real API; this viewer opens and closes without animation. */
        public Builder setDuration(long duration) {
            return this;
        }

        /** Pages kept on each side of the shown one (loaded ahead unless only the hit page loads). */
        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            config.offscreenPageLimit = offscreenPageLimit;
            return this;
        }

        public Builder setNowThumbnailIndex(int nowThumbnailIndex) {
            config.nowThumbnailIndex = nowThumbnailIndex;
            return this;
        }

        /** Load a page's image only once it is the page on screen. */
        public Builder enableJustLoadHitPage(boolean enable) {
            config.justLoadHitPage = enable;
            return this;
        }

        /** Dragging an image down closes the viewer. */
        public Builder enableDragClose(boolean enable) {
            config.dragClose = enable;
            return this;
        }

        /** While an image is dragged down, the viewer's other views (indicators) are hidden. */
        public Builder enableDragHide(boolean enable) {
            config.dragHide = enable;
            return this;
        }

        /** Kept for the real API; it pauses videos, and this viewer shows images only. */
        public Builder enableDragPause(boolean enable) {
            return this;
        }

        /** The thumbnail of the page on screen is hidden while the viewer is open. */
        public Builder enableHideThumb(boolean enable) {
            config.hideThumb = enable;
            return this;
        }

        /** The bound list scrolls to the row of the page on screen. */
        public Builder enableScrollingWithPageChange(boolean enable) {
            config.scrollingWithPageChange = enable;
            return this;
        }

        public Builder setOnLongClickListener(Transferee.OnTransfereeLongClickListener listener) {
            config.longClickListener = listener;
            return this;
        }

        public TransferConfig create() {
            return config;
        }

        /** Shows the one image sourceUrl, opening from imageView. */
        public TransferConfig bindImageView(ImageView imageView, String sourceUrl) {
            config.imageView = imageView;
            config.sourceUrlList = Collections.singletonList(sourceUrl);
            return config;
        }

        /** Opens from the views with imageId in recyclerView's rows (row i shows source image i). */
        public TransferConfig bindRecyclerView(RecyclerView recyclerView, @IdRes int imageId) {
            config.recyclerView = recyclerView;
            config.imageId = imageId;
            return config;
        }
    }
}
