/*
 * Loads one published post by the id passed in the intent from /App/Release/get and fills the
 * screen from the parsed FindDetailsBean: author avatar and name, distance, time, text, thumbs-up
 * state and count, and an image banner. initView reads the intent extras that initData then sends,
 * and every later action reads the findDetailsBean field that the load sets. Taps reach
 * onViewClicked through the binding class. From there a thumbs-up is toggled on the server and the
 * count is fetched again, the author can delete the post from a bottom popup, and tapping a banner
 * image opens a full-screen viewer at that page.
 */
package com.quavitix.yinqu.ui.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.FindDetailsBean;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.bumptech.glide.Glide;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.google.gson.JsonObject;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.bumptech.glide.RequestBuilder;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.vansz.glideimageloader.GlideImageLoader;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.request.target.SimpleTarget;

public class FindDetailsActivity extends BaseActivity {

    /**
     * These views are assigned by FindDetailsActivity_ViewBinding, which ButterKnife.bind creates
     * in onCreate, and unbind sets them back to null.
     */
    public ImageView userAvatar;
    public TextView userName;
    public TextView userPosition;
    public TextView publicationTimeAgo;
    public CheckBox followBtn;
    public TextView publicationContent;
    public TextView followedNum;
    public LinearLayout topPositionLl;
    public ImageView optionsBtn;
    public XBanner banner;
    public ImageView likeListBtn;

    /**
     * Stays null until the first successful load, and is replaced again after each accepted
     * thumbs-up. The click handlers, setData and showImageViewer all read it.
     */
    public FindDetailsBean findDetailsBean;
    //我是否是作者
    public boolean isMine = false;
    //头像点击跳转
    public boolean avatarClick = true;
    /**
     * Post id taken from the "id" extra, or 0 when the extra is absent. It is sent as "id" to the
     * get, thumbsup and del requests.
     */
    public int id;
    /**
     * Loop counter for setData. It is a field, so the banner entries copy it into a local instead
     * of reading it later.
     */
    public int imageIndex;

    /**
     * Filled by setData with one anonymous entry per image URL and handed to the banner.
     */
    public List<BaseBannerInfo> bannerInfoList = new ArrayList<>();
    /**
     * Created on the first image tap and kept here so that onDestroy can destroy it.
     */
    public Transferee transferee;
    public TransferConfig config;
    /**
     * Pixel size of the first image, as Glide reports it, used to give the banner the same aspect
     * ratio.
     */
    public float imgWidth;
    public float imgHeight;
    public ViewGroup.LayoutParams lp;

