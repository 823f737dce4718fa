/*
 * Full-screen preview layer that shows a list of images or videos in a ViewPager and animates
 * between the original thumbnails and the pager. setConfig must come first, since almost every
 * method reads config. prepareTransfer then picks a TransferStrategy for the current position,
 * builds the pager and starts the transfer in. The strategy's image reports back through
 * transferStateListener, which calls showLayout or resetLayout depending on the reported state.
 * startTransfer begins the way out, falling back to startExitAnimation when no transfer image is
 * returned. The transferring flag, backgroundAlpha and loadedPositions are shared by these paths.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.transfer.TransferChangeListener;
import com.hitomi.tilibrary.view.image.PhotoView;
import com.hitomi.tilibrary.view.image.TransferImage;
import com.hitomi.tilibrary.view.video.ExoVideoView;

import java.util.HashSet;
import java.util.Set;

public class TransferLayout extends FrameLayout {
    /**
     * Background opacity on a 0 to 255 scale; transfer progress and the exit animation both start
     * from it.
     */
    public float backgroundAlpha;
    public TransferConfig config;
    public Context context;
    public TransferImage currentImage;
    /**
     * Used only through the gesture helper made in setConfig. With hide-on-drag enabled, drag
     * start hides the helper and custom views. A drag reset binds the helper to the pager again
     * and shows the custom view without adding it a second time.
     */
    public GestureHelper.GestureListener gestureListener = new GestureHelper.GestureListener() {
        @Override
        public void onDragReset() {
            if (TransferLayout.this.config.isHideViewsOnDrag()) {
                TransferLayout.this.attachViews(false);
                TransferLayout.this.showTransferView(false);
            }
            if (TransferLayout.this.config.isControlVideoOnDrag() && TransferLayout.this.config.isVideoSource(-1)) {
                int position = TransferLayout.this.config.getCurrentPosition();
                TransferLayout.this.pagerAdapter.getVideoView(position).e();
            }
        }

        @Override
        public void onDragStart() {
            if (TransferLayout.this.config.isHideViewsOnDrag()) {
                TransferLayout.this.notifyTransferShown();
                TransferLayout.this.hideTransferView();
            }
            if (TransferLayout.this.config.isControlVideoOnDrag() && TransferLayout.this.config.isVideoSource(-1)) {
                int position = TransferLayout.this.config.getCurrentPosition();
                TransferLayout.this.pagerAdapter.getVideoView(position).b();
            }
        }
    };
    public GestureHelper gestureHelper;
    /**
     * Runs when the pager adapter signals completion. Only then is transferListener attached to
     * the pager. Neighbours at distance 1 are preloaded, or only the current page when the config
     * asks to load the current one alone.
     */
    public TransferPagerAdapter.InstantListener instantListener = new TransferPagerAdapter.InstantListener() {
        @Override
        public void onComplete() {
            TransferLayout.this.viewPager.addOnPageChangeListener(TransferLayout.this.transferListener);
            int position = TransferLayout.this.config.getCurrentPosition();
            if (TransferLayout.this.config.isLoadCurrentOnly()) {
                TransferLayout.this.preloadAround(position, 0);
            } else {
                TransferLayout.this.preloadAround(position, 1);
            }
            TransferLayout.this.transferListener.a(position);
            ExoVideoView videoView = TransferLayout.this.pagerAdapter.getVideoView(position);
            if (videoView != null) {
                videoView.e();
            }
        }
    };
    public OnLayoutResetListener layoutResetListener;
    /**
     * Positions already loaded; cleared on reset so a later preview loads them again.
     */
    public Set<Integer> loadedPositions;
    public TransferPagerAdapter pagerAdapter;
    public TransferChangeListener transferListener;
    /**
     * Drives the background fade and thumbnail visibility during a transfer; state, from and to
     * are the codes reported by the transfer image.
     */
    public TransferImage.g transferStateListener = new TransferImage.g() {
        public float startAlpha;

        @Override
        public void b(int state, int from, int to) {
            TransferLayout.this.transferring = true;
            // State 3 fades relative to the current background alpha; every other state scales
            // from a fully opaque 255.
            this.startAlpha = state == 3 ? TransferLayout.this.backgroundAlpha : 255.0f;
            // With the hide option on, state 1 hides the current origin thumbnail after a 15 ms
            // delay.
            if (state == 1 && TransferLayout.this.config.isHideOriginalDuringTransfer()) {
                final ImageView thumbnail = TransferLayout.this.config.getOriginImages().get(TransferLayout.this.config.getCurrentPosition());
                if (thumbnail != null) {
                    TransferLayout.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            thumbnail.setVisibility(View.INVISIBLE);
                        }
                    }, 15L);
                }
            }
        }

        @Override
        public void a(int state, int from, int to) {
            // From code 100, state 1 shows the layout and states 2 or 3 reset it. From any other
            // code only target 201 acts: state 1 shows the layout and state 2 resets it.
            if (from == 100) {
                if (state != 1) {
                    if (state == 2 || state == 3) {
                        TransferLayout.this.resetLayout();
                    }
                } else {
                    TransferLayout.this.showLayout();
                }
            } else if (state != 1) {
                if (state == 2 && to == 201) {
                    TransferLayout.this.resetLayout();
                }
            } else if (to == 201) {
                TransferLayout.this.showLayout();
            }
        }

        @Override
        public void a(int state, float loadProgress) {
            // For example, startAlpha 255 and progress 0.5 give 127.5, which colorFromAlpha rounds
            // to 128.
            TransferLayout.this.backgroundAlpha = this.startAlpha * loadProgress;
            TransferLayout.this.setBackgroundColor(TransferLayout.this.colorFromAlpha(TransferLayout.this.backgroundAlpha));
            // The thumbnail becomes visible again only when the hide option is on, progress is at
            // most 0.05 and the state is 2 or 3.
            if (!TransferLayout.this.config.isHideOriginalDuringTransfer() || loadProgress > 0.05d) {
                return;
            }
            if (state == 2 || state == 3) {
                ImageView thumbnailView = TransferLayout.this.config.getOriginImages().get(TransferLayout.this.config.getCurrentPosition());
                if (thumbnailView != null) {
                    thumbnailView.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Set at the start of a transfer or animation and cleared by showLayout or resetLayout;
     * startTransfer refuses to start while it is set.
     */
    public boolean transferring;
    public ViewPager viewPager;

    public interface OnLayoutResetListener {
        void onLayoutReset();
    }

    public TransferLayout(Context context) {
        super(context);
        this.context = context;
        this.loadedPositions = new HashSet();
    }

    /**
     * Hides the helper views, and only when there are at least two source URLs.
     */
    public final void notifyTransferShown() {
        ViewHelper helper = this.config.getViewHelper();
        if (helper != null && this.config.getSourceUrls().size() >= 2) {
            helper.hide();
        }
    }

    public final void hideTransferView() {
        View view = this.config.getCustomView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The view is added only when isAdd is true; onDragReset passes false and only makes it
     * visible.
     */
    public final void showTransferView(boolean isAdd) {
        View view = this.config.getCustomView();
        if (view != null) {
            if (isAdd) {
                addView(view);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs at least two source URLs. attach runs only for isTransform, while bindViewPager runs
     * either way.
     */
    public final void attachViews(boolean isTransform) {
        ViewHelper helper = this.config.getViewHelper();
        if (helper != null && this.config.getSourceUrls().size() >= 2) {
            if (isTransform) {
                helper.attach(this);
            }
            helper.bindViewPager(this.viewPager);
        }
    }

    /**
     * The pager is built before transferIn runs, and currentImage keeps the returned image for
     * showLayout and startTransfer.
     */
    public void prepareTransfer() {
        int position = this.config.getCurrentPosition();
        TransferStrategy strategy = createTransferStrategy(position);
        initViewPager(strategy);
        this.currentImage = strategy.transferIn(position);
    }

    public final void initViewPager(TransferStrategy strategy) {
        this.pagerAdapter = new TransferPagerAdapter(this, this.config.getSourceUrls().size(), this.config.getCurrentPosition());
        this.pagerAdapter.setOnInstantListener(this.instantListener);
        this.viewPager = new ViewPager(this.context);
        // The single strategy shows the pager at once on an opaque background; other strategies
        // keep it invisible until showLayout.
        if (strategy instanceof SingleTransferStrategy) {
            this.viewPager.setVisibility(View.VISIBLE);
            setBackgroundColor(colorFromAlpha(255.0f));
        } else {
            this.viewPager.setVisibility(View.INVISIBLE);
        }
        // One page more than the configured limit is kept offscreen.
        this.viewPager.setOffscreenPageLimit(this.config.getOffscreenPageLimit() + 1);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.config.getCurrentPosition());
        addView(this.viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Clears transferring, binds the helper, adds the custom view and reveals the pager. It then
     * removes currentImage from its parent unless the source is a video.
     */
    public final void showLayout() {
        this.transferring = false;
        attachViews(true);
        showTransferView(true);
        this.viewPager.setVisibility(View.VISIBLE);
        TransferImage transferImage = this.currentImage;
        if (transferImage != null && !this.config.isVideoSource(-1)) {
            removeFromParent(transferImage);
        }
    }

    /**
     * Clears loaded positions, helper cache and all children, then calls layoutResetListener,
     * which must be set by then.
     */
    public final void resetLayout() {
        this.transferring = false;
        this.loadedPositions.clear();
        releaseCache();
        removeAllViews();
        this.layoutResetListener.onLayoutReset();
    }

    public final void releaseCache() {
        ViewHelper helper = this.config.getViewHelper();
        if (helper != null && this.config.getSourceUrls().size() >= 2) {
            helper.release();
        }
    }

    /**
     * Null views and views without a parent are ignored.
     */
    public void removeFromParent(View view) {
        ViewGroup parent;
        if (view != null && (parent = (ViewGroup) view.getParent()) != null) {
            parent.removeView(view);
        }
    }

    public TransferImage getCurrentTransferImage() {
        // Uses the pager's current item, not the config's current position.
        return this.pagerAdapter.getImage(this.viewPager.getCurrentItem());
    }

    public ExoVideoView getCurrentVideoView() {
        return this.pagerAdapter.getVideoView(this.viewPager.getCurrentItem());
    }

    public TransferConfig getConfig() {
        return this.config;
    }

    public void setConfig(TransferConfig config) {
        this.config = config;
        TransferChangeListener transferChangeListener = this.transferListener;
        // An existing change listener is updated with the new config instead of being replaced.
        if (transferChangeListener == null) {
            this.transferListener = new TransferChangeListener(this, config);
        } else {
            transferChangeListener.a(config);
        }
        // The gesture helper is created only when drag-to-close is enabled.
        if (config.isEnableDragClose()) {
            this.gestureHelper = new GestureHelper(this, this.gestureListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Relies on prepareTransfer having built the pager before the view is detached.
        this.viewPager.removeOnPageChangeListener(this.transferListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        GestureHelper helper;
        // Only single-pointer events are offered to the gesture helper; multi-touch gestures go to
        // the children.
        if (event.getPointerCount() == 1 && (helper = this.gestureHelper) != null && helper.onInterceptTouchEvent(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GestureHelper helper = this.gestureHelper;
        if (helper != null) {
            // The helper sees every event, but the return value comes from FrameLayout.
            helper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the configured RGB and replaces its alpha; for example, an alpha of 127.5 rounds to
     * 128.
     */
    public int colorFromAlpha(float alpha) {
        int rgbColor = this.config.getBackgroundColor();
        return Color.argb(Math.round(alpha), Color.red(rgbColor), Color.green(rgbColor), Color.blue(rgbColor));
    }

    // Loads the anchor page and the pages at the given distance on both sides, each only once
    public void preloadAround(int anchorPos, int pending) {
        // For example, anchor 3 and pending 1 with five URLs load 3, 2 and 4. Anchor 0 skips -1,
        // and with pending 0 both sides equal the anchor, so it loads only once.
        int left = anchorPos - pending;
        int right = pending + anchorPos;
        if (!this.loadedPositions.contains(anchorPos)) {
            loadPosition(anchorPos);
            this.loadedPositions.add(anchorPos);
        }
        if (left >= 0 && !this.loadedPositions.contains(left)) {
            loadPosition(left);
            this.loadedPositions.add(left);
        }
        if (right < this.config.getSourceUrls().size() && !this.loadedPositions.contains(right)) {
            loadPosition(right);
            this.loadedPositions.add(right);
        }
    }

    public final void loadPosition(int position) {
        createTransferStrategy(position).loadSource(position);
    }

    /**
     * The order of checks decides the strategy: a video source first, then an empty list of origin
     * thumbnails, then whether the image loader has the URL cached, and otherwise the fallback.
     */
    public TransferStrategy createTransferStrategy(int position) {
        if (this.config.isVideoSource(position)) {
            return new PreviewTransferStrategy(this);
        }
        if (this.config.getOriginImages().isEmpty()) {
            return new SingleTransferStrategy(this);
        }
        if (this.config.getImageLoader().getCache(this.config.getSourceUrls().get(position)) != null) {
            return new ImageTransferStrategy(this);
        }
        return new FallbackTransferStrategy(this);
    }

    /**
     * Fades the whole layout from 0 to 1 while scaling it from 1.2 to 1 over the configured
     * duration. At the end it shows the layout and sets the background fully opaque, so a later
     * exit starts from 255.
     */
    public void startEnterAnimation() {
        ObjectAnimator enterAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        ObjectAnimator enterScaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1.2f, 1.0f);
        ObjectAnimator enterScaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1.2f, 1.0f);
        AnimatorSet enterAnimSet = new AnimatorSet();
        enterAnimSet.playTogether(enterAlphaAnim, enterScaleXAnim, enterScaleYAnim);
        enterAnimSet.setDuration(this.config.getDuration());
        enterAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        enterAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                TransferLayout.this.transferring = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TransferLayout.this.showLayout();
                TransferLayout.this.backgroundAlpha = 255.0f;
            }
        });
        enterAnimSet.start();
    }

    public void startExitAnimation(int current) {
        PhotoView photoView = this.pagerAdapter.getImage(current);
        if (photoView != null) {
            photoView.b();
        }
        ExoVideoView exv = this.pagerAdapter.getVideoView(current);
        if (exv != null) {
            exv.b();
        }
        float currentScaleX = this.viewPager.getScaleX();
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", this.backgroundAlpha, 0.0f);
        // Animates the background alpha from its current value to 0 and the pager scale up by 0.2,
        // for example from 1.0 to 1.2. The pager's own alpha is the background value divided by
        // 255, so 127.5 gives 0.5. When the animation ends, the layout is reset.
        PropertyValuesHolder scaleHolder = PropertyValuesHolder.ofFloat("scale", currentScaleX, currentScaleX + 0.2f);
        ValueAnimator exitAnim = new ValueAnimator();
        exitAnim.setDuration(this.config.getDuration());
        exitAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        exitAnim.setValues(alphaHolder, scaleHolder);
        exitAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alphaHolderValue = ((Float) animation.getAnimatedValue("alpha")).floatValue();
                float scaleHolderValue = ((Float) animation.getAnimatedValue("scale")).floatValue();
                TransferLayout.this.setBackgroundColor(TransferLayout.this.colorFromAlpha(alphaHolderValue));
                TransferLayout.this.viewPager.setAlpha(alphaHolderValue / 255.0f);
                TransferLayout.this.viewPager.setScaleX(scaleHolderValue);
                TransferLayout.this.viewPager.setScaleY(scaleHolderValue);
            }
        });
        exitAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                TransferLayout.this.transferring = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TransferLayout.this.resetLayout();
            }
        });
        exitAnim.start();
    }

    /**
     * Starts a transfer out unless one is already running or the current image reports state 2,
     * and returns true only when it started. With no transfer image from the strategy it falls
     * back to the exit animation; otherwise the pager is hidden during the transfer.
     */
    public boolean startTransfer(int pos) {
        if (!this.transferring) {
            TransferImage tempImg = this.currentImage;
            if (tempImg == null || tempImg.getState() != 2) {
                this.currentImage = createTransferStrategy(pos).transferOut(pos);
                if (this.currentImage == null) {
                    startExitAnimation(pos);
                } else {
                    this.viewPager.setVisibility(View.INVISIBLE);
                }
                notifyTransferShown();
                return true;
            }
        }
        return false;
    }

    public void setVideoPaused(boolean paused) {
        // Uses the config's current position; a page without a video view is ignored.
        ExoVideoView exv = this.pagerAdapter.getVideoView(this.config.getCurrentPosition());
        if (exv == null) {
            return;
        }
        if (paused) {
            exv.b();
        } else {
            exv.e();
        }
    }

    /**
     * Must be set before any reset, since resetLayout calls it without a null check.
     */
    public void setOnLayoutResetListener(OnLayoutResetListener onLayoutResetListener) {
        this.layoutResetListener = onLayoutResetListener;
    }
}
