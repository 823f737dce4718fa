// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer with a text line
// saying that more is loading, or that there is no more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setNoMoreData(false);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : "正在加载...");
        return true;
    }
}