    @Override
    public Object getLayout() {
        return R.layout.activity_find_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The "look" flag is 1 when the caller passed isMine=true and 0 otherwise. The id, isMine
        // and location values used here are set in initView, so this request needs initView to
        // have run first.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        map.put("look", isMine ? 1 :0);
        request("/App/Release/get", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject jsonObject) {
                // An errcode of 1 means success. An errcode of -1 opens the login screen only
                // while Constant.loginCount is 1, and any other code shows the server's errmsg.
                if (jsonObject.get("errcode").getAsInt() == 1) {
                    findDetailsBean = mGson.fromJson(jsonObject.get("data").getAsJsonObject(),
                            new TypeToken<FindDetailsBean>() {}.getType());
                    setData();
                } else if (jsonObject.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    startActivity(new Intent(FindDetailsActivity.this,LogInActivity.class));
                }else {
                    showToast(jsonObject.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject jsonObject) {

            }
        });
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setBackLister();
        Intent intent = getIntent();
        // Both booleans keep their defaults when the extras are missing: isMine false, so look=0,
        // and avatarClick true, so the avatar stays tappable.
        id = intent.getIntExtra("id", 0);
        isMine = intent.getBooleanExtra("isMine", false);
        avatarClick = intent.getBooleanExtra("avatarClick",true);

        // Turning the avatar off also blocks its binding click listener, so the personal-center
        // branch of onViewClicked cannot run.
        userAvatar.setEnabled(avatarClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The viewer exists only after an image tap, hence the null check.
        if (transferee != null)
            transferee.destroy();
    }

    @Override
    public void initListener() {

    }

    /**
     * Click handler for the four views wired in the binding class. The avatar, like and like-list
     * branches read findDetailsBean, which stays null until the first successful load; until then
     * their taps do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_avatar:
                if (findDetailsBean == null) return;
                //个人中心
                startActivity(new Intent(FindDetailsActivity.this, PersonalCenterActivity.class).putExtra("userId", findDetailsBean.getUserId()));

                break;
            case R.id.follow_btn:
                if (findDetailsBean == null) {
                    // The CheckBox has already flipped itself; it is flipped back.
                    followBtn.toggle();
                    return;
                }

                // Only the post id is sent. The server flips the current state, so the CheckBox's
                // new checked value is never sent.
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);

                // Toggles the thumbs-up on the server. The CheckBox has already flipped itself, so
                // only the count is refreshed afterwards, or the CheckBox set back to the loaded
                // state when the server did not take it.
                request("/App/Release/thumbsup", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        if (jsonObject.get("errcode").getAsInt() == 1) {
                            // The result code 101 is set only when the viewer is not the author.
                            // The intent that started this screen is passed back as the result
                            // data.
                            if(UserBean.getInstance().userId != findDetailsBean.getUserId()){
                                Intent intent = getIntent();
                                setResult(101, intent);
                            }

                            sendBroadcast(FindDetailsActivity.this, "refreshMineFindFragment");

                            // Same parameters as initData, re-requested so that followedNum shows
                            // the server's count after the toggle. Only the count is redrawn, not
                            // the rest of the screen.
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", id);
                            map.put("lng", Const.LONGITUDE);
                            map.put("lat", Const.LATITUDE);
                            map.put("look", isMine ? 1: 0);


                            request("/App/Release/get", map, new OnDZHttpListener() {
                                @Override
                                public void onSucceed(JsonObject jsonObject) {
                                    if (jsonObject.get("errcode").getAsInt() == 1) {
                                        findDetailsBean = mGson.fromJson(jsonObject.get("data").getAsJsonObject(),
                                                new TypeToken<FindDetailsBean>() {}.getType());
                                        followedNum.setText(findDetailsBean.getThumbsup() + "");
                                    }else if (jsonObject.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                                        startActivity(new Intent(FindDetailsActivity.this,LogInActivity.class));
                                    } else {
                                        showToast("123" + jsonObject.get("errmsg").getAsString());
                                    }
                                }

                                @Override
                                public void onFailed(JsonObject jsonObject) {

                                }
                            });
                        } else {
                            showToast(jsonObject.get("errmsg").getAsString());
                            // Putting the CheckBox back from the last loaded bean undoes the flip
                            // the user's tap already made, because the server rejected the change.
                            followBtn.setChecked(findDetailsBean.isThumbsup());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject jsonObject) {
                        followBtn.setChecked(findDetailsBean.isThumbsup());
                    }
                });

                break;
            case R.id.options_btn:
                popup();
                break;
            case R.id.like_list_btn:
                if (findDetailsBean == null) return;
                //点赞人列表
                startActivity(new Intent(FindDetailsActivity.this,ListLikeActivity.class).putExtra("id",findDetailsBean.getId()));
                break;
        }
    }

    public void popup() {
        // The popup is shown full-width at the bottom, and the activity window is dimmed to alpha
        // 0.6 while it is open. The dismiss listener sets alpha back to 1 however the popup
        // closes, whether by cancel, an outside touch or a successful delete.
        View popupView = View.inflate(this, R.layout.popup_delete_prompt, null);
        TextView confirmBtn = popupView.findViewById(R.id.confirm_btn);
        TextView cancelBtn = popupView.findViewById(R.id.cancel_btn);
        TextView deletePromptContent = popupView.findViewById(R.id.delete_prompt_content);
        deletePromptContent.setText("确定要删除这条发现吗？");
        popupView.setFocusable(true);
        popupView.setFitsSystemWindows(true);

        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(screenWidth);

        // A non-null background (transparent here) together with outside-touchable lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowBottomAnim);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);

                request("/App/Release/del", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        // On success the popup is closed, two broadcasts ask the list screens to
                        // refresh, and the activity finishes. On any other errcode the popup stays
                        // open and the errmsg is shown.
                        if (jsonObject.get("errcode").getAsInt() == 1) {
                            popupWindow.dismiss();
                            sendBroadcast(FindDetailsActivity.this, "refreshFindFragment");
                            sendBroadcast(FindDetailsActivity.this, "refreshMineFindFragment");
                            finish();
                        } else {
                            showToast(jsonObject.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject jsonObject) {

                    }
                });
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public void setData() {

        //判断是不是自己的作品
        if (findDetailsBean.getUserId() == UserBean.getInstance().userId) {
            optionsBtn.setVisibility(View.VISIBLE);
            topPositionLl.setVisibility(View.GONE);
            //点赞人头像
            likeListBtn.setVisibility(View.VISIBLE);

        } else {
            optionsBtn.setVisibility(View.GONE);
            topPositionLl.setVisibility(View.VISIBLE);
            likeListBtn.setVisibility(View.GONE);
        }

        //加载用户头像
        if (!findDetailsBean.getHeadimg().isEmpty()) {
            Glide.with(this).load(findDetailsBean.getHeadimg()).into(userAvatar);
        }

        //设置用户名字
        userName.setText(findDetailsBean.getNickname());

        String distance = DisplayUtils.keepDecimal(findDetailsBean.getDistance()) + " km";


        userPosition.setText(distance);
        publicationTimeAgo.setText(findDetailsBean.getDateStr());
        // setChecked here only changes the CheckBox state. The thumbs-up request starts from the
        // click listener, not from a state change.
        followBtn.setChecked(findDetailsBean.isThumbsup());

        if (findDetailsBean.getContent() != null) {
            publicationContent.setText(findDetailsBean.getContent());
        }
        followedNum.setText(findDetailsBean.getThumbsup() + "");

        // The first image is fetched as a Bitmap only to read its size. The banner is then resized
        // to the screen width minus a 29.5dp margin, keeping the image's aspect ratio, plus 28dp
        // of extra height.
        RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();

        builder.load(findDetailsBean.getImages().get(0));
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                imgWidth = resource.getWidth();
                imgHeight = resource.getHeight();

                LogI("wwwwwwwwwww:"+imgWidth+":"+imgHeight);

                //获取屏幕尺寸，
                int width = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）

                //广告view的宽度    屏幕的宽度-左右边距
                float bannerViewWidth = width - DisplayUtils.dp2px(FindDetailsActivity.this, 29.5f);

                lp = banner.getLayoutParams();

                lp.width = (int) bannerViewWidth;
                // Example: a 1080px screen where dp2px(29.5f) gives 88 leaves a 992px width. An
                // 800x600 image then gives 992 * 600 / 800 = 744, plus dp2px(28) for the height.
                lp.height = (int) (bannerViewWidth * imgHeight / imgWidth + DisplayUtils.dp2px(FindDetailsActivity.this, 28));

                LogI("wwwwwwww"+lp.width +":"+ lp.height);

                banner.setLayoutParams(lp);
            }
        });

        //添加图片数据
        for (imageIndex = 0; imageIndex < findDetailsBean.getImages().size(); imageIndex++) {
            // The anonymous entry must capture a per-iteration copy. Reading the imageIndex field
            // later would give the value left after the loop, which equals the list size.
            final int index = imageIndex;
            bannerInfoList.add(new BaseBannerInfo() {
                public Object getXBannerUrl() {
                    return findDetailsBean.getImages().get(index);
                }

                @Override
                public String getXBannerTitle() {
                    return null;
                }
            });
        }

        banner.setBannerData(R.layout.item_banner, bannerInfoList);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = view.findViewById(R.id.find_iv);

                // The image is taken by position from the bean's list rather than from the banner
                // model. The placeholder shows until the load finishes, and the memory cache is
                // skipped.
                Glide.with(FindDetailsActivity.this).load(findDetailsBean.getImages().get(position)).placeholder(R.mipmap.loading_failed_picture).skipMemoryCache(true).centerCrop().into(imageView);
            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The banner position is passed on as the page the viewer opens at.
                showImageViewer(position);
            }
        });
    }

    public void showImageViewer(int index) {
        transferee = Transferee.getDefault(this);
        //大图浏览配置
        TransferConfig.Builder builder = TransferConfig.build();
        // The viewer gets the same URL list as the banner, so the page index matches the tapped
        // position.
        builder.setSourceUrlList(findDetailsBean.getImages());

        builder.setMissPlaceHolder(R.mipmap.empty_picture);
        builder.setErrorPlaceHolder(R.mipmap.loading_failed_picture);
        builder.setProgressIndicator(new ProgressPieIndicator());
        builder.setIndexIndicator(new NumberIndexIndicator());
        builder.setImageLoader(GlideImageLoader.with(getApplicationContext()));

        // The viewer uses a black background, a 300ms open/close animation and two preloaded pages
        // on each side. Dragging closes it, and a long press offers to save the image at that
        // path.
        builder.setBackgroundColor(Color.parseColor("#000000"));
        builder.setDuration(300L);
        builder.setOffscreenPageLimit(2);
        builder.setNowThumbnailIndex(index);

        builder.enableJustLoadHitPage(false);
        builder.enableDragClose(true);
        builder.enableDragHide(false);
        builder.enableDragPause(false);
        builder.enableHideThumb(false);
        builder.enableScrollingWithPageChange(false);

        builder.setOnLongClickListener(new Transferee.OnTransfereeLongClickListener() {
            @Override
            public void onLongClick(ImageView imageView, String path, int pos) {
                DialogUtils.saveImageDialog(FindDetailsActivity.this, path);
            }
        });
        config = builder.create();
        transferee.apply(config).show();
    }
}
