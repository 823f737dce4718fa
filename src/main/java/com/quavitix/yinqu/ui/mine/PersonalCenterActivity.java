/*
 * Shows a user's profile page, either the signed-in user's own or another user's, depending on
 * whether the intent's userId matches the stored signed-in id. initView switches between the two
 * sets of layout sections and sets up a three-column grid of posts inside a NestedScrollView.
 * initData loads the profile from /App/User/find and the first page of posts from
 * /App/Release/userList. Scrolling the outer view turns each scroll step into a signed pixel
 * delta, which shrinks or grows the avatar, the name text and the info line between fixed bounds.
 * Click handlers open chat or the avatar viewer, follow the user, or open a block popup, and
 * following or returning from a post detail with result 101 reloads the data.
 */
package com.quavitix.yinqu.ui.mine;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.MineMovingAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.bean.OtherUserBean;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.find.FindDetailsActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.news.ChatActivity;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.gson.JsonObject;
import com.vansz.glideimageloader.GlideImageLoader;
import com.bumptech.glide.Glide;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.google.gson.reflect.TypeToken;

public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.user_avatar)
    public ImageView userAvatar;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.user_information)
    public TextView userInformation;
    @BindView(R.id.block_users_btn)
    public ImageView blockUsersBtn;
    @BindView(R.id.mine_personal_ll)
    public LinearLayout minePersonalLl;
    @BindView(R.id.wish_list_num)
    public TextView wishListNum;

    @BindView(R.id.mine_top)
    public LinearLayout mineTop;
    @BindView(R.id.my_name)
    public TextView myName;
    @BindView(R.id.my_information)
    public TextView myInformation;

    @BindView(R.id.my_attention_num1)
    public TextView myAttentionNum1;
    @BindView(R.id.my_attention_num2)
    public TextView myAttentionNum2;
    @BindView(R.id.followed_me_num1)
    public TextView followedMeNum1;
    @BindView(R.id.followed_me_num2)
    public TextView followedMeNum2;
    @BindView(R.id.other_personal_ll)
    public LinearLayout otherPersonalLl;
    @BindView(R.id.other_info_ll)
    public LinearLayout otherInfoLl;
    @BindView(R.id.mine_personal_center)
    public ConstraintLayout myPersonalCenter;

    @BindView(R.id.mine_nsv)
    public NestedScrollView mineNsv;

    @BindView(R.id.follow_btn)
    public TextView followBtn;
    @BindView(R.id.header_view)
    public FalsifyHeader headerView;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mine_rv)
    public RecyclerView mineRv;
    /**
     * Next page number sent as firstNum; setFindData resets it to 1 and the load-more listener
     * advances it.
     */
    public int pageIndex = 1;
    /**
     * Page size sent as num; a page that returns fewer items than this marks the end of the list.
     */
    public int pageCount = 10;

    /**
     * Starts with no data; requestMessage gives it imageList through setNewData after each page
     * arrives.
     */
    public MineMovingAdapter movingAdapter = new MineMovingAdapter(null);
    /**
     * Holds every page loaded since the last page-1 request; item clicks read it by adapter
     * position, so it must stay in step with the adapter's data.
     */
    public List<FindListBean> imageList = new ArrayList<>();

    /**
     * Created on an avatar tap that has an image URL, and destroyed in onDestroy.
     */
    public Transferee transferee;

    /**
     * Profile of the shown user parsed from /App/User/find; replaced each time setData succeeds.
     */
    public OtherUserBean otherUserBean;

    /**
     * Read from the "userId" intent extra, 0 when absent; it is the key for the profile, post,
     * follow and block requests.
     */
    public int userId;

    @Override
    public Object getLayout() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initData() {
        // The two requests run independently, and each updates its own views whenever its response
        // arrives.
        setData();
        setFindData();
    }

    @Override
    public void initListener() {
        movingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the post detail with request code 100; onActivityResult reloads the posts
                // if that screen returns 101.
                startActivityForResult(new Intent(PersonalCenterActivity.this, FindDetailsActivity.class).putExtra("id", imageList.get(position).getId())
                        .putExtra("avatarClick", false), 100);
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the header
        // does not react to scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mineNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The delta stays 0 unless a rule below sets it. Upward scrolling counts only
                    // near the top, where scrollY is at most minHeight plus 10dp, and gives a
                    // negative delta that grows the header back. Any downward scroll gives a
                    // positive delta that shrinks it. For example, going from scrollY 120 to 100
                    // gives -20 only if 100 is within that limit, otherwise 0.
                    int scroll = 0;
                    if (scrollY < oldScrollY && scrollY<=minHeight+DisplayUtils.dp2px(PersonalCenterActivity.this,10)){
                        scroll = scrollY - oldScrollY;
                    }
                    if (scrollY>oldScrollY){
                        scroll = scrollY - oldScrollY;
                    }
                    setHW(scroll);
                    setSize(scroll);
                    // The info line's fade only changes while scrollY is under 30 px; past that,
                    // its alpha stays where it was left.
                    if (scrollY<30){
                        setAlpha(scroll);
                    }
                }
            });
        }

    }

    public float startY = 0;
    public float lastY = 0;
    public int currentHeight = 0;


    public static int originalHeight;
    public static int minHeight;

    /**
     * Clamps the square avatar side to the range minHeight to originalHeight, both stored by
     * initView. At the lower bound it also gives the header a 10dp shadow.
     */
    public void checkHeight() {
        ViewGroup.LayoutParams layoutParams = userAvatar.getLayoutParams();
        if (layoutParams.height > originalHeight) {
            layoutParams.height = originalHeight;
            layoutParams.width = originalHeight;
            userAvatar.setLayoutParams(layoutParams);
            userAvatar.requestLayout();
        }
        if (layoutParams.height < minHeight) {
            layoutParams.height = minHeight;
            layoutParams.width = minHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                //设置阴影大小
                mineTop.setElevation(DisplayUtils.dp2px(this, 10));
            }

            userAvatar.setLayoutParams(layoutParams);
            userAvatar.requestLayout();
        }
    }



    /**
     * Shrinks the avatar by scroll px per side, starting from its current measured size rather than
     * a stored value, so each scroll event compounds on the last. For example, a 200px avatar with
     * deltas 20 and 20 gives 180, then 160.
     */
    public void setHW(int scroll) {
        ViewGroup.LayoutParams layoutParams = userAvatar.getLayoutParams();
            layoutParams.width = userAvatar.getWidth() - scroll;
            layoutParams.height = userAvatar.getHeight() - scroll;

        userAvatar.setLayoutParams(layoutParams);
        // The clamp must run before the elevation test below, so that the height compared with
        // minHeight is the clamped one.
        checkHeight();

        //设置阴影大小
        if (layoutParams.height == minHeight){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                //设置阴影大小
                mineTop.setElevation(DisplayUtils.dp2px(this, 10));
            }

        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                //设置阴影大小
                mineTop.setElevation(DisplayUtils.dp2px(this, 0));

            }
        }
        userAvatar.requestLayout();
    }

    /**
     * Opacity of the info line, kept across scroll events and held between 0 and 1.
     */
    public float alpha = 1;
    public void setAlpha(int scroll) {
        // Each pixel of delta moves alpha by 0.035, so a 10 px downward step takes 1.0 to 0.65 and
        // about 29 px fades it fully; negative deltas fade it back in.
        alpha = alpha-scroll*0.035f;
        if (alpha>1){
            alpha=1;
        }

        if (alpha<0){
            alpha=0;
        }
        LogI("alpha",alpha+"");

        myInformation.setAlpha(alpha);
        // Below 0.2 the view is set GONE, which removes it from the layout instead of leaving it
        // merely transparent.
        if (alpha<0.2){
            myInformation.setVisibility(View.GONE);
        }else {
            myInformation.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Current name text size in sp, kept across scroll events between 16 and 25.
     */
    public float size = 25;
    public void setSize(int scroll) {


        // 0.3 sp per pixel: a 10 px downward step goes from 25 to 22, and 30 px reaches the floor
        // of 16.
        size = size - scroll*0.3f;
        if (size>25){
            size = 25;
        }

        if (size<16){
            size = 16;
        }
        // Both name views get the same size because initView makes only one of them visible for
        // each profile type.
        userName.setTextSize(size);
        myName.setTextSize(size);
    }


    @Override
    public void initView(Bundle mSavedInstanceState) {
        setBackLister();
        userId = getIntent().getIntExtra("userId",0);
        // Own-profile mode hides the block button and the other-user sections and shows the own
        // sections; the other branch does the reverse.
        if (UserBean.getInstance().userId == userId) {
            blockUsersBtn.setVisibility(View.GONE);
            myPersonalCenter.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            otherInfoLl.setVisibility(View.GONE);
            minePersonalLl.setVisibility(View.VISIBLE);
            otherPersonalLl.setVisibility(View.GONE);
            movingAdapter.setShow(true);
        } else {
            blockUsersBtn.setVisibility(View.VISIBLE);
            myPersonalCenter.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            otherInfoLl.setVisibility(View.VISIBLE);
            minePersonalLl.setVisibility(View.GONE);
            otherPersonalLl.setVisibility(View.VISIBLE);
            movingAdapter.setShow(false);
        }

        mineRv = findViewById(R.id.mine_rv);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            // 由外层 NestedScrollView 负责滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mineRv.setLayoutManager(layoutManager);

        mineRv.addItemDecoration( new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item's column is its adapter position mod 3. The outer columns get 0 on the
                // outer edge and 12 on the inner edge, and the middle column gets 6 on each side.
                // Every cell therefore loses 12 px across, and the three columns stay equal in
                // width. Each cell also gets 2 px above and 14 px below.
                if (parent.getChildLayoutPosition(view) % 3 == 0) {

                    outRect.set(0, 2, 12, 14);

                } else if (parent.getChildLayoutPosition(view) % 3 == 1) {

                    outRect.set(6, 2, 6, 14);

                } else {

                    outRect.set(12, 2, 0, 14);

                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
        mineRv.setAdapter(movingAdapter);

        // Stores the avatar's layout height as the largest size and 35dp as the smallest, in
        // static fields that checkHeight and the scroll listener read.
        originalHeight = userAvatar.getLayoutParams().height;
        minHeight = DisplayUtils.dp2px(this, 35);

    }

    public void setFindData() {
        // Restarts paging from the first page; it runs at startup and again when a detail screen
        // reports a change.
        pageIndex = 1;
        requestMessage(pageIndex);
    }

    public void setData() {
        // Fetches the shown user's profile and fills the views for both profile types, whichever
        // of them is visible.
        Map<String, Object> map = new HashMap<>();

        map.put("userId", userId);

        request("/App/User/find", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject response) {
                // An errcode of 1 is success. An errcode of -1 while Constant.loginCount is 1
                // opens the login screen. Anything else shows errmsg in a toast.
                if (response.get("errcode").getAsInt() == 1) {
                    // otherUserBean stays null until this succeeds. The avatar and chat click handlers
                    // read it, so they do nothing until this response has arrived.
                    otherUserBean = mGson.fromJson((response.get("data").getAsJsonObject()), new TypeToken<OtherUserBean>() {
                    }.getType());
                    userName.setText(otherUserBean.getNickname());
                    myName.setText(otherUserBean.getNickname());

                    if (otherUserBean.getHeadimg() != null && !otherUserBean.getHeadimg().isEmpty()){
                        Glide.with(PersonalCenterActivity.this).load(otherUserBean.getHeadimg()).placeholder(R.mipmap.user_default_avatar).into(userAvatar);
                    } else {
                        Glide.with(PersonalCenterActivity.this).load(R.mipmap.user_default_avatar).into(userAvatar);
                    }

                    String info;
                    // The info line is "city/gender/age" when the signed-in user's stored city is
                    // non-empty, and "gender/age" otherwise; gender 1 shows 男 and any other value
                    // shows 女.
                    if (UserBean.getInstance().city != null && !UserBean.getInstance().city.isEmpty()) {
                        info = otherUserBean.getCity() + "/" + (otherUserBean.getGender() == 1 ? "男" : "女") + "/" + otherUserBean.getAge();
                    } else {
                        info = (otherUserBean.getGender() == 1 ? "男" : "女") + "/" + otherUserBean.getAge();
                    }

                    myInformation.setText(info);
                    userInformation.setText(info);

                    // The follow button's style follows isCollect: white text on a filled
                    // background when already followed, accent text on a light background
                    // otherwise.
                    if (otherUserBean.isCollect()) {
                        followBtn.setText("已关注");
                        followBtn.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                        followBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_10_ea9780));
                    } else {
                        followBtn.setText("关注");
                        followBtn.setTextColor(getResources().getColor(R.color.color_EA9780));
                        followBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_10_f4f6fb));
                    }

                    // Your own profile writes the counts into the *Num1 views; another user's
                    // profile fills the *Num2 views and the wish-list count. Each number gets a
                    // trailing space.
                    if (otherUserBean.getUserId() == UserBean.getInstance().userId) {
                        myAttentionNum1.setText(otherUserBean.getMyFocus() + " ");
                        followedMeNum1.setText(otherUserBean.getMyFans() + " ");
                    } else {
                        wishListNum.setText(otherUserBean.getImageCardsNum() + " ");
                        myAttentionNum2.setText(otherUserBean.getMyFocus() + " ");
                        followedMeNum2.setText(otherUserBean.getMyFans() + " ");

                    }

                } else if (response.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    startActivity(new Intent(PersonalCenterActivity.this, LogInActivity.class));
                } else {
                    showToast(response.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject response) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code from a post click, and 101 is the result the detail screen
        // returns to ask for a refresh.
        if (requestCode == 100 && resultCode == 101) {
            setFindData();
        }
    }

    /**
     * Requests one page of posts for userId with the stored coordinates; firstNum carries the page
     * number and num the page size.
     */
    private void requestMessage(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        map.put("firstNum", index);
        map.put("num", pageCount);


        request("/App/Release/userList", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject response) {
                if (response.get("errcode").getAsInt() == 1) {

                    JsonObject data = response.get("data").getAsJsonObject();
                    List<FindListBean> list = mGson.fromJson(data.get("list").getAsJsonArray(), new TypeToken<List<FindListBean>>() {
                    }.getType());
                    // Page 1 replaces the list, and later pages append to it.
                    if (index == 1) {
                        imageList.clear();
                    }
                    // The load-more listener is attached only when the first page comes back full;
                    // if page 1 holds fewer than pageCount items, there is nothing more to load.
                    if (index == 1 && pageCount <= list.size()) {
                        // pageIndex is pre-incremented before the request and stepped back on
                        // failure, so a failed page is asked for again.
                        movingAdapter.setOnLoadMoreListener(() -> requestMessage(++pageIndex), mineRv);
                    }

                    imageList.addAll(list);
                    movingAdapter.setNewData(imageList);

                    // With pageCount 10, a page of 7 items ends paging; exactly 10 leaves
                    // load-more open, and a later short or empty page ends it.
                    if (list.size() < pageCount) {
                        movingAdapter.loadMoreEnd();
                    } else {
                        movingAdapter.loadMoreComplete();
                    }
                } else {
                    showToast(response.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject response) {
                // Only pages after the first step pageIndex back; a failed first page leaves it at
                // 1.
                if (index > 1) {
                    pageIndex = index - 1;
                }
                movingAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The viewer exists only if the avatar was tapped while it had an image.
        if (transferee != null) {
            transferee.destroy();
        }
    }

    @OnClick({R.id.follow_btn, R.id.wish_list_btn, R.id.chat_btn, R.id.block_users_btn, R.id.user_avatar, R.id.mine_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_top:
                // Opens the profile settings screen with the otherUser flag and the shown userId.
                startActivity(new Intent(PersonalCenterActivity.this, SetUpPersonalInformationActivity.class)
                        .putExtra("otherUser", true)
                        .putExtra("userId", userId));
                break;

            case R.id.block_users_btn:
                popup();
                break;
            case R.id.user_avatar:

                // The viewer opens only once the profile has loaded and has a non-empty image URL.
                if (otherUserBean == null || otherUserBean.getHeadimg()==null||otherUserBean.getHeadimg().isEmpty()){
                    return;
                }

                transferee = Transferee.getDefault(this);

                // Shows a full-screen viewer bound to the avatar view, with the default avatar
                // used when the image is missing or fails to load. A long press offers a dialog to
                // save the image URL.
                transferee.apply(TransferConfig.build()
                        .setMissPlaceHolder(R.mipmap.user_default_avatar)
                        .setErrorPlaceHolder(R.mipmap.user_default_avatar)
                        .setImageLoader(GlideImageLoader.with(getApplicationContext()))
                        .setOnLongClickListener(new Transferee.OnTransfereeLongClickListener() {
                            @Override
                            public void onLongClick(ImageView view, String url, int position) {
                                DialogUtils.saveImageDialog(PersonalCenterActivity.this, url);
                            }
                        })
                        .bindImageView(userAvatar, otherUserBean.getHeadimg())
                ).show();

                break;

            case R.id.chat_btn:
                if (otherUserBean == null) {
                    return;
                }
                // The chat screen is opened with the profile's username, passed under the "userId"
                // extra.
                startActivity(new Intent(this, ChatActivity.class).putExtra("userId", otherUserBean.getUsername()));

                break;

            case R.id.follow_btn:
                // Sends a collect request for the shown user. On success it fetches the signed-in
                // user, saves them locally, broadcasts a refresh and sets result 101. setData runs
                // right after that fetch is issued, so the follow button and counts reload without
                // waiting for it.
                Map<String, Object> map = new HashMap<>();

                map.put("userId", userId);
                request("/App/User/collect", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject response) {
                        if (response.get("errcode").getAsInt() == 1) {
                            HashMap<String, Object> map = new HashMap<>();
                            request("/App/User/get", map, new OnDZHttpListener() {
                                @Override
                                public void onSucceed(JsonObject response) {
                                    UserBean.getInstance().setUserLogin(response.get("data").getAsJsonObject());
                                    UserBean.getInstance().saveToLocal(PersonalCenterActivity.this);
                                    sendBroadcast(PersonalCenterActivity.this, "refreshMineFragment");
                                    Intent intent = getIntent();
                                    // 101 is the same result code that this activity's own
                                    // onActivityResult treats as a request to refresh.
                                    setResult(101, intent);
                                }

                                @Override
                                public void onFailed(JsonObject response) {

                                }
                            });
                            setData();
                        }
                    }

                    @Override
                    public void onFailed(JsonObject response) {

                    }
                });
                break;

            case R.id.wish_list_btn:
                startActivity(new Intent(this, ListMyCardActivity.class).putExtra("userId", userId));
                break;


        }
    }

    /**
     * A full-width bottom popup with block, report and cancel; the window is dimmed to 0.6 while
     * it shows.
     */
    public void popup() {
        View view = View.inflate(this, R.layout.popup_suggestions_personal_center, null);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        LinearLayout shield_btn = view.findViewById(R.id.shield_btn);
        LinearLayout complaint_btn = view.findViewById(R.id.complaint_btn);

        view.setFocusable(true);
        view.setFitsSystemWindows(true);

        PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(view);

        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        // The dismiss listener runs however the popup closes, including outside taps, so the
        // window alpha returns to 1 in every case.
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        shield_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking goes through a second confirmation popup, which opens after this one is
                // dismissed.
                myPopup.dismiss();
                popupConfirm();
            }
        });

        complaint_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopup.dismiss();
                showToast("举报成功");
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopup.dismiss();

            }
        });

    }

    /**
     * A confirmation popup set up and dimmed like popup(); confirming sends the block request for
     * the shown user.
     */
    public void popupConfirm() {
        View view = View.inflate(this, R.layout.popup_confirm_prompt, null);
        TextView confirm_btn = view.findViewById(R.id.confirm_btn);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView prompt_content = view.findViewById(R.id.prompt_content);
        prompt_content.setText("屏蔽之后，将不再看到该用户的发布信息");
        view.setFocusable(true);
        view.setFitsSystemWindows(true);

        PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(view);

        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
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

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> map = new HashMap<>();
                // The blocked user is sent as toUserId, the same id that the profile requests use.
                map.put("toUserId", userId);

                request("/App/User/black", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject response) {
                        // On success the block button is disabled, so it cannot be used again from
                        // this screen, and the wish and find fragments are told to refresh.
                        if (response.get("errcode").getAsInt() == 1) {
                            blockUsersBtn.setEnabled(false);
                            sendBroadcast(PersonalCenterActivity.this, "refreshWishFragment");
                            sendBroadcast(PersonalCenterActivity.this, "refreshFindFragment");
                        }
                    }

                    @Override
                    public void onFailed(JsonObject response) {

                    }
                });

                // The popup closes as soon as the request is sent, without waiting for the
                // response.
                myPopup.dismiss();

            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopup.dismiss();

            }
        });

    }
}
