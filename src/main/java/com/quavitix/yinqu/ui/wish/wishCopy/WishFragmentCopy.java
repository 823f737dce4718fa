/*
 * Shows a pull-to-refresh feed of wishes under a grid of selectable labels and an ad banner, and
 * lets the user filter, report, block, hide or delete wishes. The first refresh calls setTabList
 * because no labels are held yet. It picks a label as tabs, fetches the banners and then calls
 * setData. Later refreshes call setData directly, which resets pageIndex to 1 and calls
 * requestMessage; further pages arrive through the adapter's load-more callback. Local broadcasts
 * registered in initView start reloads or show the location-failed panel. Refreshes run only while
 * Const.STATUS is true and isNotify is false, and otherwise end as failed.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.ChooseLabelWishAdapter;
import com.quavitix.yinqu.adapter.WishHomeAdapter;
import com.quavitix.yinqu.bean.AdvertisingBean;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.LabelBean;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.bean.WishItem;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.wish.FilterActivity;
import com.quavitix.yinqu.ui.wish.WishAnnouncementActivity;
import com.quavitix.yinqu.ui.wish.WishDetailsActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.quavitix.yinqu.utils.Util.AndroidUtil;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.Util.NotificationsUtils;
import com.quavitix.yinqu.utils.Util.PermissionUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.google.gson.reflect.TypeToken;

/**
 * The views are bound by ButterKnife from fragment_wish_copy, and initView also looks several of
 * them up again by id. The fields below are public and are shared among the listeners, the
 * receivers and the network callbacks.
 */
