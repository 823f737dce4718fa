/*
 * Shows the user's own wish cards in a pull-to-refresh, paged list and lets each card be opened,
 * deleted, or hidden and unhidden. initView sets up the refresh layout and RecyclerView. Both
 * initData and pull-to-refresh restart at page 1 through requestMessage, which replaces or appends
 * the adapter's rows and turns on load-more after a full first page. wishItemList mirrors the
 * adapter's rows by position and backs the click handlers and the popup, so the two must always be
 * changed together. popupDel shows a bottom popup and dims the window while it is open; its delete
 * and hide requests update the local data and send "refreshWishFragment" on success.
 */
package com.quavitix.yinqu.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.WishListAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.bean.WishItem;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.wish.WishDetailsActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.google.gson.reflect.TypeToken;

/**
 * 我的愿望卡片列表
 */

public class ListWishActivity extends BaseActivity {
    public SmartRefreshLayout refreshLayout;// 刷新控件
    /**
     * Created with no data; rows arrive only through requestMessage.
     */
    public WishListAdapter wishListAdapter = new WishListAdapter(null, 0);// 愿望卡片列表适配器
    /**
     * Holds the same items in the same order as the adapter, because clicks and the popup look
     * items up here by adapter position.
     */
    public List<WishItem> wishItemList = new ArrayList<>();// 愿望卡片列表
    public RecyclerView mineListRv; // 愿望卡片
    /**
     * One-based page number: initData resets it to 1, the load-more listener increments it, and a
     * failed later page steps it back.
     */
    public int pageIndex = 1; // 当前页
    /**
     * Sent as "num" and compared with the returned count to decide whether another page may exist.
     */
    public int pageCount = 10; // 每页数量


