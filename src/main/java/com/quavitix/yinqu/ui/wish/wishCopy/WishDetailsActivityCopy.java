/*
 * Shows one wish's details and keeps them current: initView sets up the pull-to-refresh layout,
 * the four bottom fragments and the wish id from the launching intent, then initData posts that id
 * with the longitude and latitude held in Const to /App/Wish/get. A successful reply is parsed
 * into wishDetailsBeans and sorted into wishStatus by paid or free type and by whether the current
 * user posted it. setData then swaps the matching fragment into wish_bottom_fl and fills the
 * header views. Between onStart and onPause a Timer asks mHandler every second to repeat initData
 * with refresh set, so the distance and fragment contents reload while the screen is visible.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.View.OvalImageView;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

public class WishDetailsActivityCopy extends BaseActivity {
    /**
     * Read from the "wishId" intent extra in initView, 0 when the extra is absent; every request
     * sends it.
     */
    public int wishId;
    public RefreshLayout refreshLayout;
    public OvalImageView userAvatar;//用户头像
    public TextView userName;//用户名字
    public TextView wishReleaseTime;//愿望发布时间
    public TextView wishContent;//愿望内容
    public TextView aimsPlaceTv;//目标地点
    public TextView receivePlaceTv;//接收地点
    public TextView timeTv;//时间
    public TextView distanceTv;//距离
    public LinearLayout aimsPlaceLl;//目标地点Ll
    public LinearLayout receivePlaceLl;//接收地点Ll
    public FrameLayout wishBottomFl;
    public ConstraintLayout wishDetailsBody;

    /**
     * Set by a pull or a timer tick, and read in setData to decide whether an attached fragment
     * must reload itself.
     */
    public boolean refresh = false;
    /**
     * Recreated in each onStart because a cancelled Timer cannot schedule again; cancelled in
     * onPause and when leaving through the avatar.
     */
    public Timer wishRefreshTimer;//愿望刷新定时器
    //愿望状态 - 待接愿付费 - 待接愿免费 - 待实现付费 - 待实现免费
    public static final int ACCEPT_PAY = 1;
    public static final int ACCEPT_FREE = 2;
    public static final int RELEASE_PAY = 3;
    public static final int RELEASE_FREE = 4;
    /**
     * Stays 0 until the first successful reply assigns one of the four constants; setData's case 0
     * shows an error toast.
     */
    public int wishStatus;

    //初始化fragment
    private void initFragment() {
        // Each fragment is created once and reused for every later load, so switchFragment can
        // show an already added instance instead of adding another.
        acceptPayFragment = new AcceptPayFragmentCopy();
        acceptFreeFragment = new AcceptFreeFragmentCopy();
        releasePayFragment = new ReleasePayFragmentCopy();
        releaseFreeFragment = new ReleaseFreeFragmentCopy();
    }

    public AcceptPayFragmentCopy acceptPayFragment;
    public AcceptFreeFragmentCopy acceptFreeFragment;
    public ReleasePayFragmentCopy releasePayFragment;
    public ReleaseFreeFragmentCopy releaseFreeFragment;
    /**
     * Starts as a bare Fragment that is never added, so the first switch has something to hide;
     * after that it holds the last fragment passed to switchFragment.
     */
    public Fragment currentFragment = new Fragment();

    /**
     * Builds but does not commit the transaction; the caller commits it. On a later call with the
     * same fragment, current and target are equal, and the hide followed by show in one
     * transaction leaves it visible.
     */
    private FragmentTransaction switchFragment(Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // Tagged with its class name, so each of the four fragments has its own tag in the
            // container.
            transaction.add(R.id.wish_bottom_fl, to, to.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(to);
        }
        currentFragment = to;
        return transaction;
    }

    public WishDetailsBean wishDetailsBeans;

    @Override
    public Object getLayout() {
        return R.layout.activity_wish_details_copy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));//设置 水滴 样式的 Header
        FalsifyFooter falsifyFooter = new FalsifyFooter(this);
        // setMinimumHeight takes pixels, so the footer is at least 500 px tall whatever the screen
        // density.
        falsifyFooter.setMinimumHeight(500);
        falsifyFooter.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        refreshLayout.setRefreshFooter(falsifyFooter);
        // A rate of 1.0 lets the header be dragged no further than its own height.
        refreshLayout.setHeaderMaxDragRate(1.0F);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Once set, refresh is never cleared, so every later setData also calls the
                // attached fragment's initData.
                refresh = true;
                initData();
            }
        });

        // The fragments must exist before the first reply reaches setData, which uses them without
        // null checks.
        initFragment();
        setBackLister();
        //获取传过来的 id
        wishId = getIntent().getIntExtra("wishId", 0);
    }

    @Override
    public void initData() {
        //根据当前位置获取愿望详情
        Map<String, Object> map = new HashMap<>();
        map.put("wishId", wishId);
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        request("/App/Wish/get", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject jsonObj) {
                // errcode 1 is success; -1 sends the user to log in only while Constant.loginCount
                // is 1; any other code ends the pull as failed and shows errmsg.
                if (jsonObj.get("errcode").getAsInt() == 1) {
                    //请求数据成功
                    wishDetailsBeans = mGson.fromJson(jsonObj.get("data").getAsJsonObject(), new TypeToken<WishDetailsBean>() {
                    }.getType());
                    // Example: wishType 1 with a poster userId equal to the current user's gives
                    // RELEASE_PAY (3); any other wishType posted by someone else gives ACCEPT_FREE
                    // (2).
                    if (wishDetailsBeans.getWishType() == 1) {
                        if (wishDetailsBeans.getUserId() == UserBean.getInstance().userId) {
                            //我发布的付费愿望
                            wishStatus = RELEASE_PAY;
                        } else {
                            //我接受的付费愿望
                            wishStatus = ACCEPT_PAY;
                        }
                    } else {
                        if (wishDetailsBeans.getUserId() == UserBean.getInstance().userId) {
                            //我发布的免费愿望
                            wishStatus = RELEASE_FREE;
                        } else {
                            //我接受的免费愿望
                            wishStatus = ACCEPT_FREE;
                        }
                    }
                    refreshLayout.finishRefresh(true);

                   setData();

                } else if (jsonObj.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    //重新登陆
                    startActivity(new Intent(WishDetailsActivityCopy.this, LogInActivity.class));
                } else {
                    refreshLayout.finishRefresh(false);
                    showToast(jsonObj.get("errmsg").getAsString());
                }
            }

            // A failure only ends a pull that is running.
            @Override
            public void onFailed(JsonObject jsonObj) {
                refreshLayout.finishRefresh(false);
            }
        });


    }

    public void setData(){
        // Each case shows its fragment, hands it the new bean and reloads it only on refreshes;
        // the header fields below are filled whatever the status.
        switch (wishStatus) {
            case RELEASE_PAY:
                //我发布的付费
                userAvatar.setEnabled(false);

                // The commit is asynchronous, so the bean set below reaches the fragment before it
                // is attached on the first load.
                switchFragment(releasePayFragment).commitAllowingStateLoss();
                releasePayFragment.setWishDetailsBeans(wishDetailsBeans);
                // Until the fragment is attached (the first load, even when a timer tick came
                // before it) it loads the bean itself, so initData is called directly only on
                // refreshes of an attached fragment.
                if (refresh && releasePayFragment.isAdded()) {
                    releasePayFragment.initData();

                }
                break;
            case RELEASE_FREE:
                //我发布的免费
                userAvatar.setEnabled(false);
                // Free wishes hide the target and receiving place rows; nothing in this activity
                // shows them again.
                aimsPlaceLl.setVisibility(View.GONE);
                receivePlaceLl.setVisibility(View.GONE);

                switchFragment(releaseFreeFragment).commitAllowingStateLoss();
                releaseFreeFragment.setWishDetailsBeans(wishDetailsBeans);
                if (refresh && releaseFreeFragment.isAdded()) {
                    releaseFreeFragment.initData();
                }
                break;
            case ACCEPT_PAY:
                //我接受的付费
                switchFragment(acceptPayFragment).commitAllowingStateLoss();
                acceptPayFragment.setWishDetailsBeans(wishDetailsBeans);
                if (refresh && acceptPayFragment.isAdded()) {
                    acceptPayFragment.initData();
                }
                break;
            case ACCEPT_FREE:
                //我接受的免费
                aimsPlaceLl.setVisibility(View.GONE);
                receivePlaceLl.setVisibility(View.GONE);

                switchFragment(acceptFreeFragment).commitAllowingStateLoss();
                acceptFreeFragment.setWishDetailsBeans(wishDetailsBeans);
                if (refresh && acceptFreeFragment.isAdded()) {
                    acceptFreeFragment.initData();
                }
                break;
            case 0:
                //异常
                showToast("数据异常");
                break;
        }

        //设置 用户头像  昵称  愿望  +愿望内容 地点  时间  距离  ...
        if (wishDetailsBeans.getHeadimg().isEmpty()) {
            Glide.with(this).load(R.mipmap.user_default_avatar).into(userAvatar);
        } else {
            Glide.with(this).load(wishDetailsBeans.getHeadimg()).into(userAvatar);
        }
        userAvatar.setStrokeWidth(DisplayUtils.dp2px(WishDetailsActivityCopy.this, 4));
        // Gender 1 gets the man ring colour; any other value, including 0, gets the woman colour.
        userAvatar.setStrokeColor(wishDetailsBeans.getGender() == 1 ? getResources().getColor(R.color.man_avatar_color) : getResources().getColor(R.color.woman_avatar_color));
        userAvatar.setRingSpacing(DisplayUtils.dp2px(WishDetailsActivityCopy.this, 2.5f));
        userName.setText(wishDetailsBeans.getNickname());
        wishReleaseTime.setText(wishDetailsBeans.getDateStr());
        wishContent.setText(wishDetailsBeans.getContent());
        aimsPlaceTv.setText(wishDetailsBeans.getTargetAddress());
        receivePlaceTv.setText(wishDetailsBeans.getReceivingAddress());
        timeTv.setText(wishDetailsBeans.getDate());
        // Appends the unit, so a distance of 2.5 shows as "2.5 km".
        distanceTv.setText(wishDetailsBeans.getDistance() + " km");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPlay() {

    }

    /**
     * Stops the reload timer before leaving for the poster's profile; before the wish has loaded
     * a tap does nothing.
     */
    public void onViewClicked() {
        if (wishDetailsBeans == null) return;
        // Stopping the timer keeps it from reloading this screen while the profile is open;
        // onStart schedules a new one on return.
        wishRefreshTimer.cancel();
        startActivity(new Intent(WishDetailsActivityCopy.this, PersonalCenterActivity.class).putExtra("userId", wishDetailsBeans.getUserId()));
    }

            /**
             * Message code shared by the timer task and mHandler.
             */
            public int REFRESH_DATA = 1234;
                @SuppressLint("HandlerLeak")
                public Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == REFRESH_DATA) {
                            //更新愿望距离
                            LogI("refresh_data");
                            // Each tick sets refresh and starts a new request, so with a 1000 ms
                            // period one request is sent per second while the screen is visible.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refresh = true;
                                    initData();
                                }
                            });
                        }
                    }
                };

                @Override
                public void onStart() {
                    super.onStart();
                    wishRefreshTimer = new Timer();
                    // Timer tasks run on a background thread, so the task only posts a message and
                    // leaves the request to mHandler.
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = REFRESH_DATA;
                            mHandler.sendMessage(message);
                        }
                    };
                    // First tick after 500 ms, then every 1000 ms: ticks come at 0.5 s, 1.5 s, 2.5
                    // s and so on after onStart.
                    wishRefreshTimer.schedule(task, 500, 1000);
                }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks when the screen is paused; onStart will schedule on a fresh Timer.
        wishRefreshTimer.cancel();
    }
}
