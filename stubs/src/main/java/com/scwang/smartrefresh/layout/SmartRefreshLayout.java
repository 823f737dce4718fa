// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout whose content child
// fills it; pulling the content down past the header's height (or autoRefresh()) refreshes, and
// scrolling the content to its end loads more while a load-more listener is set and there is more
// data. Header and footer are hidden while idle and shown above/below the content while in use.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private boolean noMoreData, dragging, wasAtEnd;
    private float headerMaxDragRate = 2.5f, downY;
    /** How far the content is moved down (header shown) or up (footer shown). */
    private int spinner;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewTreeObserver.OnPreDrawListener endWatcher = () -> {
        checkLoadMore();
        return true;
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = child;
            }
        }
        settle();
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader refreshHeader) {
        header = replace(header, refreshHeader.getView());
        settle();
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter refreshFooter) {
        footer = replace(footer, refreshFooter.getView());
        refreshFooter.setNoMoreData(noMoreData);
        settle();
        return this;
    }

    private View replace(View old, View view) {
        if (old != null) removeView(old);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view);
        return view;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE) return false;
        // The state switches to refreshing at once, and the header jumps into place; the library
        // instead animates the header in before it reports the refresh.
        startRefresh();
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        settle();
        handler.post(() -> {
            if (state != REFRESHING) return;
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            } else {
                // With no refresh listener the refresh ends at once here, whereas the library
                // finishes such a refresh by itself after a delay.
                finishRefresh(true);
            }
        });
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the header hides at once; the library passes the flag to
        // the header's onFinish and can keep the header shown a moment before closing.
        if (state == REFRESHING) {
            state = IDLE;
            settle();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // As in finishRefresh, success is ignored; the library hands it to the footer's onFinish.
        if (state == LOADING) {
            state = IDLE;
            settle();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer instanceof RefreshFooter) ((RefreshFooter) footer).setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    /**
     * Checked before each frame and after each touch event: loads more once the content gets to
     * its end, that is it cannot scroll further down, the layout's bottom is on screen and the
     * content (or the layout) was scrolled from its top.
     */
    private void checkLoadMore() {
        Rect visible = new Rect();
        boolean atEnd = isShown() && getLocalVisibleRect(visible) && visible.bottom >= getHeight()
                && !canScroll(this, 1) && (visible.top > 0 || canScroll(this, -1));
        boolean reached = atEnd && !wasAtEnd;
        wasAtEnd = atEnd;
        if (reached && state == IDLE && loadMoreListener != null && !noMoreData) {
            state = LOADING;
            settle();
            handler.post(() -> {
                if (state == LOADING) loadMoreListener.onLoadMore(this);
            });
        }
    }

    /**
     * Whether the view or a shown view inside it can scroll vertically in the direction; the views
     * inside a scrolling view (a list or scroll view) scroll with it and are not asked.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup && !(view instanceof ScrollingView || view instanceof ScrollView || view instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
            }
        }
        return false;
    }

    /** Shows the whole header while refreshing, the whole footer while loading, neither while idle. */
    private void settle() {
        // The header and footer views are only moved and shown or hidden; the library also calls
        // their state and animation methods, such as onStateChanged and onFinish, as the layout
        // changes state.
        spinner = state == REFRESHING && header != null ? header.getMeasuredHeight()
                : state == LOADING && footer != null ? -footer.getMeasuredHeight() : 0;
        move();
    }

    /** Shows the header and footer only while in use and moves every child by the spinner. */
    private void move() {
        if (header != null) header.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        if (footer != null) footer.setVisibility(state == LOADING ? VISIBLE : INVISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        checkLoadMore();
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Pulling down while the content is at its top drags the header in; letting go past its height refreshes. */
    private void track(MotionEvent ev) {
        int trigger = header != null && header.getMeasuredHeight() > 0 ? header.getMeasuredHeight()
                : (int) (60 * getResources().getDisplayMetrics().density);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && state == IDLE && refreshListener != null && dy > touchSlop && !canScroll(this, -1)) {
                    dragging = true;
                }
                if (dragging) {
                    // The header follows half of the finger's travel past the slop, in a straight
                    // line up to the cap, unlike the library, whose pull slows along a curve as it
                    // nears the maximum.
                    spinner = (int) Math.max(0, Math.min((dy - touchSlop) / 2, trigger * headerMaxDragRate));
                    move();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (spinner >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        settle();
                    }
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(endWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(endWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == header) {
                child.layout(left, top - h, left + w, top);
            } else if (child == footer) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.layout(left + lp.leftMargin, top + lp.topMargin, left + lp.leftMargin + w, top + lp.topMargin + h);
            }
        }
        if (!dragging) settle();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