    @Override
    public Object getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("我的卡片");
        //刷新控件
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        //设置 Header
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        //设置 Footer
        refreshLayout.setRefreshFooter(new FalsifyFooter(this));
        //设置刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh drops every loaded page and reloads from page 1.
                initData();
            }
        });
        mineListRv = findViewById(R.id.mine_list_rv);
        mineListRv.setLayoutManager(new LinearLayoutManager(this)); // 每行一项
        mineListRv.setAdapter(wishListAdapter);  // 设置适配器
    }

    @Override
    public void initData() {
        // Reset before the request so later load-more calls continue from page 2.
        pageIndex = 1;
        requestMessage(pageIndex);
    }

    @Override
    public void initListener() {
        // 愿望卡片列表点击,并传递愿望卡片ID给下一界面
        wishListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes wishItemList, which relies on it matching the adapter row
                // for row.
                startActivity(new Intent(ListWishActivity.this, WishDetailsActivity.class)
                        .putExtra("wishId", wishItemList.get(position).getBean().getWishId()));// 愿望卡片ID
            }
        });
        // 愿望卡片列表，隐藏删除
        wishListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup receives the row position so that its buttons can look up the card
                // later.
                popupDel(position); // 弹出删除弹框
            }
        });
    }

    /**
     * 网络访问的方法
     *
     * @param index 请求的页码
     */
    private void requestMessage(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("firstNum", index); // 参数页码
        map.put("num", pageCount); // 参数数量
        map.put("type", "1");
        // Coordinates are read from the static Const fields each time a request is built.
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        request("/App/User/newMyWish", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject json) {
                // 数据请求成功
                if (json.get("errcode").getAsInt() == 1) {
                    // 数据格式正确
                    JsonObject data = json.get("data").getAsJsonObject(); // 数据层
                    List<WishDetailsBean> list = mGson.fromJson(data.get("list").getAsJsonArray(), new TypeToken<List<WishDetailsBean>>() {
                    }.getType()); // 解析愿望卡片列表json数据
                    // 暂存愿望卡片的列表
                    List<WishItem> tmpWishs = new ArrayList<>();
                    // 将愿望列表数据，转换类型，并填充到新记录数组中
                    for (int i = 0; i < list.size(); i++) {
                        tmpWishs.add(new WishItem(list.get(i)));
                    }
                    // Page 1 replaces everything and later pages append. For example, a refresh
                    // after three loaded pages shows only the new first page.
                    if (index == 1) {
                        // 如果当前访问的第一页
                        wishItemList.clear();             // 原数组清空
                        // wishItemList is cleared first and then refilled by addAll below, so it
                        // ends equal to the new adapter data.
                        wishListAdapter.setNewData(tmpWishs);  // 替换adapter数据
                    } else {
                        // 如果不是第一页，不清空，直接添加
                        wishListAdapter.addData(tmpWishs);
                    }
                    // 愿望列表原列表中添加内容
                    wishItemList.addAll(tmpWishs);
                    // 如果是第一页，并且返回条数不少于每页条数
                    if (index == 1 && pageCount <= list.size()) {
                        // The listener is registered only when the first page comes back full.
                        // With pageCount 10, ten returned items arm it, while seven do not and
                        // load-more is ended below.
                        wishListAdapter.setOnLoadMoreListener(() -> {
                            pageIndex++;
                            requestMessage(pageIndex);
                        }, mineListRv);
                    }
                    // 判断返回数据条数与预期请求数量关系，
                    if (list.size() < pageCount) {
                        // 返回数据条数小于预期条数，设置“加载结束”
                        wishListAdapter.loadMoreEnd();
                    } else {
                        wishListAdapter.loadMoreComplete();
                    }
                    // 刷新结束，并提示刷新成功
                    refreshLayout.finishRefresh(true);
                } else if (json.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    refreshLayout.finishRefresh(false);
                    startActivity(new Intent(ListWishActivity.this, LogInActivity.class));
                } else {
                    // 刷新结束，提示刷新失败，并显示错误信息
                    refreshLayout.finishRefresh(false);
                    showToast(json.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject json) {
                // The refresh is always ended as failed, so the header never stays spinning after
                // a network failure.
                refreshLayout.finishRefresh(false);
                // A failed later page steps the index back, so the next try asks for it again.
                if (index > 1) {
                    pageIndex = index - 1;
                }
                // Marks load-more as failed so the footer offers a retry. For example, if page 3
                // fails, pageIndex goes back to 2, and the retry increments it to 3 again.
                wishListAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's destroyTransferee is called after the base teardown.
        wishListAdapter.destroyTransferee();
    }

    /**
     * 删除/隐藏弹框
     */
    public void popupDel(final int index) {
        final PopupWindow myPopup;
        View view = View.inflate(this, R.layout.popup_delete_hide_wish, null);
        LinearLayout deleteBtn = view.findViewById(R.id.delete_btn);
        LinearLayout hideBtn = view.findViewById(R.id.hide_btn);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView hideTitle = view.findViewById(R.id.hide_title);
        TextView complaintPrompt = view.findViewById(R.id.complaint_prompt);
        // A toDel value of 1 switches the labels to the unhide wording; any other value shows the
        // hide strings.
        if (wishItemList.get(index).getBean().getToDel()==1){
            hideTitle.setText("取消隐藏");
            complaintPrompt.setText("取消后，恢复卡片可见");
        }else {
            hideTitle.setText(getResources().getString(R.string.hide));
            complaintPrompt.setText(getResources().getString(R.string.hide_prompt));
        }

        view.setFocusable(true);
        view.setFitsSystemWindows(true);
        myPopup = new PopupWindow(this);
        myPopup.setContentView(view);
        // 获得屏幕的宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup spans the full screen width, wraps its content height, and is anchored to the
        // bottom edge below.
        myPopup.setWidth(screenWidth);
        // The background drawable, together with outside-touchable, lets a tap outside the popup
        // dismiss it.
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 当popWindow显示时，后面背景变暗
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        // 退出后，恢复背景不透明
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        /*
         * 删除
         */
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // The card id is read when the button is pressed, using the position captured when
                // the popup opened.
                map.put("wishId", wishItemList.get(index).getBean().getWishId()); // 愿望卡片ID
                request("/App/Wish/del", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            // 数据格式正确
                            wishItemList.remove(index);
                            wishListAdapter.remove(index);
                            sendBroadcast(ListWishActivity.this,"refreshWishFragment");
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
                // The popup closes as soon as the request is sent. The list changes only in
                // onSucceed, so a failed request leaves it as it was.
                myPopup.dismiss();
            }
        });
        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishItemList.get(index).getBean().getWishId()); // 愿望卡片ID
                request("/App/Wish/newHidden", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            // Flips toDel between 0 and 1, for example from 0 to 1 after hiding.
                            // The next popup for this card reads the new value to pick its labels.
                            wishItemList.get(index).getBean().setToDel(wishItemList.get(index).getBean().getToDel()==1?0:1);
                            sendBroadcast(ListWishActivity.this,"refreshWishFragment");
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
                // The popup closes without waiting for the hide response, the same as with delete.
                myPopup.dismiss();
            }
        });
        /*
         * 取消
         */
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the popup, and the dismiss listener restores full window
                // opacity.
                myPopup.dismiss();
            }
        });

    }
}
