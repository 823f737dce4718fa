/*
 * Shows the wishes near one wish as a vertical list and lets the user act on each card. initView
 * reads the wish id and place name from the starting intent, and initData, which must run after
 * it, posts that id with the stored coordinates to the nearby-wishes endpoint and appends the
 * parsed cards to displayPositionList. The adapter then shows that same list as its data. Tapping
 * a card opens its details, while tapping a child view of a card opens popupDel for the user's own
 * card or popup for anyone else's. Both popups act on a card by its list index and dim the window
 * while open.
 */
package com.quavitix.yinqu.ui.wish;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class DisplayPositionActivity extends BaseActivity {

    /**
     * Filled from the "wishId" intent extra, falling back to 0, and sent as the "wishId" parameter
     * of the nearby-wishes request.
     */
    public int wishId = 0;
    public String addressName = "";

    /**
     * 心愿列表
     */
    public RecyclerView displayPositionRv;
    /**
     * Built at field initialisation so initView can attach it to the RecyclerView and initListener
     * can register its listeners before any data arrives.
     */
    public WishListAdapter displayPositionAdapter = new WishListAdapter(null, 0);
    /**
     * Backing list shared with the adapter once data loads; the index passed to popup and popupDel
     * is a position in this list.
     */
    public List<WishItem> displayPositionList = new ArrayList<>();

    @Override
    public Object getLayout() {
        return R.layout.activity_display_position;
    }


    @Override
    public void initData() {
        // The request asks for at most 10 wishes around the given wish, using the coordinates
        // currently held in Const.
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        params.put("limit", 10);
        params.put("lng", Const.LONGITUDE);
        params.put("lat", Const.LATITUDE);
        request("/App/Wish/nearWishs", params, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject json) {
                // errcode 1 means success, and the "data" array is parsed by Gson into
                // WishDetailsBean objects through a TypeToken so the generic list type survives.
                if (json.get("errcode").getAsInt() == 1) {
                    List<WishDetailsBean> wList = mGson.fromJson(json.get("data").getAsJsonArray(), new TypeToken<List<WishDetailsBean>>() {
                    }.getType());
                    List<WishItem> itemList = new ArrayList<>();
                    // Each bean is wrapped in a WishItem, the type the adapter holds, so later
                    // reads go through getBean().
                    for (int i = 0; i < wList.size(); i++) {
                        itemList.add(new WishItem(wList.get(i)));
                    }
                    // Results are appended rather than replacing the list, so any earlier contents
                    // stay in front of them.
                    displayPositionList.addAll(itemList);
                    // The adapter is given this list itself, so a removal through the adapter
                    // also leaves this list.
                    displayPositionAdapter.setNewData(displayPositionList);
                } else if (json.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    // The login screen opens only when errcode is -1 and Constant.loginCount
                    // equals 1; an errcode of -1 with any other count falls through to the toast.
                    startActivity(new Intent(DisplayPositionActivity.this, LogInActivity.class));
                } else {
                    showToast(json.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject json) {

            }
        });
    }


    @Override
    public void initListener() {
        displayPositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The wish id is read from the adapter's data at the clicked position, which is
                // the same list object as displayPositionList.
                startActivity(new Intent(DisplayPositionActivity.this, WishDetailsActivity.class).putExtra("wishId", displayPositionAdapter.getData().get(position).getBean().getWishId()));
            }
        });
        displayPositionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A card whose userId matches the logged-in user's id gets the delete/hide popup;
                // every other card gets the block/report popup.
                if (displayPositionAdapter.getData().get(position).getBean().getUserId() == UserBean.getInstance().userId) {
                    popupDel(position);
                } else {
                    popup(position);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        wishId = intent.getIntExtra("wishId", 0);
        // getStringExtra returns null when the extra is absent, and that value is passed straight
        // to setTitle.
        addressName = intent.getStringExtra("addressName");
        setTitle(addressName);

        displayPositionRv = findViewById(R.id.display_position_list_rv);
        // A LinearLayoutManager with no orientation argument lays the cards out vertically.
        displayPositionRv.setLayoutManager(new LinearLayoutManager(this));
        displayPositionRv.setAdapter(displayPositionAdapter);
    }


    @Override
    public void initPlay() {

    }

    /**
     * 他人心愿卡片的屏蔽/举报弹出窗口
     *
     * @param index 卡片在列表中的位置
     */
    public void popup(final int index) {
        View popupView = View.inflate(this, R.layout.popup_suggestions, null);
        TextView cancelBtn = popupView.findViewById(R.id.cancel_btn);
        LinearLayout shieldBtn = popupView.findViewById(R.id.shield_btn);
        LinearLayout complaintBtn = popupView.findViewById(R.id.complaint_btn);
        TextView complaintPrompt = popupView.findViewById(R.id.complaint_prompt);
        // If the card has already been reported, the prompt changes to a notice saying so;
        // otherwise the layout's own text stays.
        if (displayPositionList.get(index).getBean().getIsReport() == 1) {
            complaintPrompt.setText("已经举报该卡片");
        }

        popupView.setFocusable(true);
        popupView.setFitsSystemWindows(true);

        final PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(popupView);
        // The popup spans the full screen width, wraps its content's height and is anchored at the
        // bottom of the screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        myPopup.setOutsideTouchable(true);
        //设置动画
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        //显示PopupWindow
        myPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        final WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The activity window is dimmed to 60% opacity after the popup is shown; the dismiss
        // listener below restores it to full opacity.
        wl.alpha = 0.6f;
        getWindow().setAttributes(wl);

        // Every way of closing the popup passes through this listener, including the buttons and
        // an outside touch, so the dimming is always undone.
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });

        shieldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // The block request sends type 2 with the card's wish id as classId.
                params.put("type", 2);
                // index was captured when the popup opened and is read again only at click time,
                // so it must still point at the same card then.
                params.put("classId", displayPositionList.get(index).getBean().getWishId());
                request("/App/User/blackFW", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            // On success the card leaves the list, then the popup closes; on
                            // failure the popup stays open and errmsg is shown.
                            displayPositionAdapter.remove(index);
                            myPopup.dismiss();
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
        complaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // The report request sends only the card's wish id.
                params.put("wishId", displayPositionList.get(index).getBean().getWishId());
                request("/App/Wish/report", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            // Marking the local bean as reported means that the next popup for
                            // this card shows the already-reported prompt without a reload.
                            displayPositionList.get(index).getBean().setIsReport(1);
                            showToast("举报成功");
                            myPopup.dismiss();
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
                myPopup.dismiss();
            }
        });
    }

    /**
     * 自己心愿卡片的删除/隐藏弹出窗口
     *
     * @param index 卡片在列表中的位置
     */
    public void popupDel(final int index) {
        // Popup for the user's own card; its window setup and dimming work the same way as in
        // popup.
        View popupView = View.inflate(this, R.layout.popup_delete_hide_wish, null);
        LinearLayout deleteBtn = popupView.findViewById(R.id.delete_btn);
        LinearLayout hideBtn = popupView.findViewById(R.id.hide_btn);
        TextView cancelBtn = popupView.findViewById(R.id.cancel_btn);
        TextView hideTitle = popupView.findViewById(R.id.hide_title);
        // The prompt text in this layout uses the view id complaint_prompt.
        TextView hidePrompt = popupView.findViewById(R.id.complaint_prompt);
        // A card whose toDel flag is 1 gets an un-hide label and prompt, and any other value
        // restores the default hide texts from resources.
        if (displayPositionList.get(index).getBean().getToDel() == 1) {
            hideTitle.setText("取消隐藏");
            hidePrompt.setText("取消后，恢复卡片可见");
        } else {
            hideTitle.setText(getResources().getString(R.string.hide));
            hidePrompt.setText(getResources().getString(R.string.hide_prompt));
        }

        popupView.setFocusable(true);
        popupView.setFitsSystemWindows(true);

        final PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(popupView);
        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        myPopup.setOutsideTouchable(true);
        //设置动画
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        //显示PopupWindow
        myPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        final WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.6f;
        getWindow().setAttributes(wl);

        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // The delete request sends only the card's wish id.
                params.put("wishId", displayPositionList.get(index).getBean().getWishId());
                request("/App/Wish/del", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            // On success the card at index is removed through the adapter, which
                            // also drops it from displayPositionList.
                            displayPositionAdapter.remove(index);
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
                // Unlike popup, this dismisses right after sending the request, so any error toast
                // appears after the popup has already closed.
                myPopup.dismiss();
            }
        });

        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("wishId", displayPositionList.get(index).getBean().getWishId());
                // The same newHidden request is sent whether the label reads hide or un-hide.
                request("/App/Wish/newHidden", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            // On success the card leaves the list in both the hide and un-hide
                            // cases.
                            displayPositionAdapter.remove(index);
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
                myPopup.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPopup.dismiss();
            }
        });
    }

}
