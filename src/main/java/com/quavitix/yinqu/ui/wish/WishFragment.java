/*
 * Shows a wall of wish cards, with a grid of tabs and an ad banner above it, all inside one
 * NestedScrollView. The cards are loaded page by page from the server, filtered by gender,
 * distance, age, the chosen tab and the stored coordinates. A pull-to-refresh on
 * smartRefreshLayout loads the tab list first if none is held (setTabList, which then calls
 * getAdvertisingImg and setData); otherwise it calls setData directly. setData resets pageIndex to
 * 1 and calls requestMessage, while load-more on smartRefreshLayout2 asks for the next page. Local
 * broadcasts, the filter screen's result and each card's popup start reloads or remove cards.
 * Nothing is fetched while Const.STATUS is false; wishItemList is kept in the same order as the
 * adapter's data, so one position indexes both.
 */
package com.quavitix.yinqu.ui.wish;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.ChooseLabelWishAdapter;
import com.quavitix.yinqu.adapter.WishListAdapter;
import com.quavitix.yinqu.bean.AdvertisingBean;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.LabelBean;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.bean.WishItem;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.quavitix.yinqu.utils.Util.AndroidUtil;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.Util.PermissionUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.gson.JsonObject;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.RequestBuilder;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * Works through the BaseFragment hooks: getContentLayout supplies the layout and initView wires
 * views, adapters, receivers and listeners. request, mGson, showToast, LogI, isLogin and
 * getEmptyView are not declared here and come from the base class.
 */
public class WishFragment extends BaseFragment {

    /**
     * 首页滚动视图
     */
    @BindView(R.id.home_scroll)
    public NestedScrollView homeScroll;
    /**
     * 主页面刷新控件
     */
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Inner refresh layout that only drives load-more and the no-more-data state; the outer
     * smartRefreshLayout handles pull-to-refresh. initView assigns both again with findViewById.
     */
    @BindView(R.id.smart_refresh_layout_2)
    public SmartRefreshLayout smartRefreshLayout2;

    /**
     * Replaced as a whole by each successful banner request. The banner's image loader and click
     * listener index it by banner position, so it must stay in the order bannerInfoList was built
     * from.
     */
    public List<AdvertisingBean> advertisingBean = new ArrayList<>();
    /***
     * 标签列表
     */
    @BindView(R.id.wish_label_rv)
    public RecyclerView wishLabelRv;
    /**
     * Vertical scrolling is turned off in initView, so the NestedScrollView scrolls the cards
     * together with the tabs and banner.
     */
    @BindView(R.id.wish_home_rv)
    public RecyclerView wishHomeRv;
    /***
     * 定位失败提示
     */
    @BindView(R.id.positioning_failed_ll)
    public LinearLayout positioningFailedLl;
    //广告
    @BindView(R.id.banner)
    public XBanner banner;
    /**
     * Rebuilt from advertisingBean on each call to setAdvertisingSpace, one entry per ad, in the
     * same order.
     */
    public List<BaseBannerInfo> bannerInfoList = new ArrayList<>();
    /**
     * Used only as the loop counter in setAdvertisingSpace; after the loop it equals
     * advertisingBean.size().
     */
    public int bannerIndex;

    /**
     * pageIndex is the 1-based page that is sent as "firstNum", and pageCount is the page size
     * sent as "num". A reply with fewer than pageCount items marks the last page.
     */
    public int pageIndex = 1, pageCount = 10;
    //筛选
    public int gender = 0;

    /**
     * Shows the most specific place name that setData finds in Const.
     */
    @BindView(R.id.location_tv)
    public TextView locationTv;
    /**
     * maxDistance 0 means no upper limit and is sent as an empty string. minDistance and minAge
     * stay 0 in this class. maxAge starts at 100, which is also the default read back from the
     * filter result.
     */
    public int minDistance = 0, maxDistance = 0, minAge = 0, maxAge = 100;

