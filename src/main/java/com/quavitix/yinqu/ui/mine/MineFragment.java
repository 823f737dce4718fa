/*
 * Shows the signed-in user's profile screen. setData fills the header from the UserBean singleton,
 * and the user's own posts fill a three-column grid paged from /App/Release/userList. initView
 * sets up the refresh header, two local broadcast receivers, the grid and a prompt banner, then
 * attaches listeners. initData fills the header and loads page 1. Pull-to-refresh and one receiver
 * reload page 1, and the adapter's load-more listener asks for later pages. A scroll listener
 * shrinks the avatar, name and info line as the page scrolls, using the avatar bounds held in
 * originalHeight and minHeight.
 */
package com.quavitix.yinqu.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.MineMovingAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.find.FindDetailsActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;
import com.vansz.glideimageloader.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hitomi.tilibrary.transfer.Transferee;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;

public class MineFragment extends BaseFragment {

    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.user_avatar)
    public ImageView userAvatar;
    @BindView(R.id.user_information)
    public TextView userInformation;
    @BindView(R.id.my_attention_num)
    public TextView myAttentionNum;
    @BindView(R.id.followed_me_num)
    public TextView followedMeNum;
    /**
     * These two have no binding annotation; initView looks them up with findViewById, so they are
     * null until it runs.
     */
    public RecyclerView mineRv;
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.mine_nsv)
    public NestedScrollView mineNsv;
    @BindView(R.id.mine_top_title)
    public ConstraintLayout mineTopTitle;

    /**
     * The adapter starts with no data and gets imageList on the first successful page-1 response.
     * onItemClick reads imageList at the adapter position, so the list and the adapter must keep
     * the same order.
     */
    public MineMovingAdapter movingAdapter = new MineMovingAdapter(null);
    public List<FindListBean> imageList = new ArrayList<>();
    /**
     * pageIndex is the page number sent as firstNum. setFindData resets it to 1 and load-more
     * pre-increments it. pageCount is the page size sent as num, and also the limit that decides
     * whether more pages exist.
     */
    public int pageIndex = 1;
    public int pageCount = 6;
    public Transferee transferee;

    /**
     * Avatar bounds in pixels, static so every instance shares them: originalHeight is the
     * avatar's layout height read in initView, and minHeight is 35dp. checkHeight clamps the
     * avatar between them.
     */
    public static int originalHeight;
    public static int minHeight;
    /**
     * Running opacity of the info line, kept in 0..1, and text size of the name, kept in 16..25;
     * both are moved by scroll deltas.
     */
    public float alpha = 1.0f;
    public float size = 25;
    public XBanner promptBanner;
    /**
     * Holds drawable resource ids, not URLs; bannerInfoList wraps each id as an item for XBanner.
     */
    public List<Integer> bannerImages = new ArrayList<>();
    public List<BaseBannerInfo> bannerInfoList = new ArrayList<>();
    /**
     * Loop counter of the banner loop in initView; each banner item keeps its own index.
     */
    public int i;
    /**
     * Kept in fields so onDestroyView can unregister the same instances it registered.
     */
    public LocalReceiver localReceiver;
    public FindLocalReceiver findLocalReceiver;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.set_up_btn, R.id.my_attention_btn, R.id.followed_me_btn, R.id.mine_wish_list_btn, R.id.mine_help_wish_list_btn, R.id.mine_fulfill_btn, R.id.user_avatar, R.id.mine_top_title, R.id.mine_label_btn})
    public void onViewClicked(View view) {
        // Settings, my-attention and followed-me open with request code 100, so onActivityResult
        // can refresh the header when they return result 101. The other screens open without
        // waiting for a result.
        switch (view.getId()) {
            case R.id.set_up_btn:
                startActivityForResult(new Intent(getActivity(), SetUpActivity.class), 100);
                break;
            case R.id.my_attention_btn:
                startActivityForResult(new Intent(getActivity(), MyAttentionActivity.class), 100);
                break;
            case R.id.followed_me_btn:
                startActivityForResult(new Intent(getActivity(), FollowedMeActivity.class), 100);
                break;
            case R.id.mine_wish_list_btn:
                startActivity(new Intent(getActivity(), ListWishActivity.class));
                break;
            case R.id.mine_help_wish_list_btn:
                startActivity(new Intent(getActivity(), ListHelpWishActivity.class));
                break;
            case R.id.mine_fulfill_btn:
                startActivity(new Intent(getActivity(), ListFulfillActivity.class));
                break;
            case R.id.mine_label_btn:
                startActivity(new Intent(getActivity(), LabelActivity.class));
                break;
            case R.id.user_avatar:
                // The full-screen viewer opens only when headimg is a non-empty URL. A long press
                // in the viewer offers to save the image.
                if (UserBean.getInstance().headimg != null && !UserBean.getInstance().headimg.isEmpty()) {
                    // Stored in a field so onDestroy can destroy the last viewer created; each
                    // click fetches a new one.
                    transferee = Transferee.getDefault(getActivity());
                    TransferConfig.Builder builder = TransferConfig.build();
                    builder.setMissPlaceHolder(R.mipmap.user_default_avatar);
                    builder.setErrorPlaceHolder(R.mipmap.user_default_avatar);
                    builder.setImageLoader(GlideImageLoader.with(getActivity().getApplicationContext()));
                    builder.setOnLongClickListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, String url, int position) {
                            DialogUtils.saveImageDialog(getActivity(), url);
                        }
                    });
                    transferee.apply(builder.bindImageView(userAvatar, UserBean.getInstance().headimg)).show();
                }
                break;
            case R.id.mine_top_title:
                // Passes the current userId with otherUser set to false.
                startActivity(new Intent(getActivity(), SetUpPersonalInformationActivity.class)
                        .putExtra("userId", UserBean.getInstance().userId)
                        .putExtra("otherUser", false));
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void initView(View view) {
        // The refresh layout must exist before initListener, which attaches its refresh listener.
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity()); // 获取实例
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshMineFragment");
        localReceiver = new LocalReceiver();

        IntentFilter findIntentFilter = new IntentFilter();
        findIntentFilter.addAction("refreshMineFindFragment");
        findLocalReceiver = new FindLocalReceiver();

        // Both receivers are created here and registered with the local broadcast manager, not a
        // global one. onDestroyView unregisters them, so a destroyed view takes no broadcast.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter); // 注册本地广播监听器
        localBroadcastManager.registerReceiver(findLocalReceiver, findIntentFilter); // 注册本地广播监听器
        mineRv = view.findViewById(R.id.mine_rv);

        // Three columns with vertical scrolling turned off, so the outer NestedScrollView does all
        // the scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mineRv.setLayoutManager(gridLayoutManager);
        mineRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Pixel offsets by column. The left column gets 0 left and 12 right, the middle 6
                // and 6, the right 12 and 0; every cell gets 2 top and 14 bottom. Each gap between
                // neighbours is therefore 18. Example: position 4 gives 4 % 3 = 1, the middle
                // column.
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.set(0, 2, 12, 14);
                } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
                    outRect.set(6, 2, 6, 14);
                } else {
                    outRect.set(12, 2, 0, 14);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
        mineRv.setAdapter(movingAdapter);
        // Read before any scroll, so it holds the layout's starting height; setHW later treats it
        // as the upper bound.
        originalHeight = userAvatar.getLayoutParams().height;
        minHeight = DisplayUtils.dp2px(getActivity(), 35);

        promptBanner = view.findViewById(R.id.prompt_banner);
        // Clearing first stops the lists from gaining duplicate items if initView runs again on
        // the same fragment instance.
        bannerImages.clear();
        bannerInfoList.clear();
        bannerImages.add(R.mipmap.prompt_banner_image_1);
        bannerImages.add(R.mipmap.prompt_banner_image_2);


        // Only the first banner image is measured, and its aspect ratio sizes the whole banner.
        // loadBanner fits each image to that box with centerCrop.
        Glide.with(getActivity()).asBitmap().load(bannerImages.get(0)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                float width = resource.getWidth();//getWidth()、getHeight()来获取图片的宽、高
                float height = resource.getHeight();
                LogI("wwwwwwwwwww:" + width + ":" + height);
                // Banner width is the screen width minus 30dp.
                float bannerWidth = getActivity().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(getActivity(), 30);

                ViewGroup.LayoutParams layoutParams = promptBanner.getLayoutParams();

                layoutParams.width = (int) bannerWidth;
                // Height keeps the image ratio at the banner width, plus 28dp. Example: a 1000x400
                // bitmap with bannerWidth = 1050 gives 420 + 28dp.
                layoutParams.height = (int) (height * bannerWidth / width + DisplayUtils.dp2px(getActivity(), 28));
                LogI("wwwwwwww" + layoutParams.width + ":" + layoutParams.height);
                promptBanner.setLayoutParams(layoutParams);
            }
        });

        for (i = 0; i < bannerImages.size(); i++) {
            final int index = i;
            bannerInfoList.add(new BaseBannerInfo() {
                @Override
                public Object getXBannerUrl() {

                    return bannerImages.get(index);
                }

                @Override
                public String getXBannerTitle() {
                    return null;
                }
            });
        }
        // Each banner page inflates item_banner. loadBanner fills its find_iv from bannerImages at
        // the page position, skipping the memory cache.
        promptBanner.setBannerData(R.layout.item_banner, bannerInfoList);
        promptBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                ImageView imageView = view.findViewById(R.id.find_iv);
                Glide.with(getActivity())
                        .load(bannerImages.get(position))
                        .placeholder(R.mipmap.loading_failed_picture)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(imageView);
            }
        });

        initListener();
    }

    @Override
    public void initData() {
        setData();
        setFindData();
    }

    public void initListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setFindData();
            }
        });

        movingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Sets thumbsup to 0 on the tapped item and redraws only that cell, then opens the
                // details screen with isMine true and the post id.
                imageList.get(position).setThumbsup(0);
                movingAdapter.notifyItemChanged(position);
                startActivity(new Intent(getActivity(), FindDetailsActivity.class)
                        .putExtra("isMine", true)
                        .putExtra("avatarClick", false)
                        .putExtra("id", imageList.get(position).getId()));
            }
        });

        // View.setOnScrollChangeListener needs API 23, so on older devices the header never
        // animates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mineNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @SuppressLint("NewApi")
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // s is the scroll delta in pixels passed to the header. Scrolling down always
                    // passes a positive delta. Scrolling up passes a negative delta only once
                    // scrollY is within minHeight + 10dp, so the header grows back only near the
                    // top; otherwise s stays 0, and setHW still re-applies the clamps. Example:
                    // minHeight 105px and 10dp = 30px; scrolling from 120 to 100 gives s = -20, so
                    // the avatar grows by 20px.
                    int s = 0;
                    if (scrollY < oldScrollY && scrollY <= minHeight + DisplayUtils.dp2px(getActivity(), 10)) {
                        s = scrollY - oldScrollY;
                    }

                    if (scrollY > oldScrollY) {
                        s = scrollY - oldScrollY;
                    }

                    setHW(s);
                    setSize(s);

                    // Opacity only changes within the first 30px of scroll.
                    if (scrollY < 30) {
                        setAlpha(s);
                    }
                }
            });
        }
    }

    /**
     * Used by initData, pull-to-refresh and FindLocalReceiver; each of them restarts paging from
     * page 1.
     */
    public void setFindData() {
        pageIndex = 1;
        requestMessage(pageIndex);
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request asked for even
     * if the field changes meanwhile.
     */
    private void requestMessage(final int pageIndex) {

        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserBean.getInstance().userId);
        params.put("lng", Const.LONGITUDE);
        params.put("lat", Const.LATITUDE);
        params.put("firstNum", pageIndex);
        params.put("num", pageCount);

        request("/App/Release/userList", params, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject jsonObject) {
                // errcode 1 marks success; the posts are in data.list.
                if (jsonObject.get("errcode").getAsInt() == 1) {

                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    List<FindListBean> list = mGson.fromJson(data.get("list").getAsJsonArray(), new TypeToken<List<FindListBean>>() {
                    }.getType());
                    // An empty first page shows the prompt banner instead of the grid. An empty
                    // later page takes the else branch, adds nothing, and ends load-more.
                    if (pageIndex == 1 && list.size() <= 0) {
                        promptBanner.setVisibility(View.VISIBLE);
                        mineRv.setVisibility(View.GONE);

                    } else {
                        promptBanner.setVisibility(View.GONE);
                        mineRv.setVisibility(View.VISIBLE);
                        // Page 1 replaces the list, so a refresh does not append to old items.
                        if (pageIndex == 1) {
                            imageList.clear();
                            movingAdapter.setNewData(imageList);
                        }

                        imageList.addAll(list);
                        // Notifies only the new range. Example: 6 items already present plus 6 new
                        // gives an insert at 6 with count 6.
                        movingAdapter.notifyItemRangeInserted(imageList.size() - list.size(), list.size());


                        // The load-more listener is attached only after a full first page. It
                        // pre-increments the field, so the request after page 1 asks for page 2.
                        if (pageIndex == 1 && pageCount <= list.size()) {
                            movingAdapter.setOnLoadMoreListener(() -> requestMessage(++MineFragment.this.pageIndex), mineRv);
                        }
                        // A short page means no more data, so loadMoreEnd stops further calls; a
                        // full page lets load-more fire again. Example: pageCount 6 with 4 items
                        // ends paging.
                        if (list.size() < pageCount) {
                            movingAdapter.loadMoreEnd();
                        } else {
                            movingAdapter.loadMoreComplete();
                        }
                    }

                    // Ends the pull-to-refresh animation as successful. The -1 and error-message
                    // branches end it as failed.
                    refreshLayout.finishRefresh(true);
                } else if (jsonObject.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    refreshLayout.finishRefresh(false);
                    startActivity(new Intent(getActivity(), LogInActivity.class));
                } else {
                    refreshLayout.finishRefresh(false);
                    showToast(jsonObject.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject jsonObject) {
                refreshLayout.finishRefresh(false);
                // A failed later page steps the index back, so the next try asks for it again.
                if (pageIndex > 1) {
                    MineFragment.this.pageIndex = pageIndex - 1;
                }
                // Puts the adapter's load-more into its failed state instead of leaving it
                // loading.
                movingAdapter.loadMoreFail();
            }
        });
    }

    public void setData() {

        // The nickname is used when it is non-empty; otherwise the username is shown.
        if (UserBean.getInstance().nickname.isEmpty()) {
            userName.setText(UserBean.getInstance().username);
        } else {
            userName.setText(UserBean.getInstance().nickname);
        }

        // With a city the line reads city/gender/age; without one it reads gender/age. Example:
        // gender 1, age 25 and no city give 男/25.
        String info = UserBean.getInstance().city != null && !UserBean.getInstance().city.isEmpty() ?
                (UserBean.getInstance().city + "/" +
                        // 性别：1=男，其他=女
                        (((UserBean.getInstance().gender == 1) ? "男" : "女")) + "/" + UserBean.getInstance().age) : (((
                        (UserBean.getInstance().gender == 1) ? "男" : "女")) + "/" + UserBean.getInstance().age);
        userInformation.setText(info);
        // An empty headimg loads the default avatar; otherwise the URL loads with the default
        // avatar as placeholder.
        if (!UserBean.getInstance().headimg.isEmpty()) {
            Glide.with(getContext())
                    .load(UserBean.getInstance().headimg)
                    .placeholder(R.mipmap.user_default_avatar)
                    .into(userAvatar);
        } else {
            Glide.with(getContext())
                    .load(R.mipmap.user_default_avatar)
                    .into(userAvatar);
        }

        // The counts are concatenated with a space, which turns the numbers into strings for
        // setText.
        myAttentionNum.setText(UserBean.getInstance().myFocus + " ");
        followedMeNum.setText(UserBean.getInstance().myFans + " ");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 101 for request 100 refreshes the header; every other result is ignored.
        if (requestCode == 100 && resultCode == 101) {
            setData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same receiver instances that initView registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(findLocalReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // transferee is only set once the avatar viewer has been opened, hence the null check.
        if (transferee != null) {
            transferee.destroy();
        }
    }

    /**
     * Handles the refreshMineFragment action by re-reading the header from UserBean.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setData();
        }
    }

    /**
     * Handles the refreshMineFindFragment action by reloading posts from page 1.
     */
    public class FindLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setFindData();
        }
    }

    @SuppressLint("NewApi")
    public void checkHeight() {
        ViewGroup.LayoutParams params = userAvatar.getLayoutParams();
        if (params.height > originalHeight) {
            params.height = originalHeight;
            params.width = originalHeight;
            userAvatar.setLayoutParams(params);
            userAvatar.requestLayout();
        }

        if (params.height < minHeight) {
            params.height = minHeight;
            params.width = minHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mineTopTitle.setElevation(DisplayUtils.dp2px(getActivity(), 10));
            }
            userAvatar.setLayoutParams(params);
            userAvatar.requestLayout();
        }

    }

    @SuppressLint("NewApi")
    public void setHW(int s) {
        ViewGroup.LayoutParams params = userAvatar.getLayoutParams();

        // Starts from the avatar's current drawn size, not its layout params, and subtracts s; a
        // negative s grows the avatar. Example: a 300px avatar and s = 50 give 250, so checkHeight
        // changes nothing if 250 is within the bounds.
        params.width = userAvatar.getWidth() - s;
        params.height = userAvatar.getHeight() - s;
        userAvatar.setLayoutParams(params);
        checkHeight();

        // The title keeps a 10dp shadow only while the avatar sits exactly at minHeight; any
        // larger size removes the shadow.
        if (params.height == minHeight) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mineTopTitle.setElevation(DisplayUtils.dp2px(getActivity(), 10));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mineTopTitle.setElevation(DisplayUtils.dp2px(getActivity(), 0));
            }
        }
        userAvatar.requestLayout();
    }

    public void setAlpha(int s) {

        // Opacity drops 0.035 per pixel scrolled and is clamped to 0..1; below 0.2 the line is
        // removed from layout. Example: alpha 1 and s = 20 give 0.3, which stays visible.
        alpha -= s * 0.035f;
        if (alpha > 1) {
            alpha = 1;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        LogI("alpha", String.valueOf(alpha));
        userInformation.setAlpha(alpha);
        if (alpha < 0.2) {
            userInformation.setVisibility(View.GONE);
        } else {
            userInformation.setVisibility(View.VISIBLE);
        }
    }

    public void setSize(int s) {

        // Text size drops 0.3sp per pixel scrolled and is clamped to 16..25. Example: 25 with s =
        // 10 gives 22.
        size -= s * 0.3f;
        if (size > 25) {
            size = 25;
        }

        if (size < 16) {
            size = 16;
        }
        userName.setTextSize(size);

    }
}
