// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer that draws
// nothing itself (callers give it a size and background).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class FalsifyFooter extends View implements RefreshFooter {

    public FalsifyFooter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
