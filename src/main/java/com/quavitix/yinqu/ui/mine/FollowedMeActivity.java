/*
 * Shows a paged list of fans from /App/User/myFans, with pull-to-refresh and load-more driven by
 * the adapter. initData resets pageIndex to 1 and calls requestMessage, which merges each page
 * into myFansBeans and gives that list to the adapter. The adapter's load-more listener advances
 * pageIndex and fetches the next page. Tapping a row opens PersonalCenterActivity for that user.
 * Tapping a child view posts the user to /App/User/collect, then refreshes the stored user profile
 * and reloads the first page.
 */
package com.quavitix.yinqu.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.MyFansAdapter;
import com.quavitix.yinqu.bean.MyFansBean;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

public class FollowedMeActivity extends BaseActivity {
    public RecyclerView mineListRv;
    public RefreshLayout refreshLayout;

    /**
     * 适配器
     */
    public MyFansAdapter myFansAdapter = new MyFansAdapter(null);
    /**
     * 数据集合
     */
    public List<MyFansBean> myFansBeans = new ArrayList<>();
    /**
     * 起始页
     */
    public int pageIndex = 1;
    /**
     * 返回数据条数
     */
    public int pageCount = 10;

    /**
     * Fetches one page, with firstNum carrying the page number (not an item offset) and num the
     * page size; with pageCount 10, index 2 asks for the second block of ten. The callbacks use
     * the captured index, not the live pageIndex, to choose between replacing and appending.
     */
    private void requestMessage(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("firstNum", index);
        params.put("num", pageCount);
        request("/App/User/myFans", params, new OnDZHttpListener() {

            @Override
            public void onSucceed(JsonObject result) {
                // Only errcode 1 counts as success, and data.list is parsed into MyFansBean rows.
                if (result.get("errcode").getAsInt() == 1) {
                    JsonObject resultObj = result.get("data").getAsJsonObject();
                    List<MyFansBean> myFansBean = mGson.fromJson(resultObj.get("list").getAsJsonArray(),
                            new TypeToken<List<MyFansBean>>() {
                            }.getType());

                    // A first-page load replaces everything, so pull-to-refresh and the reload
                    // after a child click both start from an empty list.
                    if (index == 1) {
                        myFansBeans.clear();
                    }
                    // The load-more listener is attached only when the first page came back full.
                    // For example, 10 rows of 10 attaches it, while 7 rows never does because
                    // there is nothing further to fetch.
                    if (index == 1 && pageCount <= myFansBean.size()) {
                        myFansAdapter.setOnLoadMoreListener(() -> {
                            pageIndex++;
                            requestMessage(pageIndex);
                        }, mineListRv);
                    }
                    myFansBeans.addAll(myFansBean);
                    // The same myFansBeans list is passed on every page, so adapter positions
                    // match the list the click handlers index into.
                    myFansAdapter.setNewData(myFansBeans);
                    // A short page (fewer than pageCount rows) ends load-more, while a full one
                    // lets the adapter ask again when the list is scrolled to its end.
                    if (myFansBean.size() < pageCount) {
                        myFansAdapter.loadMoreEnd();
                    } else {
                        myFansAdapter.loadMoreComplete();
                    }
                    refreshLayout.finishRefresh(true);
                } else if (result.get("errcode").getAsInt() == -1 &&
                        Constant.loginCount == 1) {
                    // An errcode of -1 opens the login screen only while Constant.loginCount is 1.
                    refreshLayout.finishRefresh(false);
                    startActivity(new Intent(FollowedMeActivity.this, LogInActivity.class));
                } else {
                    // Any other errcode, including -1 once loginCount is not 1, shows the server's
                    // errmsg.
                    refreshLayout.finishRefresh(false);
                    showToast(result.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject result) {
                refreshLayout.finishRefresh(false);
                // A failed later page steps the index back, so the next try asks for it again.
                if (index > 1) {
                    pageIndex = index - 1;
                }
                myFansAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void initPlay() {

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    public void initListener() {
        myFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes myFansBeans directly, which holds because that list
                // backs the adapter.
                startActivity(new Intent(FollowedMeActivity.this, PersonalCenterActivity.class)
                        .putExtra("userId", myFansBeans.get(position).getUserId()));
            }
        });
        myFansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts the tapped row's userId. On errcode 1 it starts a profile fetch and
                // reloads the list; other codes and failures are ignored.
                Map<String, Object> params = new HashMap<>();
                params.put("userId", myFansBeans.get(position).getUserId());
                request("/App/User/collect", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            HashMap<String, Object> map = new HashMap<>();
                            request("/App/User/get", map, new OnDZHttpListener() {

                                @Override
                                public void onSucceed(JsonObject result) {
                                    // The fresh profile replaces the UserBean singleton's login
                                    // data and is saved locally, and result code 101 is set on the
                                    // current intent for the caller to act on.
                                    UserBean.getInstance().setUserLogin(result.get("data").getAsJsonObject());
                                    UserBean.getInstance().saveToLocal(FollowedMeActivity.this);
                                    Intent intent = getIntent();
                                    setResult(101, intent);
                                }

                                @Override
                                public void onFailed(JsonObject result) {

                                }
                            });
                            // Runs without waiting for /App/User/get and resets to page 1, so the
                            // list reflects the change.
                            initData();
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pulling the refresh header calls initData, which drops back to page 1.
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        setTitle("已关注我");
        mineListRv = findViewById(R.id.mine_list_rv);
        mineListRv.setLayoutManager(new LinearLayoutManager(this));
        mineListRv.setAdapter(myFansAdapter);
    }

    @Override
    public void initData() {
        pageIndex = 1;
        requestMessage(pageIndex);
    }

}
