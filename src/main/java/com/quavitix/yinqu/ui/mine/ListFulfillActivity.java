/*
 * Shows a paged list of the user's wishes of type "3" from /App/User/newMyWish, sent with
 * Const.LONGITUDE and Const.LATITUDE, with pull-to-refresh and load-more driven by the adapter.
 * requestMessage wraps each WishDetailsBean in a WishItem and keeps wishItemList in step with the
 * adapter's data, so a row position means the same wish in both. Tapping a row opens
 * WishDetailsActivity with its wishId. Tapping a child view opens a bottom delete prompt whose
 * confirm posts to /App/Wish/del and removes the row from both lists.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

public class ListFulfillActivity extends BaseActivity {

    public RecyclerView mineListRv;
    public RefreshLayout refreshLayout;

    public WishListAdapter wishListAdapter = new WishListAdapter(null, 0);
    /**
     * Mirrors the adapter's rows. The click and delete handlers index it by adapter position, so
     * every add or remove must happen here and in the adapter together.
     */
    public List<WishItem> wishItemList = new ArrayList<>();
    /**
     * 起始页
     */
    public int pageIndex = 1;
    /**
     * 返回数据条数
     */
    public int pageCount = 10;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    public void initListener() {
        wishListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ListFulfillActivity.this, WishDetailsActivity.class)
                        .putExtra("wishId", wishItemList.get(position)
                                .getBean().getWishId()));
            }
        });
        wishListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                popup(position);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("已完成");
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        // Only a refresh listener is set on the layout; paging comes from the adapter's load-more
        // listener, not from this footer.
        refreshLayout.setRefreshFooter(new FalsifyFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        mineListRv = findViewById(R.id.mine_list_rv);
        mineListRv.setLayoutManager(new LinearLayoutManager(this));
        mineListRv.setAdapter(wishListAdapter);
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
    public void onDestroy() {
        super.onDestroy();
        wishListAdapter.destroyTransferee();
    }

    /**
     * Fetches one page, with firstNum as the page number and num as pageCount. The callbacks use
     * the captured index, not the current pageIndex, to decide between replacing and appending.
     */
    private void requestMessage(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("firstNum", index);
        params.put("num", pageCount);
        params.put("type", "3");
        params.put("lng", Const.LONGITUDE);
        params.put("lat", Const.LATITUDE);
        request("/App/User/newMyWish", params, new OnDZHttpListener() {

            @Override
            public void onSucceed(JsonObject result) {
                if (result.get("errcode").getAsInt() == 1) {
                    JsonObject resultObj = result.get("data").getAsJsonObject();
                    List<WishDetailsBean> wishDetailsBeans = mGson.fromJson(resultObj.get("list").getAsJsonArray(),
                            new TypeToken<List<WishDetailsBean>>() {
                            }.getType());

                    // Each parsed bean is wrapped one to one, so wishItems has as many entries as
                    // wishDetailsBeans, in the same order.
                    List<WishItem> wishItems = new ArrayList<>();
                    for (int j = 0; j < wishDetailsBeans.size(); j++) {
                        WishItem wishItem = new WishItem(wishDetailsBeans.get(j));
                        wishItems.add(wishItem);
                    }
                    // Page 1 gives the adapter the new list and clears the mirror, while later
                    // pages append. In both cases the same items are then added to wishItemList; a
                    // first page of 10 followed by a page of 4 leaves 14 in each.
                    if (index == 1) {
                        wishItemList.clear();
                        wishListAdapter.setNewData(wishItems);
                    } else {
                        wishListAdapter.addData(wishItems);
                    }
                    wishItemList.addAll(wishItems);
                    // Load-more is attached only after a full first page; with pageCount 10, a
                    // first page of 6 leaves it off.
                    if (index == 1 && pageCount <= wishDetailsBeans.size()) {
                        wishListAdapter.setOnLoadMoreListener(() -> {
                            pageIndex++;
                            requestMessage(pageIndex);
                        }, mineListRv);
                    }
                    // Fewer rows than pageCount marks the last page, so the adapter stops asking;
                    // a full page lets it ask again.
                    if (wishDetailsBeans.size() < pageCount) {
                        wishListAdapter.loadMoreEnd();
                    } else {
                        wishListAdapter.loadMoreComplete();
                    }
                    refreshLayout.finishRefresh(true);
                } else if (result.get("errcode").getAsInt() == -1 &&
                        Constant.loginCount == 1) {
                    // errcode -1 opens login only while Constant.loginCount is 1; other codes show
                    // errmsg.
                    refreshLayout.finishRefresh(false);
                    startActivity(new Intent(ListFulfillActivity.this, LogInActivity.class));
                } else {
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
                wishListAdapter.loadMoreFail();
            }
        });
    }

    /**
     * 弹出删除框
     */
    public void popup(final int index) {
        // Builds a full-width popup at the bottom of the screen for the row at index, and dims the
        // activity window while the popup is shown.
        View contentView = View.inflate(this, R.layout.popup_delete_prompt, null);
        TextView confirmBtn = contentView.findViewById(R.id.confirm_btn);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        TextView deletePromptContent = contentView.findViewById(R.id.delete_prompt_content);
        deletePromptContent.setText("确定要删除这张卡片吗？");

        contentView.setFocusable(true);
        contentView.setFitsSystemWindows(true);
        PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(contentView);
        int screenW = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(screenW);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        // Focusable and touchable outside, so a tap outside the popup closes it and runs the
        // dismiss listener below.
        myPopup.setOutsideTouchable(true);

        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // Window alpha drops to 0.6 while the prompt is up, and the dismiss listener sets it back
        // to 1 however the popup closes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);

        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // index is the position captured when the prompt opened, and the wishId is read
                // from wishItemList, which mirrors the adapter.
                params.put("wishId", wishItemList.get(index).getBean().getWishId());
                request("/App/Wish/del", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            showToast("删除成功");
                            // Removing the same position from the mirror and from the adapter
                            // keeps the two aligned; listeners for "refreshWishFragment" are then
                            // told to reload.
                            wishItemList.remove(index);
                            wishListAdapter.remove(index);
                            sendBroadcast(ListFulfillActivity.this, "refreshWishFragment");
                        } else if (result.get("errcode").getAsInt() == -1
                                && Constant.loginCount == 1) {
                            startActivity(new Intent(ListFulfillActivity.this, LogInActivity.class));
                        } else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
                // The popup closes as soon as the request is sent, without waiting for its result.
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

}
