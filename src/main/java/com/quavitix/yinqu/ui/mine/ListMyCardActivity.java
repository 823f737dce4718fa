/*
 * Lists the wish cards of the user whose id arrives in the userId intent extra, fetched with
 * requestGet from /App/Wish/userImageWishs, in a pull-to-refresh list of ten cards per page.
 * initData resets to page 1, requestMessage replaces or appends, and a load-more callback set
 * after a full first page fetches later pages. The wishItemList field mirrors the adapter's rows
 * so click positions resolve to cards. A row click opens the card's details. A child-view click
 * picks a popup by ownership: the card's owner gets delete and hide, and anyone else gets block
 * and report. Each popup dims the window until it closes.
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
import com.quavitix.yinqu.bean.UserBean;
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
 * 查看某用户的卡片列表
 */
public class ListMyCardActivity extends BaseActivity {
    public RecyclerView mineListRv;
    public RefreshLayout refreshLayout;
    /**
     * Exists from field initialisation, so initView can bind it and initListener can attach click
     * handlers to it.
     */
    public WishListAdapter wishListAdapter = new WishListAdapter(null,0);
    /**
     * Mirror of the adapter's rows in the same order. Every handler looks cards up here by adapter
     * position, so rows must be removed from both at the same index.
     */
    public List<WishItem> wishItemList = new ArrayList<>();
    /**
     * Whose cards to load. It is read from the intent in initView, stays 0 when the extra is
     * missing, and is sent as userId with every page request.
     */
    public int userId = 0;
    /**
     * Starts at 0, but initData sets it to 1 before the first request. The load-more callback is
     * attached only after that request, so 0 is never sent.
     */
    public int pageIndex = 0;
    /**
     * Page size, sent as num. A response with fewer items than this ends paging.
     */
    public int pageCount = 10;