    //标签列表适配器
    public ChooseLabelWishAdapter chooseLabelWishAdapter = new ChooseLabelWishAdapter(null);
    /**
     * Every tab the server returns; it is replaced on each successful setTabList. An empty list
     * makes the next pull-to-refresh load the tabs again.
     */
    public List<LabelBean> labelBeans = new ArrayList<>();
    /**
     * Subset of labelBeans flagged isMyTab. When it is not empty, the tab grid shows only these.
     */
    public List<LabelBean> wishLabelBeans = new ArrayList<>();
    /**
     * Id of the selected tab, sent as "tabs" with each page request. It is 0 when the server
     * returns no tabs.
     */
    public int tabs;
    /**
     * 许愿墙列表适配器
     */
    public WishListAdapter wishHomeAdapter = new WishListAdapter(null, 1);
    /**
     * 首页数据
     */
    public List<WishItem> wishItemList = new ArrayList<>();
    public Dialog mDialog;
    //UI
    @BindView(R.id.return_top_btn)
    public ImageView returnTopBtn;
    /**
     * Container whose minimum height is set by the layout listener, so the list area fills the
     * inner refresh layout.
     */
    @BindView(R.id.rv_body)
    public LinearLayout rvBody;

    /**
     * 头部标签列表高度
     */
    public int labelRvHeight;
    /**
     * Global layout listener on the tab grid. It removes itself once the grid height changes, and
     * TabLocalReceiver attaches it again.
     */
    public ViewTreeObserver.OnGlobalLayoutListener listener;
    public MainActivity mainActivity;
    /**
     * Height of smartRefreshLayout2, read inside the layout listener.
     */
    public int height;
    public View contentView;
    /**
     * Tab grid height from the last time the listener detached. It starts at 0, so the listener
     * stays attached while the grid is still empty.
     */
    public int lastH = 0;
    /**
     * Registered in initView and unregistered in onDestroyView, so no broadcast reaches a view
     * that is gone.
     */
    public BroadcastReceiver localReceiverRefresh, tabLocalReceiver, failLocalReceiver, wishSuccessfulReceiver;

    /**
     * The filter screen and the publish screen both start with request code 100. onActivityResult
     * tells them apart by result code: 101 carries filter values and 103 carries a tab id.
     */
    @OnClick({R.id.return_top_btn, R.id.position_filter_btn, R.id.open_position_btn, R.id.add_square_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_top_btn:
                //返回顶部
                homeScroll.smoothScrollTo(0, 0);
                break;
            case R.id.position_filter_btn:
                //筛选
                startActivityForResult(new Intent(getActivity(), FilterActivity.class), 100);
                break;
            case R.id.open_position_btn:
                // Without location permission it only asks for it and returns. The location
                // settings open on a later tap, once permission has been granted.
                if (!PermissionUtil.checkPermission(getActivity(), PermissionUtil.positionPermission)) {
                    PermissionUtil.requestPermission(getActivity(), PermissionUtil.positionPermission);
                    return;
                }
                AndroidUtil.openPositioningService(view.getContext());
                break;
            case R.id.add_square_btn:
                //发布许愿
                startActivityForResult(new Intent(getActivity(), WishAnnouncementActivity.class), 100);
                break;
        }
    }

