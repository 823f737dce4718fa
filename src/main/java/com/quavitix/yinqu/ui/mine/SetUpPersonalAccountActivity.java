/*
 * Shows the user's balance, total income and withdrawn amount with a paged list of money-log
 * entries, and reloads them on pull-to-refresh or when a local "withdraw" broadcast arrives.
 * initData resets to page 1 and calls requestMessage. Its callback fills the three TextViews,
 * merges the page into detailsItems and sets the adapter's load-more state. pageIndex is shared by
 * that callback, the load-more listener and the failure path. The receiver is registered in
 * initView and unregistered in onDestroy, and the withdraw button passes the last loaded balance
 * to WithdrawActivity.
 */
package com.quavitix.yinqu.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.WithdrawalDetailsAdapter;
import com.quavitix.yinqu.bean.WithdrawalDetailsBean;
import com.quavitix.yinqu.bean.WithdrawalDetailsItem;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.google.gson.reflect.TypeToken;

// 设置个人账号
public class SetUpPersonalAccountActivity extends BaseActivity {
    public TextView accountBalance;
    public TextView totalRevenue;
    public TextView withdrawn;
    public RecyclerView withdrawalDetailsRv;
    /**
     * Created with no data; it gets the list through setNewData after each successful page.
     */
    public WithdrawalDetailsAdapter detailsAdapter = new WithdrawalDetailsAdapter(null);
    /**
     * Holds every page loaded so far and is cleared only when page 1 comes back, so later pages
     * append to it.
     */
    public List<WithdrawalDetailsItem> detailsItems = new ArrayList<>();
    /**
     * 1-based page number sent as firstNum; the load-more listener moves it forward and onFailed
     * moves it back.
     */
    public int pageIndex = 1;
    /**
     * Page size sent as num; it is also the threshold that decides whether another page may exist.
     */
    public int pageCount = 10;
    /**
     * Balance from the latest successful response, which onViewClicked passes to WithdrawActivity;
     * it stays 0.0 until a response arrives.
     */
    public double money;
    public RefreshLayout refreshLayout;
    public LocalReceiver localReceiver;

    @Override
    public Object getLayout() {
        statusBarDarkFont = false;
        return R.layout.activity_set_up_personal_account;
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Each reload starts again at page 1, so the success path clears the old entries.
        pageIndex = 1;
        requestMessage(pageIndex);
    }

    private void requestMessage(final int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("firstNum", index);
        map.put("num", pageCount);
        request("/App/User/MoneyLog", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject jsonObject) {
                // errcode 1 is success; -1 together with Constant.loginCount == 1 opens the login
                // screen; any other code shows errmsg. Every branch ends the refresh indicator.
                if (jsonObject.get("errcode").getAsInt() == 1) {
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    money = data.get("money").getAsDouble();
                    // Appending " " turns the double into text, e.g. 12.5 becomes "12.5 ".
                    accountBalance.setText(money + " ");
                    totalRevenue.setText(DisplayUtils.replace(data.get("allIncome").getAsString()) + " ");
                    withdrawn.setText(DisplayUtils.replace(data.get("allCash").getAsString()) + " ");
                    List<WithdrawalDetailsBean> revenueDetailsBeans = mGson.fromJson(data.get("list").getAsJsonArray(), new TypeToken<List<WithdrawalDetailsBean>>() {
                    }.getType());

                    if (index == 1) {
                        detailsItems.clear();
                    }

                    // 首页数据满一页时才开启加载更多
                    if (index == 1 && pageCount <= revenueDetailsBeans.size()) {
                        // With pageCount 10, a first page of 10 entries installs this listener,
                        // which raises pageIndex to 2 before requesting it. A first page of 7
                        // entries never installs it.
                        detailsAdapter.setOnLoadMoreListener(() ->
                        {
                            requestMessage(++pageIndex);
                        }, withdrawalDetailsRv);
                    }

                    for (int i = 0; i < revenueDetailsBeans.size(); i++) {
                        detailsItems.add(new WithdrawalDetailsItem(revenueDetailsBeans.get(i)));
                    }

                    // The same list object is passed each time, and it holds all pages loaded so
                    // far.
                    detailsAdapter.setNewData(detailsItems);

                    // A short page, e.g. 7 of 10 entries, marks the end so no further load-more
                    // fires. A full page only finishes the current load.
                    if (revenueDetailsBeans.size() < pageCount) {
                        detailsAdapter.loadMoreEnd();
                    } else {
                        detailsAdapter.loadMoreComplete();
                    }

                    refreshLayout.finishRefresh(true);
                } else if (jsonObject.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    refreshLayout.finishRefresh(false);
                    startActivity(new Intent(SetUpPersonalAccountActivity.this, LogInActivity.class));
                } else {
                    refreshLayout.finishRefresh(false);
                    showToast(jsonObject.get("errmsg").getAsString());
                }

            }

            @Override
            public void onFailed(JsonObject jsonObject) {
                refreshLayout.finishRefresh(false);
                // A failed later page steps the index back, so the next try asks for it again.
                if (index > 1) {
                    // E.g. if page 3 fails, pageIndex goes back to 2, and the next ++pageIndex
                    // asks for 3 again.
                    pageIndex = index - 1;
                }
                detailsAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setBackLister();
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                withdrawalDetailsRv.scrollToPosition(1);
                initData();
            }
        });
        withdrawalDetailsRv = findViewById(R.id.withdrawal_details_rv);
        withdrawalDetailsRv.setLayoutManager(new LinearLayoutManager(this) {
            // 禁止列表自身滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        withdrawalDetailsRv.setAdapter(detailsAdapter);

        // A local broadcast with action "withdraw" reaches LocalReceiver, which reloads page 1 so
        // the balance and list are fetched again.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("withdraw");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView; without it the manager would keep holding this
        // receiver, and through it the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the three balance TextViews and the withdraw button click. refreshLayout and
        // withdrawalDetailsRv are looked up separately in initView.
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        // Uses request code 100; money is whatever the last successful response set, or 0.0 if
        // none has arrived.
        startActivityForResult(new Intent(this, WithdrawActivity.class).putExtra("money", money), 100);
    }

    /**
     * An inner class, so onReceive can call the activity's initData; the intent's contents are
     * ignored.
     */
    public class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }

}
