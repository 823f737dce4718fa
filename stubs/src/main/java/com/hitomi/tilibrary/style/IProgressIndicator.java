// Stand-in for Transferee 1.6 (com.hitomi.tilibrary): shows on a page that its image is loading.
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IProgressIndicator {
    void attach(int position, FrameLayout parent);

    void onStart(int position);

    void onFinish(int position);
}
