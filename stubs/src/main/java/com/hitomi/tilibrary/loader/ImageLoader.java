// Stand-in for Transferee 1.6 (com.hitomi.tilibrary): the image loader the viewer shows each page
// through (GlideImageLoader is the one the app uses).
package com.hitomi.tilibrary.loader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public interface ImageLoader {
    /** Shows imageUrl in target: missPlaceHolder while loading, errorPlaceHolder if it fails (0 = none). */
    void loadSource(String imageUrl, ImageView target, @DrawableRes int missPlaceHolder,
                    @DrawableRes int errorPlaceHolder, SourceCallback callback);

    interface SourceCallback {
        void onStart();

        void onDelivered(boolean success);
    }
}
