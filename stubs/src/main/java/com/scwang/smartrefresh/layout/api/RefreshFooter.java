// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer shown below the
// content while more is loading.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshFooter {
    @NonNull
    View getView();

    /** Told when the layout gets or loses its no-more-data state; true when the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
