/*
 * Shows one wish fetched by the id passed in the intent: a header with the poster, images, places
 * and distance, plus one of four role-specific fragments below it. Each load goes from initData's
 * request into wishDetailsBeans, then wishStatus is picked from the wish type and whether the
 * poster is the current user, and setData fills the views and switches fragments. A Timer started
 * in onStart posts REFRESH_DATA every second to mHandler, which re-runs initData; onPause and the
 * navigation clicks cancel it. The header is filled only on the first successful load, while
 * distance and fragment update on every load.
 */
package com.quavitix.yinqu.ui.wish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.WishImageAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.View.OvalImageView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WishDetailsActivity extends BaseActivity {
    /**
     * Parsed result of the latest successful load, replaced on each one; it is null until then,
     * which onViewClicked checks before acting.
     */
    public WishDetailsBean wishDetailsBeans;
    /**
     * wishId comes from the "wishId" extra and is 0 when that extra is missing; wishStatus stays 0
     * until a successful load sets it to one of the four constants below.
     */
    public int wishId, wishStatus;
    // 0：默认值
    // 1：已接有偿
    // 2：已接无偿
    // 3：已发有偿
    // 4：已发无偿
    public static final int ACCEPT_PAY = 1, ACCEPT_FREE = 2, RELEASE_PAY = 3, RELEASE_FREE = 4;
    /**
     * Created once in initFragment and reused for every refresh; switchFragment adds each one to
     * wish_bottom_fl only the first time it is shown.
     */
    public AcceptPayFragment acceptPayFragment;
    public AcceptFreeFragment acceptFreeFragment;
    public ReleasePayFragment releasePayFragment;
    public ReleaseFreeFragment releaseFreeFragment;
    /**
     * Image viewer, built on the first image tap and destroyed in onDestroy only if it was ever
     * built.
     */
    public Transferee transferee;
    /**
     * setData writes to these views without null checks, so they must be bound before the first
     * successful load arrives.
     */
    public LinearLayout wishDetailsBody, receivePlaceLl, aimsPlaceLl, nearLocationBtn, timeLl, distanceLl;
    public FrameLayout wishBottomFl;
    public ConstraintLayout wishImageCl;
    public OvalImageView userAvatar;
    public ImageView successBtn;
    public TextView userName, wishReleaseTime, wishContent,
            receivePlaceTv, aimsPlaceTv, nearLocationTv, timeTv, distanceTv;
    public RefreshLayout refreshLayout;
    /**
     * Stays false until the first timer tick or pull-to-refresh; setData then also reloads the
     * shown fragment, once it is attached, since before that its own start-up loads the bean.
     */
    public boolean refresh = false;
    /**
     * Starts as a plain Fragment that is never added, so the field is never null and the first
     * switchFragment call has something to hide.
     */
    public Fragment currentFragment = new Fragment();
    /**
     * Overlay that fades out via mAnimation after a successful load and is set GONE when the fade
     * ends.
     */
    public View coverView;
    public Animation mAnimation;
    /**
     * Gates the one-time header fill in setData and is cleared at the end of that block.
     */
    public boolean isFirstShow = true;
    /**
     * Running total of horizontal scroll in the image strip, summed from each dx; it drives the
     * fade of the image-count badge.
     */
    public float mDistance = 0;
    public Timer wishRefreshTimer;
    /**
     * Message code shared by the timer task, which sends it, and mHandler, which matches on it.
     */
    public int REFRESH_DATA = 1234;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_DATA) {

                LogI("refresh_data");

                // handleMessage already runs on the main thread here, so runOnUiThread runs the
                // runnable at once rather than queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks this load as a refresh, so setData also reloads the fragment once
                        // it is attached.
                        refresh = true;
                        initData();
                    }
                });

            }
        }
    };

    @Override
    public Object getLayout() {
        return R.layout.activity_wish_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        FalsifyFooter falsifyFooter = new FalsifyFooter(this);
        // Gives the bottom overscroll a white area at least 500 px tall; no load-more listener is
        // set, so only the header pull starts a reload.
        falsifyFooter.setMinimumHeight(500);
        falsifyFooter.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        refreshLayout.setRefreshFooter(falsifyFooter);
        refreshLayout.setHeaderMaxDragRate(1);
        // Pull-to-refresh takes the same path as a timer tick: set refresh, then request again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh = true;
                initData();
            }
        });

        initFragment();

        setBackLister();

        // A missing extra leaves wishId at 0, and requests are still sent with that value.
        wishId = getIntent().getIntExtra("wishId", 0);

        mAnimation = new AlphaAnimation(1, 0); // fades the cover view out from opaque to transparent
        // 400 ms fade; initListener hides the cover when it ends.
        mAnimation.setDuration(400);
    }

    private void initFragment() {
        acceptPayFragment = new AcceptPayFragment();
        acceptFreeFragment = new AcceptFreeFragment();
        releasePayFragment = new ReleasePayFragment();
        releaseFreeFragment = new ReleaseFreeFragment();
    }

    /**
     * Returns an uncommitted transaction, which the caller must commit. The first time a fragment
     * is shown, it hides the current one and adds the new one into wish_bottom_fl, tagged with its
     * class name; after that, it hides the current one and shows the chosen one.
     */
    private FragmentTransaction switchFragment(Fragment showFragment) {

        //此api要求版本：AndroidX
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        if (!showFragment.isAdded()) { // 先判断是否被add过
            if (currentFragment != null) {
                transaction.hide(currentFragment); // 隐藏当前的fragment
            }
            transaction.add(R.id.wish_bottom_fl, showFragment, showFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(showFragment); // 隐藏当前的fragment，显示下一个
        }

        // Updated before the caller commits, so the next call hides the fragment chosen here.
        currentFragment = showFragment;

        return transaction;
    }

    @Override
    public void initData() {

        // The current coordinates from Const go with every request, and the distance in each
        // response is shown in distanceTv.
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        params.put("lng", Const.LONGITUDE);
        params.put("lat", Const.LATITUDE);

        request("/App/Wish/newGet", params, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject jsonObject) {

                if (jsonObject.get("errcode").getAsInt() == 1) {
                    wishDetailsBeans = mGson.fromJson(jsonObject.get("data").toString(), new TypeToken<WishDetailsBean>() {
                    }.getType());

                    // Example: wishType 1 posted by the current user gives RELEASE_PAY; wishType 2
                    // posted by someone else gives ACCEPT_FREE. Any type other than 1 takes the
                    // free branch.
                    if (wishDetailsBeans.getWishType() == 1) {
                        if (wishDetailsBeans.getUserId() == UserBean.getInstance().userId) {
                            wishStatus = RELEASE_PAY;
                        } else {
                            wishStatus = ACCEPT_PAY;
                        }
                    } else {
                        if (wishDetailsBeans.getUserId() == UserBean.getInstance().userId) {
                            wishStatus = RELEASE_FREE;
                        } else {
                            wishStatus = ACCEPT_FREE;
                        }
                    }

                    // Ends the header animation before the views update. It is also called on
                    // timer ticks when no pull is in progress.
                    refreshLayout.finishRefresh(true);

                    setData();

                    // Attaches the fade to the cover on each successful load; the listener from
                    // initListener sets it GONE when the fade finishes.
                    coverView.setAnimation(mAnimation);

                } else if (jsonObject.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    // Only when Constant.loginCount is 1. The timer is cancelled first so that
                    // polling stops while the login screen is open.
                    wishRefreshTimer.cancel();
                    startActivity(new Intent(WishDetailsActivity.this, LogInActivity.class));
                } else if (jsonObject.get("errcode").getAsInt() == 0) {
                    // A deleted wish has nothing more to poll, so the timer stops as it does
                    // before the login screen.
                    wishRefreshTimer.cancel();
                    // Both failure branches still end the header refresh so the pull indicator
                    // does not hang.
                    refreshLayout.finishRefresh(false);
                    showToast("该卡片已被删除");
                } else {
                    refreshLayout.finishRefresh(false);
                    showToast(jsonObject.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject jsonObject) {
                // A failed request only ends the refresh; the timer keeps polling.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initListener() {
        // Must run before the first successful load, because initData attaches mAnimation to
        // coverView.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation alone does not change visibility, so without this the cover would
                // come back after the fade.
                coverView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void onViewClicked(View view) {
        // Before the wish has loaded there is nothing to act on.
        if (wishDetailsBeans == null) return;
        // Both navigation cases cancel the timer before leaving; when the user returns, onStart
        // creates a new one.
        switch (view.getId()) {
            case R.id.user_avatar:
                wishRefreshTimer.cancel();
                startActivity(new Intent(this, PersonalCenterActivity.class).putExtra("userId", wishDetailsBeans.getUserId()));
                break;
            case R.id.success_btn:
                // Opening the popup leaves the timer running.
                popupSuccess();
                break;
            case R.id.near_location_btn:
                wishRefreshTimer.cancel();
                startActivity(new Intent(this, DisplayPositionActivity.class).putExtra("wishId", wishId).putExtra("addressName", wishDetailsBeans.getAddressName()));
                break;
        }
    }

    /**
     * Bottom popup with end, hide and close actions. The hide row's label depends on the current
     * toDel value, and the window is dimmed while the popup is open.
     */
    public void popupSuccess() {
        // 获取自定义布局的popupwindow视图
        final View popupView = View.inflate(this, R.layout.popup_success_hide_wish, null);
        LinearLayout successBtn = popupView.findViewById(R.id.success_btn);
        LinearLayout hideBtn = popupView.findViewById(R.id.hide_btn);
        TextView closeBtn = popupView.findViewById(R.id.cancel_btn);
        TextView hide_title = popupView.findViewById(R.id.hide_title);
        TextView complaint_prompt = popupView.findViewById(R.id.complaint_prompt);

        // A toDel of 1 shows the unhide wording; any other value shows the default hide strings.
        int toHide = wishDetailsBeans.getToDel();
        if (toHide == 1) {
            hide_title.setText("取消隐藏");
            complaint_prompt.setText("取消后，恢复卡片可见");
        } else {
            hide_title.setText(getResources().getString(R.string.hide));
            complaint_prompt.setText(getResources().getString(R.string.hide_prompt));
        }

        popupView.setFocusable(true);
        popupView.setFitsSystemWindows(true);

        final PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(popupView);
        // The popup spans the full screen width and wraps its content height.
        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width); // 设置弹窗的宽
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景为透明
        myPopup.setFocusable(true);
        // Focusable and touchable outside, so a tap outside or a back press dismisses it.
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // Dims the activity window to 0.6 alpha; the dismiss listener below restores 1 on every
        // dismissal, whether from a button or an outside tap.
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 控制手机屏幕的透明度属性
        lp.alpha = 0.6f; // 透明度（0.0f全透明——1.0f不透明）
        getWindow().setAttributes(lp); // 设置窗口的属性

        // 设置监听事件
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Dismisses the popup at once without waiting for the reply. On success it broadcasts
        // "refreshWishFragment"; the local bean is left unchanged, and the next poll picks up the
        // new state.
        successBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("wishId", wishDetailsBeans.getWishId());
                request("/App/Wish/newOverWish", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        if (jsonObject.get("errcode").getAsInt() == 1) {
                            showToast("卡片已结束");
                            sendBroadcast(WishDetailsActivity.this, "refreshWishFragment");
                        } else {
                            showToast(jsonObject.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject jsonObject) {
                    }
                });

                myPopup.dismiss();
            }
        });

        // Sends the same request whether the wish is hidden or not. On success the local toDel is
        // flipped so the next popup shows the opposite label.
        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("wishId", wishDetailsBeans.getWishId());
                request("/App/Wish/newHidden", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        if (jsonObject.get("errcode").getAsInt() == 1) {
                            // Example: toDel 1 becomes 0, and any other value becomes 1.
                            wishDetailsBeans.setToDel(wishDetailsBeans.getToDel() == 1 ? 0 : 1);
                            sendBroadcast(WishDetailsActivity.this, "refreshWishFragment");
                        } else {
                            showToast(jsonObject.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject jsonObject) {
                    }
                });

                myPopup.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopup.dismiss();
            }
        });
    }

    /**
     * Requires wishDetailsBeans to be set. The header parts run once, and the rest runs on every
     * load.
     */
    public void setData() {
        // 设置结束按钮可见性
        if (wishDetailsBeans.getStatus() != 3 && wishDetailsBeans.getUserId() == UserBean.getInstance().userId) {
            // The end button shows only for the poster and only when status is not 3.
            successBtn.setVisibility(View.VISIBLE);
        } else {
            successBtn.setVisibility(View.GONE);
        }

        switch (wishStatus) {
            case 0:
                showToast("数据异常");
                break;
            case ACCEPT_PAY:
                // commitAllowingStateLoss lets a poll that arrives after the activity saved its
                // state switch fragments instead of throwing.
                switchFragment(acceptPayFragment).commitAllowingStateLoss();
                acceptPayFragment.setWishDetailsBeans(wishDetailsBeans);
                // Until the fragment is attached (the first load, even when a timer tick came
                // before it), it gets the bean before its own start-up and loads from it there.
                if (refresh && acceptPayFragment.isAdded()) {
                    acceptPayFragment.initData();
                }
                break;
            case ACCEPT_FREE:
                // Free wishes hide both place rows. On the first load, the header block below runs
                // after this and sets both rows again from the addresses.
                aimsPlaceLl.setVisibility(View.GONE);
                receivePlaceLl.setVisibility(View.GONE);
                switchFragment(acceptFreeFragment).commitAllowingStateLoss();
                acceptFreeFragment.setWishDetailsBeans(wishDetailsBeans);
                if (refresh && acceptFreeFragment.isAdded()) {
                    acceptFreeFragment.initData();
                }
                break;
            case RELEASE_PAY:
                switchFragment(releasePayFragment).commitAllowingStateLoss();
                releasePayFragment.setWishDetailsBeans(wishDetailsBeans);
                if (refresh && releasePayFragment.isAdded()) {
                    releasePayFragment.initData();
                }
                break;
            case RELEASE_FREE:
                aimsPlaceLl.setVisibility(View.GONE);
                receivePlaceLl.setVisibility(View.GONE);
                switchFragment(releaseFreeFragment).commitAllowingStateLoss();
                releaseFreeFragment.setWishDetailsBeans(wishDetailsBeans);
                if (refresh && releaseFreeFragment.isAdded()) {
                    releaseFreeFragment.initData();
                }
                break;
        }


        // Runs only on the first successful load, so later polls do not reload the avatar or
        // rebuild the image adapter.
        if (isFirstShow) {
            // An empty avatar URL loads the default avatar directly; otherwise the default is only
            // a placeholder while the image loads.
            if (wishDetailsBeans.getHeadimg().isEmpty()) {
                Glide.with(this)
                        .load(R.mipmap.user_default_avatar)
                        .into(userAvatar);
            } else {
                Glide.with(this)
                        .load(wishDetailsBeans.getHeadimg())
                        .placeholder(R.mipmap.user_default_avatar)
                        .into(userAvatar);
            }
            // A 6 dp ring with 2.5 dp spacing; gender 1 takes man_avatar_color and any other value
            // takes woman_avatar_color.
            userAvatar.setStrokeWidth(DisplayUtils.dp2px(this, 6));
            userAvatar.setStrokeColor(wishDetailsBeans.getGender() == 1 ? getResources().getColor(R.color.man_avatar_color) : getResources().getColor(R.color.woman_avatar_color));
            userAvatar.setRingSpacing(DisplayUtils.dp2px(this, 2.5f));
            userName.setText(wishDetailsBeans.getNickname());
            wishReleaseTime.setText(wishDetailsBeans.getDateStr());
            wishContent.setText(wishDetailsBeans.getContent());

            // When the image list is null, wishImageCl keeps its layout visibility.
            if (wishDetailsBeans.getImages() != null) {
                wishImageCl.setVisibility(wishDetailsBeans.getImages().size() > 0 ? View.VISIBLE : View.GONE);

                if (wishDetailsBeans.getImages().size() > 0) {
                    RecyclerView wishImageRv = findViewById(R.id.wish_image_rv);
                    BaseQuickAdapter<String, BaseViewHolder> wishImageAdapter = new WishImageAdapter(wishDetailsBeans.getImages());
                    wishImageRv.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));
                    wishImageRv.setAdapter(wishImageAdapter);

                    TextView wishImageNum = findViewById(R.id.wish_image_num);
                    // The count badge shows only for more than 3 images; for example, 5 images
                    // shows "5".
                    if (wishDetailsBeans.getImages().size() > 3) {
                        wishImageNum.setVisibility(View.VISIBLE);
                        wishImageNum.setText(String.valueOf(wishDetailsBeans.getImages().size()));
                    } else {
                        wishImageNum.setVisibility(View.GONE);
                    }

                    wishImageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            mDistance += dx;

                            // Example: after 80 px of scroll the alpha is 1 - 80/160 = 0.5, and at
                            // 160 px it reaches 0; scrolling back to 0 or below restores full
                            // opacity.
                            if (mDistance > 0) {
                                // 图片数量角标随横向滚动距离渐隐
                                wishImageNum.setAlpha(1 - mDistance / 160);
                            } else {
                                wishImageNum.setAlpha(1);
                            }
                        }

                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }
                    });

                    wishImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            // Built fresh on each tap from the full image list, starting at the
                            // tapped position and bound to the wish_image_iv views in the strip.
                            transferee = Transferee.getDefault(WishDetailsActivity.this);

                            TransferConfig.Builder builder = TransferConfig.build();
                            builder.setSourceUrlList(wishDetailsBeans.getImages());

                            builder.setMissPlaceHolder(R.mipmap.user_default_avatar);
                            builder.setErrorPlaceHolder(R.mipmap.user_default_avatar);
                            builder.setProgressIndicator(new ProgressPieIndicator());
                            builder.setImageLoader(GlideImageLoader.with(getApplicationContext()));
                            builder.setBackgroundColor(Color.parseColor("#000000"));
                            builder.setDuration(300);
                            builder.setOffscreenPageLimit(2);
                            builder.setNowThumbnailIndex(position);
                            // Loads only the page the user is viewing, with up to 2 pages kept off
                            // screen.
                            builder.enableJustLoadHitPage(true);

                            // Dragging closes the viewer, while thumbnails and drag-hide stay off.
                            builder.enableDragClose(true);
                            builder.enableDragHide(false);
                            builder.enableHideThumb(false);
                            builder.enableScrollingWithPageChange(false);
                            builder.setOnLongClickListener(new Transferee.OnTransfereeLongClickListener() {

                                @Override
                                public void onLongClick(ImageView imageView, String imageUri, int pos) {
                                    // A long press on any viewed image opens the save dialog for
                                    // that URI.
                                    DialogUtils.saveImageDialog(WishDetailsActivity.this, imageUri);
                                }
                            });

                            transferee.apply(builder.bindRecyclerView(wishImageRv, R.id.wish_image_iv))
                                    .show();
                        }
                    });
                }
            }

            // An empty address hides its row; a non-empty one shows the row with the text.
            if (wishDetailsBeans.getTargetAddress().isEmpty()) {
                aimsPlaceLl.setVisibility(View.GONE);
            } else {
                aimsPlaceLl.setVisibility(View.VISIBLE);
                aimsPlaceTv.setText(wishDetailsBeans.getTargetAddress());
            }

            if (wishDetailsBeans.getReceivingAddress().isEmpty()) {
                receivePlaceLl.setVisibility(View.GONE);
            } else {
                receivePlaceLl.setVisibility(View.VISIBLE);
                receivePlaceTv.setText(wishDetailsBeans.getReceivingAddress());
            }

            // Only a null date hides the time row; an empty string still shows the row.
            if (wishDetailsBeans.getDate() == null) {
                timeLl.setVisibility(View.GONE);
            } else {
                timeLl.setVisibility(View.VISIBLE);
                timeTv.setText(wishDetailsBeans.getDate());
            }

            // The near-location button hides for a null or empty name, and it is the only way to
            // open DisplayPositionActivity.
            if (wishDetailsBeans.getAddressName() == null || wishDetailsBeans.getAddressName().isEmpty()) {
                nearLocationBtn.setVisibility(View.GONE);
            } else {
                nearLocationBtn.setVisibility(View.VISIBLE);
                nearLocationTv.setText(wishDetailsBeans.getAddressName());
            }

            // From here on, setData updates only the fragment, the end button and the distance.
            isFirstShow = false;
        }

        // Updated on every load; for example, a distance of 1.5 shows "1.5 km".
        distanceLl.setVisibility(View.VISIBLE);
        distanceTv.setText(wishDetailsBeans.getDistance() + " km");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no image was ever tapped.
        if (transferee != null) {
            transferee.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, which is why onStart creates a new one.
        wishRefreshTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();

        wishRefreshTimer = new Timer();
        // The first tick comes after 500 ms and then every 1000 ms on the Timer's own thread,
        // which is why it goes through mHandler instead of touching views.
        wishRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = REFRESH_DATA;
                mHandler.sendMessage(message);
            }
        }, 500, 1000);
    }
}