    /**
     * 请求个人的卡片
     */
    private void requestMessage(int index) {
        // index 1 rebuilds the whole list, and higher values append the next page.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("firstNum", index);
        map.put("num", pageCount);
        map.put("lat", Const.LATITUDE);
        map.put("lng", Const.LONGITUDE);
        // Goes through requestGet, while the popup actions use request.
        requestGet("/App/Wish/userImageWishs", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject result) {
                if (result.get("errcode").getAsInt() == 1) {
                    JsonObject dataJson = result.get("data").getAsJsonObject();
                    // Gson parses data.list into beans, and each bean is wrapped in a WishItem for
                    // the adapter.
                    List<WishDetailsBean> list = mGson.fromJson(dataJson.get("list").getAsJsonArray(), new TypeToken<List<WishDetailsBean>>() {
                    }.getType());
                    // This local list shadows the field, so the field is reached through
                    // ListMyCardActivity.this.
                    List<WishItem> wishItemList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        wishItemList.add(new WishItem(list.get(i)));
                    }
                    // Page 1 clears the mirror and replaces the adapter data. Any other page
                    // appends.
                    if (index == 1) {
                        ListMyCardActivity.this.wishItemList.clear();
                        wishListAdapter.setNewData(wishItemList);
                    } else {
                        wishListAdapter.addData(wishItemList);
                    }

                    // Runs after the adapter update in both branches, so the mirror and the
                    // adapter hold the same rows in the same order.
                    ListMyCardActivity.this.wishItemList.addAll(wishItemList);
                    // Paging is armed only from a full first page. With pageCount 10, a first page
                    // of 10 cards attaches the callback. A first page of 3 attaches none and then
                    // hits loadMoreEnd below.
                    if (index == 1) {
                        if (pageCount <= list.size()) {
                            wishListAdapter.setOnLoadMoreListener(() -> {
                                pageIndex += 1;
                                requestMessage(pageIndex);
                            }, mineListRv);
                        }
                    }
                    // For example, a page returning 6 of 10 cards calls loadMoreEnd, and one
                    // returning 10 calls loadMoreComplete so the next scroll to the end asks for
                    // another page.
                    if (list.size() < pageCount) {
                        wishListAdapter.loadMoreEnd();
                    } else {
                        wishListAdapter.loadMoreComplete();
                    }
                    refreshLayout.finishRefresh(true);
                } else if (result.get("errcode").getAsInt() == -1) {
                    if (Constant.loginCount == 1) {
                        refreshLayout.finishRefresh(false);
                        startActivity(new Intent(ListMyCardActivity.this, LogInActivity.class));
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
                // Puts the load-more footer into its failed state.
                wishListAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("我的卡片");
        // Read here so every request made by this screen targets the same user.
        userId = getIntent().getIntExtra("userId",0);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new FalsifyFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads from page 1.
                initData();
            }
        });
        mineListRv = findViewById(R.id.mine_list_rv);
        mineListRv.setLayoutManager(new LinearLayoutManager(this));
        mineListRv.setAdapter(wishListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wishListAdapter != null) {
            // Calls the adapter's destroyTransferee after the base class has torn down the
            // activity.
            wishListAdapter.destroyTransferee();
        }
    }

    @Override
    public void initData() {
        // Resetting to page 1 before requesting makes a refresh rebuild the list rather than
        // append to it.
        pageIndex = 1;
        requestMessage(pageIndex);
    }

    @Override
    public void initPlay() {
    }

    @Override
    public void initListener() {
        wishListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the mirror to pass the card's wishId to the details screen.
                startActivity(new Intent(ListMyCardActivity.this,WishDetailsActivity.class)
                .putExtra("wishId",wishItemList.get(position).getBean().getWishId()));
            }
        });
        wishListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Compares the card's owner id with the current user's id from UserBean. Equal ids
                // open the delete/hide popup, and any other id opens the block/report popup.
                if (wishItemList.get(position).getBean().getUserId() == UserBean.getInstance().userId) {
                    popupDel(position);
                }else {
                    popup(position);
                }
            }
        });
    }


    /*举报或者屏蔽*/
    public void popup(int position) {
        // Bottom popup for another user's card. The position is captured when the popup opens, and
        // the block and report handlers reuse it.
        View popView = View.inflate(this, R.layout.popup_suggestions, null);
        TextView cancelBtn = popView.findViewById(R.id.cancel_btn);
        LinearLayout shieldBtn = popView.findViewById(R.id.shield_btn);
        LinearLayout complaintBtn = popView.findViewById(R.id.complaint_btn);
        TextView complaintPrompt = popView.findViewById(R.id.complaint_prompt);
        // A card whose isReport is 1 gets a different prompt. A successful report sets this flag,
        // so reopening the popup shows the change without a reload.
        if (wishItemList.get(position).getBean().getIsReport() == 1) {
            complaintPrompt.setText("已经举报该卡片");
        }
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
        // Dims the window to 0.6 alpha while the popup is up. The dismiss listener restores 1 on
        // every close path.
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

        //屏蔽
        shieldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // Blocks the card through /App/User/blackFW, with type 2 and the card's wishId
                // sent as classId.
                map.put("type", 2);
                map.put("classId", wishItemList.get(position).getBean().getWishId());
                request("/App/User/blackFW", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            // Only on success is the row dropped from both lists and the popup
                            // closed. On an error the popup stays open and errmsg is toasted.
                            wishItemList.remove(position);
                            wishListAdapter.remove(position);
                            myPopup.dismiss();
                        } else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
            }
        });

        //举报
        complaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // Reports the card by its wishId through /App/Wish/report.
                map.put("wishId", wishItemList.get(position).getBean().getWishId());
                request("/App/Wish/report", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            // Marks the cached bean as reported, which changes the prompt the next
                            // time popup opens for this row.
                            wishItemList.get(position).getBean().setIsReport(1);
                            showToast("举报成功");
                            myPopup.dismiss();
                        } else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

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


    /*删除或隐藏卡片*/
    public void popupDel(int position) {
        // Bottom popup for the current user's own card, offering delete and hide. It is set up and
        // dimmed in the same way as popup.
        View popView = View.inflate(this, R.layout.popup_delete_hide_wish, null);
        LinearLayout deleteBtn = popView.findViewById(R.id.delete_btn);
        LinearLayout hideBtn = popView.findViewById(R.id.hide_btn);
        TextView cancelBtn = popView.findViewById(R.id.cancel_btn);
        popView.setFocusable(true);
        popView.setFitsSystemWindows(true);
        PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(popView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        myPopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        // The window stays at 0.6 alpha until the dismiss listener below restores it.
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

        //删除
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // Deletes by the card's wishId through /App/Wish/del.
                map.put("wishId", wishItemList.get(position).getBean().getWishId());
                request("/App/Wish/del", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            // Removes the row at the same index from the mirror and the adapter,
                            // then sends the "refreshWishFragment" broadcast through
                            // sendBroadcast.
                            wishItemList.remove(position);
                            wishListAdapter.remove(position);
                            sendBroadcast(ListMyCardActivity.this, "refreshWishFragment");
                        } else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
                // Closes the popup as soon as the request is sent, before the server answers.
                myPopup.dismiss();
            }
        });

        //隐藏
        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // Hides by the card's wishId through /App/Wish/newHidden.
                map.put("wishId", wishItemList.get(position).getBean().getWishId());
                request("/App/Wish/newHidden", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            // On success the row stays in this list, and only the
                            // "refreshWishFragment" broadcast goes out.
                            sendBroadcast(ListMyCardActivity.this, "refreshWishFragment");
                        } else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
                // Closes the popup right after the request is sent, as the delete handler does.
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
