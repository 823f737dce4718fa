/*
 * Lists wish cards fetched from /App/User/newMyWish with type "2" in a pull-to-refresh list, ten
 * cards per page. initView wires the refresh layout and the RecyclerView, and initData resets to
 * page 1. requestMessage either replaces or appends the results, and later pages come from the
 * load-more callback that a full first page attaches. The wishItemList field is kept in step with
 * the adapter's rows so a click position finds the card behind it. Tapping a row opens the card's
 * details. Tapping a child view opens a bottom popup whose confirm button deletes the card on the
 * server and then removes it from both lists.
 */
package com.quavitix.yinqu.ui.mine;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.google.gson.reflect.TypeToken;

/**
 * 我的列表 助愿卡片
 */
public class ListHelpWishActivity extends BaseActivity {
    public RecyclerView mineListRv;
    public RefreshLayout refreshLayout;
    /**
     * Created at field initialisation with a null list and 0, so it already exists when initView
     * binds it to the RecyclerView and when initListener attaches its click handlers.
     */
    public WishListAdapter helpWishListAdapter = new WishListAdapter(null,0);
    /**
     * Mirror of the rows the adapter shows, in the same order. The click and delete handlers index
     * into it by adapter position, so every add or remove must be applied to both.
     */
    public List<WishItem> wishItemList = new ArrayList<>();
    /**
     * Number of the last page requested, sent as firstNum. initData puts it back to 1, and the
     * load-more callback raises it by one each time.
     */
    public int pageIndex = 1;
    /**
     * Page size, sent as num. A response with fewer items than this marks the end of the list.
     */
    public int pageCount = 10;

    /**
     * 获取助愿卡片列表
     */
    private void requestMessage(int index) {
        // index is the page to fetch. A value of 1 replaces everything shown, and any other value
        // appends to it.
        Map<String, Object> map = new HashMap<>();
        map.put("firstNum",index);
        map.put("num",pageCount);
        map.put("type","2");
        map.put("lng", Const.LONGITUDE);
        map.put("lat",Const.LATITUDE);
        request("/App/User/newMyWish", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject result) {
                if (result.get("errcode").getAsInt() == 1) {
                    JsonObject dataJson = result.get("data").getAsJsonObject();
                    // Gson parses data.list into beans, and each bean is wrapped in a WishItem for
                    // the adapter.
                    List<WishDetailsBean> list = mGson.fromJson(dataJson.get("list").getAsJsonArray(), new TypeToken<List<WishDetailsBean>>() {
                    }.getType());
                    // This local list shadows the field, so the field is reached through
                    // ListHelpWishActivity.this below.
                    List<WishItem> wishItemList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        wishItemList.add(new WishItem(list.get(i)));
                    }
                    // Page 1 clears the mirror and replaces the adapter data. Later pages append
                    // and keep the earlier rows.
                    if (index == 1) {
                        ListHelpWishActivity.this.wishItemList.clear();
                        helpWishListAdapter.setNewData(wishItemList);
                    } else {
                        helpWishListAdapter.addData(wishItemList);
                    }

                    // Runs after the adapter update in both branches, so the mirror ends up
                    // holding the same rows as the adapter.
                    ListHelpWishActivity.this.wishItemList.addAll(wishItemList);
                    // The load-more callback is attached only when a first page comes back full.
                    // With pageCount 10, a first page of 10 items turns paging on. A first page of
                    // 7 attaches no callback, because nothing more exists.
                    if (index == 1) {
                        if (pageCount <= list.size()) {
                            helpWishListAdapter.setOnLoadMoreListener(() -> {
                                pageIndex += 1;
                                requestMessage(pageIndex);
                            }, mineListRv);
                        }
                    }
                    // A short page ends loading more, and a full page re-arms it. For example,
                    // page 2 returning 4 of 10 items calls loadMoreEnd.
                    if (list.size() < pageCount) {
                        helpWishListAdapter.loadMoreEnd();
                    } else {
                        helpWishListAdapter.loadMoreComplete();
                    }
                    refreshLayout.finishRefresh(true);
                }else if (result.get("errcode").getAsInt() == -1) {
                    if (Constant.loginCount == 1) {
                        refreshLayout.finishRefresh(false);
                        startActivity(new Intent(ListHelpWishActivity.this, LogInActivity.class));
                    } else {
                        refreshLayout.finishRefresh(false);
                        showToast(result.get("errmsg").getAsString());
                    }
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
                // Puts the adapter's load-more footer into its failed state.
                helpWishListAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("我的助愿卡");
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new FalsifyFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads from the first page.
                initData();
            }
        });
        mineListRv = findViewById(R.id.mine_list_rv);
        mineListRv.setLayoutManager(new LinearLayoutManager(this));
        mineListRv.setAdapter(helpWishListAdapter);
    }

    @Override
    public void initData() {
        // Resetting the page before the request makes every refresh restart from page 1, and the
        // load-more callback counts up from there.
        pageIndex = 1;
        requestMessage(pageIndex);
    }

    @Override
    public void initPlay() {
    }

    @Override
    public void initListener() {
        helpWishListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the mirror list, which matches the adapter's order, to pass
                // the card's wishId to the details screen.
                startActivity(new Intent(ListHelpWishActivity.this,WishDetailsActivity.class)
                        .putExtra("wishId",wishItemList.get(position).getBean().getWishId()));
            }
        });
        helpWishListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child view of a row opens the delete prompt for that row.
                popup(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the adapter's destroyTransferee after the base class has torn down the activity.
        helpWishListAdapter.destroyTransferee();
    }

    /*删除卡片*/
    public void popup(int position) {
        // Builds a full-width bottom popup that confirms deleting the card at position. The
        // position is captured when the popup opens and is reused by the confirm handler.
        View popView = View.inflate(this, R.layout.popup_delete_prompt, null);
        TextView confirmBtn = popView.findViewById(R.id.confirm_btn);
        TextView cancelBtn = popView.findViewById(R.id.cancel_btn);
        TextView deletePromptContent = popView.findViewById(R.id.delete_prompt_content);
        deletePromptContent.setText("确定要删除这张卡片吗？");
        popView.setFocusable(true);
        popView.setFitsSystemWindows(true);
        PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(popView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        myPopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup or the back key closes it.
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 0.6 alpha while the popup is up. The dismiss listener
        // restores 1, so every way of closing the popup undims the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // Deletes by the card's wishId through /App/Wish/newToDel.
                map.put("wishId", wishItemList.get(position).getBean().getWishId());
                request("/App/Wish/newToDel", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            showToast("删除成功");
                            // On success the row leaves the mirror and the adapter at the same
                            // index, which keeps the two aligned.
                            wishItemList.remove(position);
                            helpWishListAdapter.remove(position);
                        } else if (result.get("errcode").getAsInt() == -1) {
                            if (Constant.loginCount == 1) {
                                startActivity(new Intent(ListHelpWishActivity.this, LogInActivity.class));
                            } else {
                                showToast(result.get("errmsg").getAsString());
                            }
                        } else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
                // Closes the popup as soon as the request is sent, not when it answers. The result
                // shows only as a toast or a row that disappears.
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
