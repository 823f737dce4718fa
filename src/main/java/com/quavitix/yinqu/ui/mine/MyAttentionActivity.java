/*
 * Shows a paged, pull-to-refresh list of the users the signed-in user follows, and lets the user
 * open a profile or send a follow request from a row. initData resets to page 1 and calls
 * requestMessage, which fetches one page, replaces or extends myFocusBeans and sets the adapter's
 * load-more state. A successful follow request reloads the stored user, marks this screen's result
 * as 101 and reloads the list. A 101 result from the opened profile also reloads the list.
 */
package com.quavitix.yinqu.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.MyFocusAdapter;
import com.quavitix.yinqu.bean.MyFocusBean;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.google.gson.reflect.TypeToken;

/**
 * 描述：我的关注
 */
public class MyAttentionActivity extends BaseActivity {

    public RefreshLayout refreshLayout;
    public RecyclerView mineListRv;
    /**
     * Created with no data; requestMessage later hands it myFocusBeans, and the click handlers
     * index myFocusBeans by adapter position, so the two must stay in step.
     */
    public MyFocusAdapter myFocusAdapter = new MyFocusAdapter(null);
    public List<MyFocusBean> myFocusBeans = new ArrayList<>();
    /**
     * One-based page number; the load-more callback pre-increments it before each request.
     */
    public int pageIndex = 1;
    /**
     * Page size sent as num; a page shorter than this is taken as the last one.
     */
    public int pageCount = 10;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        // Paging is driven by the adapter's load-more listener registered in requestMessage, not
        // by this footer.
        refreshLayout.setRefreshFooter(new FalsifyFooter(this));
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull always restarts from page 1, so earlier pages are dropped and fetched
                // again.
                initData();
            }
        });

        setTitle("我的关注");
        mineListRv = findViewById(R.id.mine_list_rv);
        mineListRv.setLayoutManager(new LinearLayoutManager(this));
        mineListRv.setAdapter(myFocusAdapter);
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initData() {
        pageIndex = 1;
        requestMessage(pageIndex);
    }

    @Override
    public void initListener() {
        myFocusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(new Intent(MyAttentionActivity.this, PersonalCenterActivity.class)
                                .putExtra("userId", myFocusBeans.get(position).getCuserId())
                        , 100);
            }
        });

        myFocusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> useMap = new HashMap<>();
                useMap.put("userId", myFocusBeans.get(position).getCuserId());

                //关注
                request("/App/User/collect", useMap, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        // Only errcode 1 leads to the user reload and list refresh; other codes
                        // and onFailed do nothing.
                        if (json.get("errcode").getAsInt() == 1) {

                            Map<String, Object> map = new HashMap<>();

                            // Sent with an empty map; the returned data replaces the cached user,
                            // which is then persisted.
                            request("/App/User/get", map, new OnDZHttpListener() {
                                @Override
                                public void onSucceed(JsonObject json) {
                                    JsonObject userJsonObject = json.get("data").getAsJsonObject();
                                    UserBean.getInstance().setUserLogin(userJsonObject);
                                    UserBean.getInstance().saveToLocal(MyAttentionActivity.this);
                                    Intent intent = MyAttentionActivity.this.getIntent();
                                    // Passes this activity's own launch intent back with 101, so
                                    // whoever opened it can react.
                                    setResult(101, intent);

                                }

                                @Override
                                public void onFailed(JsonObject json) {

                                }
                            });

                            // Runs as soon as the follow request succeeds, without waiting for the
                            // user reload above; the two requests complete independently.
                            initData();

                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
            }
        });


    }

    //请求关注列表
    private void requestMessage(int index) {

        Map<String, Object> map = new HashMap<>();
        map.put("firstNum", index);
        map.put("num", pageCount);

        request("/App/User/myFocus", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject json) {

                if (json.get("errcode").getAsInt() == 1) {
                    JsonObject dataJsonObject = json.get("data").getAsJsonObject();
                    List<MyFocusBean> list = mGson.fromJson(dataJsonObject.get("list").getAsJsonArray(),
                            new TypeToken<List<MyFocusBean>>() {
                            }.getType());

                    // Page 1 means a fresh load, so the old rows are cleared before the new ones
                    // are added.
                    if (index == 1) {
                        myFocusBeans.clear();
                    }
                    if (index == 1) {
                        // The load-more listener is set only after a full first page. For example,
                        // 10 rows with pageCount 10 registers it, and scrolling to the end calls
                        // requestMessage(2). With 7 rows it is not set and loadMoreEnd closes
                        // paging.
                        if (pageCount <= list.size()) {
                            myFocusAdapter.setOnLoadMoreListener(() -> requestMessage(++pageIndex), mineListRv);
                        }
                    }

                    myFocusBeans.addAll(list);

                    // The same list object is passed each time, now holding every page loaded so
                    // far.
                    myFocusAdapter.setNewData(myFocusBeans);

                    // A short page (for example 4 rows when 10 were asked) ends paging; a full
                    // page lets the next one be requested.
                    if (list.size() < pageCount) {
                        myFocusAdapter.loadMoreEnd();
                    } else {
                        myFocusAdapter.loadMoreComplete();
                    }

                    refreshLayout.finishRefresh(true);
                } else if (json.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    refreshLayout.finishRefresh(false);
                    startActivity(new Intent(MyAttentionActivity.this, LogInActivity.class));
                } else {
                    refreshLayout.finishRefresh(false);
                    showToast(json.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject json) {
                refreshLayout.finishRefresh(false);
                // A failed later page steps the index back, so the next try asks for it again.
                if (index > 1) {
                    pageIndex = index - 1;
                }
                // Marks the load-more row as failed so the user can trigger the same page again.
                myFocusAdapter.loadMoreFail();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Only result 101 under request code 100 reloads the list from page 1.
            if (resultCode == 101) {
                initData();
            }
        }

    }
}
