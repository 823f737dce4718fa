// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a header shown above the
// content while the layout is pulled or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshHeader {
    @NonNull
    View getView();
}
