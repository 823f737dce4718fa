/*
 * Shows a paged, pull-to-refresh list of the users who liked one post, identified by the int extra
 * id, and opens a user's personal center on tap. initData resets to page one and calls
 * requestMessage, which posts the id, page number and page size to the likes endpoint;
 * pull-to-refresh calls initData again. Later pages come from the adapter's load-more callback,
 * which raises pageIndex, and a failed later page lowers it, so the same page is requested next.
 */
package com.quavitix.yinqu.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.LikeListAdapter;
import com.quavitix.yinqu.bean.LikeListBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

public class ListLikeActivity extends BaseActivity {

    /**
     * Defaults to 0 when the intent has no id extra, and is sent unchanged in every request.
     */
    public int id = 0;
    public RecyclerView mineListRv;
    public RefreshLayout refreshLayout;
    public LikeListAdapter likeListAdapter = new LikeListAdapter(null);
    public List<LikeListBean> likeListBeans = new ArrayList<>();

    /**
     * Page number sent as firstNum: 1 after initData, raised by load-more and lowered on failure.
     */
    public int pageIndex = 1;
    /**
     * Page size sent as num; a shorter page ends loading.
     */
    public int pageCount = 10;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing always restarts from page one.
                initData();
            }
        });
        setTitle("点赞列表");
        mineListRv = findViewById(R.id.mine_list_rv);

        mineListRv.setLayoutManager(new LinearLayoutManager(this));
        mineListRv.setAdapter(likeListAdapter);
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
        likeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user id comes from likeListBeans at the clicked position, so that list must
                // match what the adapter shows.
                startActivity(new Intent(ListLikeActivity.this, PersonalCenterActivity.class).putExtra("userId", likeListBeans.get(position).getUserId()));
            }
        });
    }


    /**
     * 获取点赞列表
     *
     * @param index 页码
     */
    private void requestMessage(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("firstNum", index);// 第几页
        map.put("num", pageCount);// 每页条数
        request("/App/Release/getThumbsupList", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject data) {
                if (data.get("errcode").getAsInt() == 1) {
                    JsonObject dataJsonObject = data.get("data").getAsJsonObject();
                    List<LikeListBean> lists = mGson.fromJson(dataJsonObject.get("list").getAsJsonArray(), new TypeToken<List<LikeListBean>>() {
                    }.getType());
                    // Page one replaces the contents; later pages append to them.
                    if (index == 1) {
                        likeListBeans.clear();
                    }
                    if (index == 1) {
                        // The load-more listener is installed only when page one is full: with
                        // pageCount 10, a first page of 10 items installs it, and a first page of
                        // 3 does not.
                        if (pageCount <= lists.size()) {
                            likeListAdapter.setOnLoadMoreListener(() -> requestMessage(++pageIndex), mineListRv);
                        }
                    }
                    likeListBeans.addAll(lists);
                    // The same list is handed over again after every successful page, so the
                    // adapter redraws the whole list each time.
                    likeListAdapter.setNewData(likeListBeans);
                    // For example, a second page returning 6 of 10 items ends loading.
                    if (lists.size() < pageCount) {
                        likeListAdapter.loadMoreEnd();
                    } else {
                        likeListAdapter.loadMoreComplete();
                    }
                    refreshLayout.finishRefresh(true);
                } else if (data.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    startActivity(new Intent(ListLikeActivity.this, LogInActivity.class));
                } else {
                    refreshLayout.finishRefresh(false);
                    showToast(data.get("errmsg").getAsString());
                    // A later page that failed is asked for again on the next load.
                    if (index > 1) pageIndex--;
                    likeListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailed(JsonObject data) {
                refreshLayout.finishRefresh(false);
                // A transport failure is handled like an error code: the failed later page is
                // requested again on the next load.
                if (index > 1) pageIndex--;
                likeListAdapter.loadMoreFail();
            }
        });
    }


}