    /**
     * 设置广告位
     */
    public void setAdvertisingSpace() {
        // Clearing first keeps bannerInfoList the same length as advertisingBean when the method
        // runs again after a new banner fetch.
        bannerInfoList.clear();
        for (bannerIndex = 0; bannerIndex < advertisingBean.size(); bannerIndex++) {
            // The anonymous class needs its own copy. If it read bannerIndex, that field would
            // equal the list size after the loop, and every entry would point past the end.
            final int index = bannerIndex;
            bannerInfoList.add(new BaseBannerInfo() {
                @Override
                public String getXBannerTitle() {
                    return null;
                }

                // Gives the banner the image of the ad captured at this entry's index.
                public Object getXBannerUrl() {
                    return advertisingBean.get(index).getImg();
                }
            });
        }
        // Each page is inflated from item_advertising_banner and filled by the loader set next.
        banner.setBannerData(R.layout.item_advertising_banner, bannerInfoList);
        banner.loadImage(new XBanner.XBannerAdapter() {
            //广告加载
            @Override
            public void loadBanner(XBanner banner, Object model, View convertView, int position) {
                ImageView imageView = convertView.findViewById(R.id.find_iv);
                // skipMemoryCache(true) keeps Glide from serving or storing these bitmaps in its
                // memory cache. Each bind is then loaded again, through the disk cache or the
                // network.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap().skipMemoryCache(true);
                requestBuilder.apply(RequestOptions.centerCropTransform());
                // Loads by banner position from advertisingBean rather than from model, which
                // relies on both lists having the same order.
                requestBuilder.load(advertisingBean.get(position).getImg());
                requestBuilder.into(imageView);
            }
        });
        //点击广告
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View convertView, int position) {
                // A tap only shows the ad's banner id in a toast.
                showToast("广告id：" + advertisingBean.get(position).getBannerId());

            }
        });
    }

    /**
     * 读取列表
     *
     * @param page 页码
     */
    private void requestMessage(final int page) {
        // Clears the last-page state and the "no more" footer from the previous load, so load-more
        // works again and only one footer can be present after this reply.
        smartRefreshLayout2.resetNoMoreData();
        wishHomeAdapter.removeAllFooterView();
        // Request body: page number, page size, the filter values, the selected tab and the
        // coordinates held in Const.
        Map<String, Object> map = new HashMap<>();
        map.put("firstNum", page);
        map.put("num", this.pageCount);
        map.put("gender", this.gender);
        map.put("minDistance", this.minDistance);
        // For example, a filter result with distance 0 sends "maxDistance": "" rather than 0.
        if (this.maxDistance == 0) {
            map.put("maxDistance", "");
        } else {
            map.put("maxDistance", this.maxDistance);
        }
        map.put("minAge", this.minAge);
        map.put("maxAge", this.maxAge);
        map.put("tabs", this.tabs);
        LogI("chooseTabs:set" + tabs);

        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        request("/App/Wish/wishs", map, new OnDZHttpListener() {
            @Override
            public void onFailed(JsonObject object) {
                // Both layouts are finished because this request may have come from either a
                // pull-to-refresh or a load-more.
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout2.finishLoadMore(false);
                // A later page that failed is asked for again at the next load-more.
                if (page > 1) pageIndex--;
            }

            @Override
            public void onSucceed(JsonObject object) {
                // Only errcode 1 counts as success. Each WishDetailsBean in data.list is wrapped
                // in a WishItem before it reaches the adapter.
                if (object.get("errcode").getAsInt() == 1) {
                    JsonObject result = object.get("data").getAsJsonObject();
                    List<WishDetailsBean> list = mGson.fromJson(result.get("list").getAsJsonArray(), new TypeToken<List<WishDetailsBean>>() {
                    }.getType());
                    List<WishItem> data = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        data.add(new WishItem(list.get(i)));

                    }
                    // Page 1 replaces the adapter's data and empties wishItemList. A later page is
                    // appended to both.
                    if (page == 1) {
                        //首次进入
                        //初始化数据
                        wishItemList.clear();
                        wishHomeAdapter.setNewData(data);
                    } else {
                        wishHomeAdapter.addData(data);
                    }
                    // Mirrors the adapter's data. The popups and their server calls look cards up
                    // in wishItemList by the adapter position.
                    wishItemList.addAll(data);

                    // A short page ends paging. With pageCount 10, a reply of 7 items sets
                    // no-more-data and adds the footer. If the last page holds exactly 10 items,
                    // one more load-more is needed, which returns 0 items and then adds the
                    // footer.
                    if (list.size() < pageCount) {
                        if (getActivity() != null) {
                            smartRefreshLayout2.finishLoadMoreWithNoMoreData();
                            // The decor view is passed only so the footer gets layout params;
                            // attachToRoot is false, so the adapter attaches it.
                            View v = getActivity().getLayoutInflater().inflate(R.layout.item_no_more_date, (ViewGroup) getActivity().getWindow().getDecorView(), false);
                            wishHomeAdapter.addFooterView(v);
                        }
                    } else {
                        if (smartRefreshLayout2 != null) {
                            smartRefreshLayout2.finishLoadMore(true);
                        }
                    }
                    // An empty wall shows the base class's empty view and hides the banner. A
                    // non-empty wall shows the banner only when there are ads to display.
                    if (wishItemList.size() == 0) {
                        wishHomeAdapter.setEmptyView(getEmptyView());
                        if (banner != null) {
                            banner.setVisibility(View.GONE);
                        }
                    } else {
                        if (banner != null && advertisingBean.size() != 0) {
                            banner.setVisibility(View.VISIBLE);
                        }
                    }
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    // errcode -1 while Constant.loginCount is 1 opens the login screen. Any other
                    // error ends both layouts and shows errmsg, but only when isLogin() is true.
                    if (object.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                        startActivity(new Intent(getActivity(), LogInActivity.class));
                    } else {
                        if (isLogin()) {
                            smartRefreshLayout.finishRefresh(false);
                            smartRefreshLayout2.finishLoadMore(false);
                            showToast(object.get("errmsg").getAsString());
                        }
                    }
                }
            }
        });
    }

    /***
     * 设置首页刷新加载事件
     */
    private void initListener() {
        //刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // When location is known and no tabs are held yet, setTabList loads them and then
                // calls setData itself. When tabs are held, only the list is reloaded.
                if (Const.STATUS) {
                    //定位成功，加载主页标签数据并且获取广告列表，派发首次进入的数据
                    if (labelBeans.size() == 0) {
                        setTabList();
                    } else {
                        setData();
                    }

                } else {
                    //重新定位并结束刷新
                    refreshPositioning();
                }
            }
        });

        smartRefreshLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //获取更多数据
                if (Const.STATUS) {
                    // Pre-increment: after setData set page 1, the first load-more asks for page
                    // 2. The failure callback undoes the step.
                    requestMessage(++pageIndex);
                } else {
                    // Without a location fix, load-more ends with no request.
                    smartRefreshLayout2.finishLoadMore();
                }
            }
        });

        //标签点击
        chooseLabelWishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Tapping the tab that is already selected does nothing. Any other tap resets
                // every tab cell to the plain style, highlights the tapped one, stores its id in
                // tabs and reloads from page 1.
                if (!view.isSelected()) {
                    tabs = chooseLabelWishAdapter.getData().get(position).getTabId();
                    for (int i = 0; i < chooseLabelWishAdapter.getData().size(); i++) {
                        TextView textView = (TextView) chooseLabelWishAdapter.getViewByPosition(wishLabelRv, i, R.id.item_label_content);
                        textView.setSelected(false);
                        textView.setTextColor(getResources().getColor(R.color.color_333333));
                        textView.setBackground(getResources().getDrawable(R.drawable.bg_round_10_f4f6fb));
                    }
                    view.setSelected(true);
                    TextView textView = (TextView) view;
                    textView.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_round_10_main_color));
                    setData();
                }
            }
        });

        wishHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen with the card's wishId as the "wishId" extra.
                startActivity(new Intent(getActivity(), WishDetailsActivity.class).putExtra("wishId", wishHomeAdapter.getData().get(position).getBean().getWishId()));
            }
        });

        wishHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //自己的卡片弹删除/隐藏，他人的弹屏蔽/举报
                if (wishHomeAdapter.getData().get(position).getBean().getUserId() == UserBean.getInstance().userId) {
                    // The card is treated as the user's own when its userId equals the logged-in
                    // UserBean's userId.
                    popupDel(position);
                } else {
                    popup(position);
                }
            }
        });

        /**
         * 布局监听
         * 获取页面头部布局高度变化 以此设置主页面的高度
         */
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Posting runs the measurement after the current layout pass, when the grid and
                // the refresh layout report their final heights.
                wishLabelRv.post(new Runnable() {
                    public void run() {
                        labelRvHeight = wishLabelRv.getHeight();
                        height = smartRefreshLayout2.getHeight();
                        // Setting the same minimum again would ask for another layout, and so
                        // run this listener again while it stays attached.
                        int minimumHeight = height - labelRvHeight - DisplayUtils.dp2px(getActivity(), 22);
                        // Example: height 1800 px, labelRvHeight 200 px and 22dp equal to 66 px at
                        // density 3 give a minimum of 1800 - 200 - 66 = 1534 px.
                        if (rvBody.getMinimumHeight() != minimumHeight) rvBody.setMinimumHeight(minimumHeight);
                        // The listener detaches once the grid height differs from lastH, which is
                        // usually after the tabs are drawn. An unchanged height leaves it attached
                        // for the next layout pass.
                        if (labelRvHeight != lastH) {
                            lastH = labelRvHeight;
                            wishLabelRv.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                        }
                    }
                });
            }
        };
        wishLabelRv.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        /**
         * 页面滚动事件监听
         */
        homeScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The return-to-top button fades in over 300 px once the view has scrolled past
                // the tab list plus 100dp. For example, with labelRvHeight = 200 and 100dp = 300 px, a scrollY
                // of 650 gives (650 - 200 - 300) / 300 = 0.5. Past 800 the value goes above 1.
                if (scrollY > labelRvHeight + DisplayUtils.dp2px(getActivity(), 100)) {
                    //滚过标签列表后逐渐显示返回顶部按钮
                    float alpha = (float) (scrollY - labelRvHeight - DisplayUtils.dp2px(getActivity(), 100)) / 300;
                    returnTopBtn.setAlpha(alpha);
                } else {
                    returnTopBtn.setAlpha(0);
                }
            }
        });
    }

    //重新定位
    private void refreshPositioning() {
        // Stopping before starting makes MainActivity begin a new location request. The refresh
        // ends at once as failed instead of waiting for the fix.
        mainActivity.stopBDLocation();
        mainActivity.startBDLocation();
        smartRefreshLayout.finishRefresh(false);
    }

    /**
     * 首次数据加载 刷新、重启、筛选条件刷新时使用
     */
    public void setData() {
        //设置顶部定位文字
        if (locationTv != null) {
            // Uses the most specific non-empty name, in the order district, city, province,
            // country. If all four are empty, the text is left as it was.
            if (!TextUtils.isEmpty(Const.DISTRICT)) {
                locationTv.setText(Const.DISTRICT);
            } else if (!TextUtils.isEmpty(Const.CITY)) {
                locationTv.setText(Const.CITY);
            } else if (!TextUtils.isEmpty(Const.PROVINCE)) {
                locationTv.setText(Const.PROVINCE);
            } else if (!TextUtils.isEmpty(Const.COUNTRY)) {
                locationTv.setText(Const.COUNTRY);
            }
        }
        LogI("wishSetting", "gender:" + gender + "/maxDistance:" + maxDistance + "/maxAge:" + maxAge);
        //定位成功 获取数据
        if (Const.STATUS) {
            if (positioningFailedLl != null) {
                positioningFailedLl.setVisibility(View.GONE);
            }
            if (smartRefreshLayout2 != null) {
                smartRefreshLayout2.setVisibility(View.VISIBLE);
            }
            // Every reload through setData starts again from page 1, dropping any later pages
            // already loaded.
            pageIndex = 1;//初始化第一页
            requestMessage(pageIndex);
        } else {//定位失败 结束刷新
            // Without a location fix, only the refresh animation is ended; the list is left as it
            // is.
            smartRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * 初始化首页tab分类列表
     */
    public void setTabList() {
        Map<String, Object> map = new HashMap<>();
        request("/App/Tab/List", map, new OnDZHttpListener() {
            @Override
            public void onFailed(JsonObject object) {
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onSucceed(JsonObject object) {
                if (object.get("errcode").getAsInt() == 1) {
                    // Replaces labelBeans with the server's list, so the check in onRefresh sees
                    // it as loaded from now on.
                    labelBeans = mGson.fromJson(object.get("data").getAsJsonArray(), new TypeToken<List<LabelBean>>() {
                    }.getType());
                    wishLabelBeans.clear();
                    for (int i = 0; i < labelBeans.size(); i++) {
                        if (labelBeans.get(i).isMyTab()) {
                            wishLabelBeans.add(labelBeans.get(i));
                        }
                    }

                    // Shows the user's own tabs when there are any, otherwise all tabs. In both
                    // cases the first tab shown becomes the selected one.
                    if (wishLabelBeans.size() != 0) {
                        chooseLabelWishAdapter.setNewData(wishLabelBeans);
                        tabs = wishLabelBeans.get(0).getTabId();
                        LogI("tas1", "" + tabs);
                    } else {
                        chooseLabelWishAdapter.setNewData(labelBeans);
                        // No tabs at all leave no tab chosen.
                        tabs = labelBeans.size() != 0 ? labelBeans.get(0).getTabId() : 0;
                        LogI("tas2", "" + tabs);
                    }
                    // Starts the banner request and the first page request one after the other
                    // without waiting. Only the page request ends the refresh on success.
                    getAdvertisingImg();//设置首页广告
                    setData();
                } else {
                    // Same error handling as the page request, except that the toast is shown
                    // without checking isLogin.
                    if (object.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                        startActivity(new Intent(getActivity(), LogInActivity.class));
                    } else {
                        smartRefreshLayout.finishRefresh(false);
                        showToast(object.get("errmsg").getAsString());
                    }
                }
            }
        });
    }

    public void getAdvertisingImg() {
        request("/App/Banner/bannerList", new HashMap<>(), new OnDZHttpListener() {
            @Override
            public void onFailed(JsonObject object) {
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onSucceed(JsonObject object) {
                if (object.get("errcode").getAsInt() == 1) {
                    // The new list replaces advertisingBean before setAdvertisingSpace reads it,
                    // so the banner entries and the lookups by position come from the same list.
                    advertisingBean = mGson.fromJson(object.get("data").getAsJsonArray(), new TypeToken<List<AdvertisingBean>>() {
                    }.getType());

                    if (banner != null) {
                        // An empty ad list hides the banner and leaves its old pages unchanged.
                        if (advertisingBean.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            setAdvertisingSpace();
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (object.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                        startActivity(new Intent(getActivity(), LogInActivity.class));
                    } else {
                        smartRefreshLayout.finishRefresh(false);
                        showToast(object.get("errmsg").getAsString());
                    }
                }
            }
        });
    }

    /**
     * Handles "refreshWishFragment" by reloading the list from page 1 with the current filters and
     * tab.
     */
    public class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setData();
        }
    }

    /**
     * Handles "refreshTab" by fetching the tabs again. It also attaches the layout listener again
     * so the body's minimum height is recalculated for the new grid height.
     */
    public class TabLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setTabList();
            wishLabelRv.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Handles "positioningFailed" by hiding the list and showing the location-failed hint with its
     * button.
     */
    public class FailLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            smartRefreshLayout2.setVisibility(View.GONE);
            positioningFailedLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty. Loading starts from the refresh listener and the broadcasts registered in
     * initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_wish;
    }

    @Override
    public void initView(View view) {
        contentView = view;
        // Stored for refreshPositioning. The cast needs the host activity to be a MainActivity.
        mainActivity = (MainActivity) getActivity();

        //配置参数
        gender = UserBean.getInstance().wish_gender;
        // The filters start from the values saved on UserBean. minDistance and minAge keep their
        // field defaults.
        maxDistance = UserBean.getInstance().wish_maxDistance;
        maxAge = UserBean.getInstance().wish_maxAge;

        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));//下拉刷新风格
        smartRefreshLayout2 = view.findViewById(R.id.smart_refresh_layout_2);
        smartRefreshLayout2.setRefreshFooter(new BallPulseFooter(getActivity()));//上拉加载风格

        // Four receivers are registered here and unregistered in onDestroyView.
        // "refreshWishRefresh" goes to an inline receiver that triggers a full pull-to-refresh.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //筛选后刷新列表
        //重新定位后 刷新
        IntentFilter intentFilterRefresh = new IntentFilter();
        intentFilterRefresh.addAction("refreshWishFragment");
        localReceiverRefresh = new LocalReceiver();
        //刷新TAB
        IntentFilter intentFilterTab = new IntentFilter();
        intentFilterTab.addAction("refreshTab");
        tabLocalReceiver = new TabLocalReceiver();
        //定位失败提示
        IntentFilter positioningFailedFilter = new IntentFilter();
        positioningFailedFilter.addAction("positioningFailed");
        failLocalReceiver = new FailLocalReceiver();
        //触发下拉刷新
        IntentFilter wishSuccessfulFilter = new IntentFilter();
        wishSuccessfulFilter.addAction("refreshWishRefresh");
        localBroadcastManager.registerReceiver(localReceiverRefresh, intentFilterRefresh);
        localBroadcastManager.registerReceiver(tabLocalReceiver, intentFilterTab);
        localBroadcastManager.registerReceiver(failLocalReceiver, positioningFailedFilter);
        localBroadcastManager.registerReceiver(wishSuccessfulReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (positioningFailedLl != null) {
                    positioningFailedLl.setVisibility(View.GONE);
                }
                // autoRefresh runs the onRefresh listener, so a location check, a tab load when
                // needed and a reload from page 1 all follow.
                smartRefreshLayout.autoRefresh();
            }
        }, wishSuccessfulFilter);

        //标签列表 4列
        wishLabelRv = view.findViewById(R.id.wish_label_rv);
        // Four tabs per row. Vertical scrolling is turned off so the grid grows to its full height
        // inside the scroll view.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
            //禁止纵滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wishLabelRv.setLayoutManager(gridLayoutManager);
        wishLabelRv.setAdapter(chooseLabelWishAdapter);

        //首页列表
        wishHomeRv = view.findViewById(R.id.wish_home_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            //禁止纵滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wishHomeRv.setLayoutManager(linearLayoutManager);
        wishHomeRv.setAdapter(wishHomeAdapter);
        // Called last because the listeners use the refresh layouts, adapters and recycler views
        // set up above.
        initListener();
    }

    /**
     * 处理筛选页与标签选择返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //筛选列表
        if (requestCode == 100 && resultCode == 101) {
            if (null != intent) {
                gender = intent.getIntExtra("gender", 0);
                maxDistance = intent.getIntExtra("distance", 0);
                maxAge = intent.getIntExtra("age", 100);

                // Scrolls to the top so the refresh header is visible, then runs a full refresh
                // with the new filters.
                homeScroll.scrollTo(0, 0);
                smartRefreshLayout.autoRefresh();
            }
        }
        // Result code 103 selects the tab whose id matches "tabs". If no tab in the grid matches,
        // nothing changes and nothing is reloaded.
        if (requestCode == 100 && resultCode == 103) {
            if (intent != null) {
                int tab = intent.getIntExtra("tabs", 0);
                LogI("chooseTabs:" + tab);
                // Restyles the cells the same way as a tap on a tab, then reloads from page 1 and
                // stops at the first match.
                for (int i = 0; i < chooseLabelWishAdapter.getData().size(); i++) {
                    LabelBean labelBean = chooseLabelWishAdapter.getData().get(i);
                    if (tab == labelBean.getTabId()) {
                        LogI("chooseTabs:" + labelBean.getTabId());

                        for (int j = 0; j < chooseLabelWishAdapter.getData().size(); j++) {
                            TextView textView = (TextView) chooseLabelWishAdapter.getViewByPosition(wishLabelRv, j, R.id.item_label_content);
                            textView.setSelected(false);
                            textView.setTextColor(getResources().getColor(R.color.color_333333));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_round_10_f4f6fb));
                        }
                        TextView tv = (TextView) chooseLabelWishAdapter.getViewByPosition(wishLabelRv, i, R.id.item_label_content);
                        tv.setSelected(true);
                        tv.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                        tv.setBackground(getResources().getDrawable(R.drawable.bg_round_10_main_color));
                        tabs = tab;
                        setData();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 屏蔽、举报他人卡片的弹窗
     */
    public void popup(final int index) {
        View contentView = View.inflate(getActivity(), R.layout.popup_suggestions, null);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        LinearLayout shieldBtn = contentView.findViewById(R.id.shield_btn);
        LinearLayout complaintBtn = contentView.findViewById(R.id.complaint_btn);
        TextView complaintPrompt = contentView.findViewById(R.id.complaint_prompt);
        // A card already reported by this user shows a different prompt on the report row.
        if (wishItemList.get(index).getBean().getIsReport() == 1) {
            complaintPrompt.setText("已经举报该卡片");
        }

        contentView.setFocusable(true);
        contentView.setFitsSystemWindows(true);
        // A full-width sheet at the bottom of the screen. The transparent background together with
        // the focusable and outside-touchable settings lets a tap outside close it.
        final PopupWindow myPopup = new PopupWindow(getActivity());
        myPopup.setContentView(contentView); // 设置View
        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // Dims the window to 0.6 while the sheet is open. The dismiss listener sets it back to 1,
        // whichever button closes the sheet.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        /**
         * 拉黑 黑名单
         */
        shieldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // Blocking sends type 2 with the card's wishId as classId. The index was captured
                // when the popup opened.
                map.put("type", 2);
                map.put("classId", wishItemList.get(index).getBean().getWishId());
                request("/App/User/blackFW", map, new OnDZHttpListener() {
                    @Override
                    public void onFailed(JsonObject object) {

                    }

                    @Override
                    public void onSucceed(JsonObject object) {
                        if (object.get("errcode").getAsInt() == 1) {
                            // Removes the card from wishItemList and the adapter at the same index
                            // so the two stay aligned. The sheet closes only on success, so it
                            // stays open after an error.
                            wishItemList.remove(index);
                            wishHomeAdapter.remove(index);
                            myPopup.dismiss();
                        } else {
                            showToast(object.get("errmsg").getAsString());
                        }
                    }
                });
            }
        });

        //举报
        complaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishItemList.get(index).getBean().getWishId());
                request("/App/Wish/report", map, new OnDZHttpListener() {
                    @Override
                    public void onFailed(JsonObject object) {

                    }

                    @Override
                    public void onSucceed(JsonObject object) {
                        if (object.get("errcode").getAsInt() == 1) {
                            //举报成功，标记为已举报
                            wishItemList.get(index).getBean().setIsReport(1);
                            showToast("举报成功");
                            myPopup.dismiss();
                        } else {
                            showToast(object.get("errmsg").getAsString());
                        }
                    }
                });
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopup.dismiss();
            }
        });
    }

    /**
     * 删除、隐藏自己卡片的弹窗
     *
     * @param index 列表位置
     */
    public void popupDel(final int index) {
        View contentView = View.inflate(getActivity(), R.layout.popup_delete_hide_wish, null);
        LinearLayout deleteBtn = contentView.findViewById(R.id.delete_btn);
        LinearLayout hideBtn = contentView.findViewById(R.id.hide_btn);
        TextView hideTitle = contentView.findViewById(R.id.hide_title);
        TextView hidePrompt = contentView.findViewById(R.id.complaint_prompt);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        // toDel 1 marks a card that is already hidden, so the second row offers to show it again;
        // otherwise it offers to hide it.
        if (wishItemList.get(index).getBean().getToDel() == 1) {
            hideTitle.setText("取消隐藏");
            hidePrompt.setText("取消后，恢复卡片可见");
        } else {
            hideTitle.setText(getResources().getString(R.string.hide));
            hidePrompt.setText(getResources().getString(R.string.hide_prompt));
        }

        contentView.setFocusable(true);
        contentView.setFitsSystemWindows(true);
        final PopupWindow myPopup = new PopupWindow(getActivity());
        myPopup.setContentView(contentView); // 设置View
        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishItemList.get(index).getBean().getWishId());
                // Deletes the card on the server. The card leaves the list only when errcode is 1.
                request("/App/Wish/del", map, new OnDZHttpListener() {
                    @Override
                    public void onFailed(JsonObject object) {

                    }

                    @Override
                    public void onSucceed(JsonObject object) {
                        if (object.get("errcode").getAsInt() == 1) {
                            wishItemList.remove(index);
                            wishHomeAdapter.remove(index);
                        } else {
                            showToast(object.get("errmsg").getAsString());
                        }
                    }
                });
                // Runs right after the request is sent, so the sheet closes before the reply
                // arrives.
                myPopup.dismiss();
            }
        });

        //隐藏
        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishItemList.get(index).getBean().getWishId());
                // Sends the same wishId whether the row says hide or show again. On success the
                // card is removed from the list in both cases.
                request("/App/Wish/newHidden", map, new OnDZHttpListener() {
                    @Override
                    public void onFailed(JsonObject object) {

                    }

                    @Override
                    public void onSucceed(JsonObject object) {
                        if (object.get("errcode").getAsInt() == 1) {
                            wishItemList.remove(index);
                            wishHomeAdapter.remove(index);
                        } else {
                            showToast(object.get("errmsg").getAsString());
                        }
                    }
                });
                myPopup.dismiss();
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopup.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the four receivers registered in initView, so each new view registers them
        // once more.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(localReceiverRefresh);
        localBroadcastManager.unregisterReceiver(tabLocalReceiver);
        localBroadcastManager.unregisterReceiver(failLocalReceiver);
        localBroadcastManager.unregisterReceiver(wishSuccessfulReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list adapter is a field that lasts as long as the fragment, so destroyTransferee is
        // called when the fragment is destroyed rather than when its view is.
        wishHomeAdapter.destroyTransferee();
    }
}