public class WishFragmentCopy extends BaseFragment {
    @BindView(R.id.location_tv)
    public TextView locationTv;
    @BindView(R.id.notifications_failed_ll)
    public LinearLayout notificationsFailedLl;
    @BindView(R.id.positioning_failed_ll)
    public LinearLayout positioningFailedLl;
    @BindView(R.id.wish_label_rv)
    public RecyclerView wishLabelRv;
    @BindView(R.id.wish_home_rv)
    public RecyclerView wishHomeRv;
    @BindView(R.id.rv_body)
    public LinearLayout rvBody;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_ll)
    public ConstraintLayout homeLl;
    @BindView(R.id.home_scroll)
    public NestedScrollView homeScroll;
    @BindView(R.id.banner)
    public XBanner banner;
    /**
     * Set by isNotifyEnabled when notifications are off. While it is true, onRefresh and setData
     * end the refresh as failed and request no wishes.
     */
    public boolean isNotify = false;
    public View contentView;
    /**
     * Rebuilt on each call to setAdvertisingSpace, with one entry per ad in advertisingBean.
     */
    public List<BaseBannerInfo> bannerInfoList = new ArrayList<>();
    /**
     * Serves only as the loop counter of setAdvertisingSpace. Each banner entry captures its own
     * copy of the index.
     */
    public int bannerIndex;
    /**
     * Replaced wholesale by each successful banner fetch. The banner loader and the click handler
     * index it by banner position, so it must stay aligned with bannerInfoList.
     */
    public List<AdvertisingBean> advertisingBean = new ArrayList<>();
    /**
     * Page number sent as firstNum. setData resets it to 1, and load-more increments it before
     * each request, so the second page is sent as firstNum 2 with num 10.
     */
    public int pageIndex = 1;
    public int pageCount = 10;

    /**
     * gender, maxDistance and maxAge start from UserBean in initView and are replaced by the
     * FilterActivity result. No code here changes minDistance or minAge.
     */
    public int gender = 0;//性别
    public int minDistance = 0;//最小距离
    public int maxDistance = 0;//最大距离
    public int minAge = 16;//最小年龄
    public int maxAge = 80;//最大年龄

    /**
     * Both heights are measured in the global layout listener. The scroll listener reuses
     * labelRvHeight as its threshold.
     */
    public int height;//可显示的高度
    public int labelRvHeight;//标签rv的高度

    /**
     * Starts with no data. setTabList gives it either the user's own labels or all labels.
     */
    public ChooseLabelWishAdapter chooseLabelWishAdapter = new ChooseLabelWishAdapter(null);
    public List<LabelBean> labelBeans = new ArrayList<>();//所有的标签
    /**
     * Label id sent as tabs with every wish request. setTabList sets it from the first label
     * shown, and a tap on a label sets it to that label's id.
     */
    public int tabs;//标签id
    /**
     * Holds only the labels whose isMyTab() is true. When this list is non-empty, the grid shows
     * it instead of labelBeans.
     */
    public List<LabelBean> wishLabelBeans = new ArrayList<>();//愿望的所有标签

    public WishHomeAdapter wishHomeAdapter = new WishHomeAdapter(null);
    /**
     * Accumulates the loaded pages in order. It is cleared only when page 1 arrives, and it is
     * handed to the adapter, so list positions match adapter positions.
     */
    public List<WishItem> wishItemList = new ArrayList<>();

    public Dialog mDialog;

    /**
     * Kept in a field so it can remove itself and so TabLocalReceiver can add it again after the
     * labels reload.
     */
    public ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Last label grid height that was acted on. It starts at 0, so a layout pass that still
     * measures 0 leaves the listener attached.
     */
    public int lastH = 0;//监听wishLabelRv的高度
    /**
     * Registered in initView and unregistered in onDestroyView, so no broadcast reaches a view
     * that is gone.
     */
    public BroadcastReceiver localReceiver, tabLocalReceiver, failLocalReceiver, broadcastReceiver;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_wish_copy;
    }

    @Override
    public void initView(View view) {
        contentView = view;

        gender = UserBean.getInstance().wish_gender;
        maxDistance = UserBean.getInstance().wish_maxDistance;
        maxAge = UserBean.getInstance().wish_maxAge;

        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        WaterDropHeader header = new WaterDropHeader(getActivity());
        smartRefreshLayout.setRefreshHeader(header);
        FalsifyFooter footer = new FalsifyFooter(getActivity());
        footer.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        smartRefreshLayout.setRefreshFooter(footer);
        // Limits how far the water-drop header can be pulled, relative to its own height.
        smartRefreshLayout.setHeaderMaxDragRate(1f);

        // Each of the four actions gets its own receiver. All four are registered with the
        // LocalBroadcastManager, so only broadcasts sent through that manager reach them.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshWishFragment");//刷新
        localReceiver = new LocalReceiver();
        IntentFilter intentFilterTab = new IntentFilter();
        intentFilterTab.addAction("refreshTab");//刷新tab
        tabLocalReceiver = new TabLocalReceiver();

        IntentFilter intentFilterFailed = new IntentFilter();
        intentFilterFailed.addAction("positioningFailed");//定位失败
        failLocalReceiver = new FailLocalReceiver();

        IntentFilter intentFilterChangeOK = new IntentFilter();
        intentFilterChangeOK.addAction("refreshWishRefresh");//定位成功
        // Handles "refreshWishRefresh". It hides the location-failed panel and calls autoRefresh,
        // which drives the same onRefresh path as a pull.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                positioningFailedLl.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();
            }
        };

        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        localBroadcastManager.registerReceiver(tabLocalReceiver, intentFilterTab);
        localBroadcastManager.registerReceiver(failLocalReceiver, intentFilterFailed);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilterChangeOK);

        //标签
        wishLabelRv = view.findViewById(R.id.wish_label_rv);
        // Four labels per row. Vertical scrolling is turned off so the outer NestedScrollView
        // scrolls the page and the grid lays out all of its rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wishLabelRv.setLayoutManager(gridLayoutManager);
        wishLabelRv.setAdapter(chooseLabelWishAdapter);
        //愿望
        wishHomeRv = view.findViewById(R.id.wish_home_rv);
        // As with the label grid, vertical scrolling is turned off so the wish list grows to full
        // height inside homeScroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wishHomeRv.setLayoutManager(linearLayoutManager);
        wishHomeRv.setAdapter(wishHomeAdapter);

        // Runs before initListener, so isNotify is already set when the first refresh arrives.
        isNotifyEnabled();
        initListener();

        initPlay();
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Labels are loaded only once per empty labelBeans. setTabList ends by calling
                // setData, so both branches reach requestMessage.
                if (Const.STATUS && !isNotify) {
                    if (labelBeans.size() == 0) {
                        setTabList();
                    } else {
                        setData();
                    }
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });

        //标签
        chooseLabelWishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the label that is already selected does nothing. This avoids reloading
                // the same label.
                if (!view.isSelected()) {
                    tabs = chooseLabelWishAdapter.getData().get(position).getTabId();
                    // Every label cell is first reset to white text on a translucent background.
                    // Then only the tapped one gets orange text on white, so exactly one label
                    // looks selected.
                    for (int i = 0; i < chooseLabelWishAdapter.getData().size(); i++) {
                        View childView = chooseLabelWishAdapter.getViewByPosition(wishLabelRv, i, R.id.item_label_content);
                        childView.setSelected(false);
                        ((TextView) childView).setTextColor(getResources().getColor(R.color.color_FFFFFF));
                        childView.setBackground(getResources().getDrawable(R.drawable.bg_round_10_33ffffff));
                    }
                    view.setSelected(true);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_FF8A00));
                    view.setBackground(getResources().getDrawable(R.drawable.bg_round_10_ffffff));
                    // Reloads from page 1 with the new tabs value.
                    setData();
                }
            }
        });

        //愿望
        wishHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), WishDetailsActivity.class).putExtra("wishId", wishItemList.get(position).getBean().getWishId()));
            }
        });

        wishHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Owner check: the user's own wish opens the delete/hide popup, and anyone else's
                // opens the block/report popup.
                if (wishItemList.get(position).getBean().getUserId() == UserBean.getInstance().userId) {
                    popupDel(position);
                } else {
                    popup(position);
                }
            }
        });

        // The work is posted to wishLabelRv so it runs after the current layout pass, when both
        // heights are final.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                wishLabelRv.post(new Runnable() {
                    @Override
                    public void run() {
                        labelRvHeight = wishLabelRv.getHeight();//获取标签rv的高度
                        height = smartRefreshLayout.getHeight();//获取可显示的高度
                        // The same minimum height goes to the list body and to both failure
                        // panels, so they fill the space below the labels. For example, a 1600 px
                        // refresh layout with a 300 px label grid and 22 dp at density 3 (66 px)
                        // gives 1234 px.
                        rvBody.setMinimumHeight(height - labelRvHeight - DisplayUtils.dp2px(getActivity(), 22F));
                        positioningFailedLl.setMinimumHeight(height - labelRvHeight - DisplayUtils.dp2px(getActivity(), 22F));
                        notificationsFailedLl.setMinimumHeight(height - labelRvHeight - DisplayUtils.dp2px(getActivity(), 22F));
                        // The listener removes itself only once the grid height differs from the
                        // last one recorded. Early passes that measure 0 keep it attached until
                        // the labels have been laid out.
                        if (labelRvHeight != lastH) {
                            lastH = labelRvHeight;
                            wishLabelRv.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                        }
                    }
                });
            }
        };

        wishLabelRv.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        // View.setOnScrollChangeListener needs API 23, so on older devices the backgrounds never
        // swap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            homeScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int paddingDp = DisplayUtils.dp2px(getActivity(), 20F);
                    // Once the scroll passes the label grid plus 22 dp (for example 300 + 66 = 366
                    // px), the rounded white background and the 20 dp top padding move from rvBody
                    // to homeScroll. Scrolling back above that point moves them back.
                    if (scrollY >= labelRvHeight + DisplayUtils.dp2px(getActivity(), 22F)) {
                        homeScroll.setBackground(getResources().getDrawable(R.drawable.bg_round_20_tl_tr_ffffff));
                        homeScroll.setPadding(0, paddingDp, 0, 0);
                        rvBody.setBackground(null);
                        rvBody.setPadding(0, 0, 0, 0);
                    } else {
                        rvBody.setBackground(getResources().getDrawable(R.drawable.bg_round_20_tl_tr_ffffff));
                        rvBody.setPadding(0, paddingDp, 0, 0);
                        homeScroll.setBackground(null);
                        homeScroll.setPadding(0, 0, 0, 0);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    private void initPlay() {
    }

    private void isNotifyEnabled() {
        // Shows the notification panel and sets isNotify when notifications are off, and clears
        // both otherwise.
        if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
            notificationsFailedLl.setVisibility(View.VISIBLE);
            isNotify = true;
        } else {
            notificationsFailedLl.setVisibility(View.GONE);
            isNotify = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the FilterActivity result (request 100) with result code 101 and data applies. A
        // missing extra falls back to gender 0, distance 0 and age 80.
        if (requestCode == 100 && resultCode == 101 && data != null) {
            gender = data.getIntExtra("gender", 0);
            maxDistance = data.getIntExtra("distance", 0);
            maxAge = data.getIntExtra("age", 80);
            // Scrolls to the top first, so the reloaded first page is seen from its start.
            // autoRefresh then reaches setData through onRefresh.
            homeScroll.scrollTo(0, 0);
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * index is the page number. Index 1 replaces the list, and any higher index appends to it.
     */
    private void requestMessage(final int index) {
        LogI("wishSetting=====gender:" + gender + "/maxDistance:" + maxDistance + "/maxAge:" + maxAge);
        Map<String, Object> map = new HashMap<>();
        map.put("firstNum", index);
        map.put("num", pageCount);
        map.put("gender", gender);
        map.put("minDistance", minDistance);
        // A maxDistance of 0 is sent as an empty string rather than 0. A value of 5 is sent as 5.
        if (maxDistance == 0) {
            map.put("maxDistance", "");
        } else {
            map.put("maxDistance", maxDistance);
        }
        map.put("minAge", minAge);
        map.put("maxAge", maxAge);
        map.put("tabs", tabs);
        LogI("tas3", tabs + "");
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        request("/App/Wish/wishs", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject json) {
                if (json.get("errcode").getAsInt() == 1) {
                    JsonObject data = json.get("data").getAsJsonObject();
                    List<WishDetailsBean> wishDetailsBeans = mGson.fromJson(data.get("list").getAsJsonArray(), new TypeToken<List<WishDetailsBean>>() {
                    }.getType());
                    // Clearing only on page 1 lets later pages append to the list.
                    if (index == 1) {
                        wishItemList.clear();
                    }
                    // The load-more callback is installed only when the first page comes back
                    // full. With pageCount 10 and 10 items, the next load-more calls
                    // requestMessage(2) after the pre-increment.
                    if (index == 1 && pageCount <= wishDetailsBeans.size()) {
                        wishHomeAdapter.setOnLoadMoreListener(() -> requestMessage(++pageIndex), wishHomeRv);
                    }
                    for (int i = 0; i < wishDetailsBeans.size(); i++) {
                        wishItemList.add(new WishItem(wishDetailsBeans.get(i)));
                    }
                    // The same list object is passed in again, so the adapter shows every page
                    // loaded so far.
                    wishHomeAdapter.setNewData(wishItemList);
                    // A page shorter than pageCount, for example 7 of 10, tells the adapter that
                    // no more pages follow.
                    if (wishDetailsBeans.size() < pageCount) {
                        wishHomeAdapter.loadMoreEnd();
                    } else {
                        wishHomeAdapter.loadMoreComplete();
                    }
                    // An empty result shows the empty view and hides the banner. Otherwise the
                    // banner is shown only when ads have been loaded.
                    if (wishItemList.size() == 0) {
                        wishHomeAdapter.setEmptyView(getEmptyView());
                        banner.setVisibility(View.GONE);
                    } else {
                        if (banner != null && advertisingBean.size() != 0) {
                            banner.setVisibility(View.VISIBLE);
                        }
                    }
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else if (json.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    startActivity(new Intent(getActivity(), LogInActivity.class));
                } else {
                    if (isLogin()) {
                        smartRefreshLayout.finishRefresh(false);
                        showToast(json.get("errmsg").getAsString());
                    }
                }
            }

            @Override
            public void onFailed(JsonObject json) {
                // Both the pull refresh and the load-more footer are marked failed, whichever one
                // started the request.
                smartRefreshLayout.finishRefresh(false);
                // A later page that failed is asked for again at the next load-more.
                if (index > 1) pageIndex--;
                wishHomeAdapter.loadMoreFail();
            }
        });
    }

    @OnClick({R.id.add_square_btn, R.id.position_filter_btn, R.id.open_position_btn, R.id.turn_on_notifications_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_square_btn:
                startActivity(new Intent(getActivity(), WishAnnouncementActivity.class));
                break;
            case R.id.position_filter_btn:
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), FilterActivity.class), 100);
                break;
            case R.id.open_position_btn:
                // If the location permission is missing, it is requested first. Otherwise the
                // location service settings are opened.
                if (!PermissionUtil.checkPermission(getActivity(), PermissionUtil.positionPermission)) {
                    PermissionUtil.requestPermission(getActivity(), PermissionUtil.positionPermission);
                } else {
                    AndroidUtil.openPositioningService(view.getContext());
                }
                break;
            case R.id.turn_on_notifications_btn:
                AndroidUtil.openNotification(getActivity());
                // After opening the notification settings, the panel is hidden and isNotify
                // cleared after 600 ms without checking the setting again, and then
                // smartRefreshLayout.autoRefresh() is called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notificationsFailedLl.setVisibility(View.GONE);
                        isNotify = false;
                        smartRefreshLayout.autoRefresh();
                    }
                }, 600);
                break;
        }
    }

    /**
     * Replaces advertisingBean with the server's list. A non-empty list shows and fills the
     * banner, and an empty one hides it. A failed request changes nothing.
     */
    public void getAdvertisingImg() {
        request("/App/Banner/bannerList", new HashMap<>(), new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject json) {
                if (json.get("errcode").getAsInt() == 1) {
                    advertisingBean = mGson.fromJson(json.get("data").getAsJsonArray(), new TypeToken<List<AdvertisingBean>>() {
                    }.getType());
                    if (advertisingBean.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        setAdvertisingSpace();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                } else {
                    showToast(json.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject json) {

            }
        });
    }

    /**
     * 点击其他人
     */
    public void popup(int mPosition) {
        View mPopView = View.inflate(getActivity(), R.layout.popup_suggestions, null);
        TextView cancelBtn = mPopView.findViewById(R.id.cancel_btn);
        LinearLayout shieldBtn = mPopView.findViewById(R.id.shield_btn);
        LinearLayout complaintBtn = mPopView.findViewById(R.id.complaint_btn);
        TextView complaintPrompt = mPopView.findViewById(R.id.complaint_prompt);

        // A wish already reported shows the red prompt in place of the default text.
        if (wishItemList.get(mPosition).getBean().getIsReport() == 1) {
            complaintPrompt.setText("已举报");
            complaintPrompt.setTextColor(getResources().getColor(R.color.color_FF2323));
        }
        mPopView.setFocusable(true);
        mPopView.setFitsSystemWindows(true);
        // The popup spans the screen width at the bottom. Its transparent background, together
        // with outside-touchable, lets a tap outside dismiss it.
        PopupWindow popup = new PopupWindow(getActivity());
        popup.setContentView(mPopView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(screenWidth);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.popupWindowBottomAnim);
        popup.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);

        // Dims the activity window to 0.6 alpha while the popup shows. The dismiss listener
        // restores 1.0 however the popup closes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        //屏蔽
        shieldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // Sends type 2 with the wish id as classId. On success the row is removed before
                // the popup closes, and on an error the popup stays open with the message.
                map.put("type", 2);
                map.put("classId", wishItemList.get(mPosition).getBean().getWishId());
                request("/App/User/blackFW", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            wishHomeAdapter.remove(mPosition);
                            showToast("屏蔽成功");
                            popup.dismiss();
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
            }
        });

        //投诉
        complaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // On success the wish is marked isReport 1 and stays in the list, so the next
                // popup for it shows the reported prompt.
                map.put("wishId", wishItemList.get(mPosition).getBean().getWishId());
                request("/App/Wish/report", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            wishItemList.get(mPosition).getBean().setIsReport(1);
                            showToast("举报成功");
                            popup.dismiss();
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * 点击本人
     */
    public void popupDel(int mPosition) {
        View mPopView = View.inflate(getActivity(), R.layout.popup_delete_hide_wish, null);
        LinearLayout deleteBtn = mPopView.findViewById(R.id.delete_btn);
        LinearLayout hideBtn = mPopView.findViewById(R.id.hide_btn);
        TextView cancelBtn = mPopView.findViewById(R.id.cancel_btn);

        mPopView.setFocusable(true);
        mPopView.setFitsSystemWindows(true);
        PopupWindow popup = new PopupWindow(getActivity());
        popup.setContentView(mPopView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(screenWidth);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.popupWindowBottomAnim);
        popup.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // Unlike the actions in popup, the popup here closes right after the request is sent,
        // without waiting for the reply.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishItemList.get(mPosition).getBean().getWishId());
                request("/App/Wish/del", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            showToast("删除成功");
                            // The adapter holds wishItemList itself, so removing the row there
                            // also takes it out of wishItemList.
                            wishHomeAdapter.remove(mPosition);
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
                popup.dismiss();
            }
        });

        // A hidden wish is removed from the list only after the server reports success.
        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishItemList.get(mPosition).getBean().getWishId());
                request("/App/Wish/newHidden", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            showToast("隐藏成功");
                            wishHomeAdapter.remove(mPosition);
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
                popup.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    public void setAdvertisingSpace() {
        // One banner entry is added per ad, each reading its own ad. The image itself is loaded
        // in loadBanner from advertisingBean by position, and bannerInfoList is filled anew.
        bannerInfoList.clear();
        for (bannerIndex = 0; bannerIndex < advertisingBean.size(); bannerIndex++) {
            final int index = bannerIndex;
            bannerInfoList.add(new BaseBannerInfo() {
                public Object getXBannerUrl() {
                    return advertisingBean.get(index).getImg();
                }

                @Override
                public String getXBannerTitle() {
                    return null;
                }
            });
        }
        banner.setBannerData(R.layout.item_advertising_banner, bannerInfoList);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView findIV = view.findViewById(R.id.find_iv);
                // Memory caching is skipped for banner images, and each one is center-cropped into
                // find_iv.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap().skipMemoryCache(true);
                requestBuilder.apply(RequestOptions.centerCropTransform());
                requestBuilder.load(advertisingBean.get(position).getImg());
                requestBuilder.into(findIV);
            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // A tap only shows a toast with that ad's banner id.
                showToast("广告id：" + advertisingBean.get(position).getBannerId());
            }
        });
    }

    /**
     * 刷新数据
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setData();
        }
    }

    /**
     * 定位失败
     */
    public class FailLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            rvBody.setVisibility(View.GONE);
            positioningFailedLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles "refreshTab". It reloads the labels and attaches the layout listener again, so the
     * minimum heights are recomputed when the grid changes size.
     */
    public class TabLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setTabList();
            wishLabelRv.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public void setData() {
        // Shows the most specific place name that is set: district, then city, then province, then
        // country. If all are null, the text stays unchanged.
        if (locationTv != null) {
            if (Const.DISTRICT != null) {
                locationTv.setText(Const.DISTRICT);
            } else if (Const.CITY != null) {
                locationTv.setText(Const.CITY);
            } else if (Const.PROVINCE != null) {
                locationTv.setText(Const.PROVINCE);
            } else if (Const.COUNTRY != null) {
                locationTv.setText(Const.COUNTRY);
            }
        }
        if (Const.STATUS && !isNotify) {//定位成功
            positioningFailedLl.setVisibility(View.GONE);
            notificationsFailedLl.setVisibility(View.GONE);
            rvBody.setVisibility(View.VISIBLE);
            // Every successful gate starts again from page 1, so setData always replaces the list
            // rather than appending to it.
            pageIndex = 1;
            requestMessage(pageIndex);
        } else {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(localReceiver);
        localBroadcastManager.unregisterReceiver(tabLocalReceiver);
        localBroadcastManager.unregisterReceiver(failLocalReceiver);
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Fetches all labels and prefers the user's own. For example, A (mine), B and C (mine) give a
     * grid of A and C with tabs set to A's id. If none is the user's, all are shown and the first
     * one is used.
     */
    public void setTabList() {
        request("/App/Tab/List", new HashMap<>(), new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject json) {
                if (json.get("errcode").getAsInt() == 1) {
                    labelBeans = mGson.fromJson(json.get("data").getAsJsonArray(), new TypeToken<List<LabelBean>>() {
                    }.getType());
                    wishLabelBeans.clear();
                    for (int i = 0; i < labelBeans.size(); i++) {
                        if (labelBeans.get(i).isMyTab()) {
                            wishLabelBeans.add(labelBeans.get(i));
                        }
                    }
                    if (wishLabelBeans.size() != 0) {
                        chooseLabelWishAdapter.setNewData(wishLabelBeans);
                        tabs = wishLabelBeans.get(0).getTabId();
                        LogI("tas1", tabs + "");
                    } else {
                        chooseLabelWishAdapter.setNewData(labelBeans);
                        // No labels at all leave no tab chosen.
                        tabs = labelBeans.size() != 0 ? labelBeans.get(0).getTabId() : 0;
                        LogI("tas2", tabs + "");
                    }
                    // Banners and the first wish page load only after the labels arrive, so a
                    // label reload also refreshes both. A failed label request does neither.
                    getAdvertisingImg();
                    setData();
                } else {
                    showToast(json.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject json) {

            }
        });
    }
}
