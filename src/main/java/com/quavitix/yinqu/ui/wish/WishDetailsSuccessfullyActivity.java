/*
 * Shows one fulfilled wish by loading it from the server, filling a header with the poster, text,
 * images and places, and placing a paid or free fragment below. initView sets up pull-to-refresh
 * and reads wishId and position from the intent. initData posts the request and, on success,
 * stores the parsed bean, picks wishStatus and calls setData. setData fills the header only on the
 * first successful load, while the fragment and distance refresh every time. switchFragment keeps
 * both fragments alive and toggles them with hide and show, tracking the visible one in
 * currentFragment.
 */
package com.quavitix.yinqu.ui.wish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.WishImageAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.View.OvalImageView;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.vansz.glideimageloader.GlideImageLoader;

public class WishDetailsSuccessfullyActivity extends BaseActivity {

   public RefreshLayout refreshLayout;
   /**
    * wishId and position come from the intent (default 0), and position selects one entry of the
    * bean's towish list; wishStatus stays 0 until a load succeeds, then holds RELEASE_PAY or
    * RELEASE_FREE.
    */
   public int wishId, wishStatus,position;
   public TextView userName, wishReleaseTime, wishContent, aimsPlaceTv, receivePlaceTv, timeTv, distanceTv, nearLocationTv;
   public LinearLayout aimsPlaceLl, receivePlaceLl, timeLl, distanceLl, nearLocationBtn;
   public ConstraintLayout wishDetailsBody, wishImageCl;
   public OvalImageView userAvatar;
   /**
    * Full-screen image viewer, created on an image tap and destroyed in onDestroy.
    */
   public Transferee transferee;

   public static final int RELEASE_PAY = 3;
   public static final int RELEASE_FREE = 4;
   public ReleasePaySuccessfullyFragment paySuccessfullyFragment;
   public ReleaseFreeSuccessfullyFragment freeSuccessfullyFragment;
   /**
    * Starts as a bare Fragment that was never added to the manager, so the first switchFragment
    * call has a non-null fragment to hide.
    */
   public Fragment currentFragment = new Fragment();
   public FrameLayout wishBottomFl;
   /**
    * Alpha fade from 1 to 0 over 400 ms, applied to coverView after data loads.
    */
   public Animation mAnimation;
   public View coverView;

   /**
    * Last successfully parsed response; null until then, which onViewClicked checks.
    */
   public WishDetailsBean wishDetailsBeans;
   /**
    * True until the header has been filled once; later refreshes skip the header.
    */
   public boolean isFirstShow = true;
   /**
    * Running sum of the image strip's horizontal scroll offsets in pixels, used to fade the image
    * count.
    */
   public float mDistance = 0;

   @Override
   public Object getLayout() {
      return R.layout.activity_wish_details_successfully;
   }

   @Override
   public void initView(Bundle savedInstanceState) {
      refreshLayout = findViewById(R.id.smart_refresh_layout);
      refreshLayout.setRefreshHeader(new WaterDropHeader(this));
      FalsifyFooter falsifyFooter = new FalsifyFooter(this);
      // The footer is a fixed 500 px tall white block; a header drag rate of 1.0 limits the pull
      // to the header's own height.
      falsifyFooter.setMinimumHeight(500);
      falsifyFooter.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
      refreshLayout.setRefreshFooter(falsifyFooter);
      refreshLayout.setHeaderMaxDragRate(1.0F);
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
         @Override
         public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Pull-to-refresh reloads the same wish; finishRefresh is called from the response
            // handlers.
            initData();
         }
      });

      // Both fragments exist before any data arrives, so setData can hand them the bean.
      initFragment();
      setBackLister();

      Intent intent = getIntent();
      // Missing extras default to 0, which sends wishId 0 and picks entry 0 of the towish list.
      wishId = intent.getIntExtra("wishId", 0);
      position = intent.getIntExtra("position", 0);

      mAnimation = new AlphaAnimation(1, 0);
      mAnimation.setDuration(400);
   }

   @Override
   public void initData() {
      Map<String, Object> map = new HashMap<>();
      // Sends the wish id together with the current longitude and latitude held in Const.
      map.put("wishId", wishId);
      map.put("lng", Const.LONGITUDE);
      map.put("lat", Const.LATITUDE);

      request("/App/Wish/newGet", map, new OnDZHttpListener() {
         @Override
         public void onSucceed(JsonObject succeedJson) {
            // errcode 1 means success; -1 with loginCount equal to 1 opens the login screen; any
            // other code ends the refresh as failed and shows errmsg.
            if (succeedJson.get("errcode").getAsInt() == 1) {
               wishDetailsBeans = mGson.fromJson(succeedJson.get("data").getAsJsonObject(), new TypeToken<WishDetailsBean>() {
               }.getType());

               // wishType 1 selects the paid fragment; every other value selects the free one.
               if (wishDetailsBeans.getWishType() == 1) {
                  wishStatus = RELEASE_PAY;
               } else {
                  wishStatus = RELEASE_FREE;
               }
               refreshLayout.finishRefresh(true);
               setData();
               // The cover stays over the screen until data is shown; the listener set in
               // initListener hides it when the fade ends.
               coverView.setAnimation(mAnimation);
            } else if (succeedJson.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
               startActivity(new Intent(WishDetailsSuccessfullyActivity.this, LogInActivity.class));
            } else {
               refreshLayout.finishRefresh(false);
               showToast(succeedJson.get("errmsg").getAsString());
            }
         }

         @Override
         public void onFailed(JsonObject failedJson) {
            // A failed request only stops the refresh spinner; the screen keeps what it showed.
            refreshLayout.finishRefresh(false);
         }
      });
   }

   @Override
   public void initPlay() {

   }

   @Override
   public void initListener() {
      // Relies on mAnimation created in initView. Setting GONE at the end matters because a
      // finished alpha animation without fill-after returns the view to full opacity.
      mAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {

         }

         @Override
         public void onAnimationEnd(Animation animation) {
            coverView.setVisibility(View.GONE);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {

         }
      });
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // transferee is null unless an image was tapped.
      if (this.transferee != null)
         this.transferee.destroy();
   }

   /**
    * Routes clicks from the view binding. Both cases read wishDetailsBeans, which is set by
    * initData's success branch; before that a tap does nothing.
    */
   public void onViewClicked(View view) {
      if (wishDetailsBeans == null) return;
      switch (view.getId()) {
         case R.id.near_location_btn:
            startActivity(new Intent(this, DisplayPositionActivity.class)
                  .putExtra("wishId", wishId)
                  .putExtra("addressName", wishDetailsBeans.getAddressName()));
            break;
         case R.id.user_avatar:
            startActivity(new Intent(this, PersonalCenterActivity.class)
                  .putExtra("userId",wishDetailsBeans.getUserId()));
            break;
      }
   }

   /**
    * 初始化Fragment
    */
   private void initFragment() {
      // Created once and reused, so a refresh re-shows the same instance instead of adding a new
      // one.
      paySuccessfullyFragment = new ReleasePaySuccessfullyFragment();
      freeSuccessfullyFragment = new ReleaseFreeSuccessfullyFragment();
   }

   public void setData() {
      // 0 is the field default, before any successful load has set the type.
      switch (wishStatus) {
         case 0:
            showToast("数据异常");
            break;
         case RELEASE_PAY:
            // The commit runs asynchronously, so the fragment's views may not exist yet when the
            // setters below are called.
            switchFragment(paySuccessfullyFragment).commitAllowingStateLoss();
            // position indexes the towish list with the value from the intent; an index past its
            // end throws.
            paySuccessfullyFragment.setWishChildBean(wishDetailsBeans.getTowishList().get(position));
            paySuccessfullyFragment.setWishId(wishId);
            break;
         case RELEASE_FREE:
            // On the first load, the address checks further down run after this and set these two
            // rows again from the data; on later refreshes they stay hidden.
            aimsPlaceLl.setVisibility(View.GONE);
            receivePlaceLl.setVisibility(View.GONE);
            switchFragment(freeSuccessfullyFragment).commitAllowingStateLoss();
            freeSuccessfullyFragment.setWishChildBean(wishDetailsBeans.getTowishList().get(position));
            break;
      }

      // The header is filled once; later refreshes update only the fragment and the distance.
      if (isFirstShow) {
         // An empty headimg loads the bundled default avatar; otherwise the URL loads with the
         // default as placeholder.
         if (wishDetailsBeans.getHeadimg().isEmpty()){
            Glide.with(this)
                  .load(R.mipmap.user_default_avatar)
                  .into(userAvatar);
         }else {
            Glide.with(this)
                  .load(wishDetailsBeans.getHeadimg())
                  .placeholder(R.mipmap.user_default_avatar)
                  .into(userAvatar);
         }
         userAvatar.setStrokeWidth(DisplayUtils.dp2px(this, 6));
         // gender 1 gets the man ring colour and any other value the woman colour; the 6 dp width
         // and 2.5 dp spacing are converted to pixels first.
         userAvatar.setStrokeColor(wishDetailsBeans.getGender() == 1 ? getResources().getColor(R.color.man_avatar_color) : getResources().getColor(R.color.woman_avatar_color));
         userAvatar.setRingSpacing(DisplayUtils.dp2px(this, 2.5f));
         userName.setText(wishDetailsBeans.getNickname());
         wishReleaseTime.setText(wishDetailsBeans.getDateStr());
         wishContent.setText(wishDetailsBeans.getContent());

         // A null image list leaves wishImageCl at its layout visibility; an empty list hides it.
         if (wishDetailsBeans.getImages() != null) {
            wishImageCl.setVisibility(wishDetailsBeans.getImages().size() > 0 ? View.VISIBLE : View.GONE);
            if (wishDetailsBeans.getImages().size() > 0) {
               RecyclerView wishImageRv = findViewById(R.id.wish_image_rv);
               BaseQuickAdapter<String, BaseViewHolder> adapter = new WishImageAdapter(wishDetailsBeans.getImages());
               wishImageRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
               wishImageRv.setAdapter(adapter);

               TextView wishImageNum = findViewById(R.id.wish_image_num);

               // The count badge shows only with more than three images and holds the total, e.g.
               // 5 images show "5".
               if (wishDetailsBeans.getImages().size() > 3) {
                  wishImageNum.setVisibility(View.VISIBLE);
                  wishImageNum.setText(String.valueOf(wishDetailsBeans.getImages().size()));
               } else {
                  wishImageNum.setVisibility(View.GONE);
               }

               isFirstShow = false;
               wishImageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                  @Override
                  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                     super.onScrollStateChanged(recyclerView, newState);
                  }

                  @Override
                  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                     super.onScrolled(recyclerView, dx, dy);
                     // dx is positive when scrolling toward later images, so mDistance follows the
                     // strip's offset. Example: 80 px in gives ratio 0.5 and alpha 0.5; at 160 px
                     // the alpha reaches 0; back at 0 or less the badge is opaque again.
                     mDistance += dx;
                     if (mDistance > 0) {
                        //转换比例
                        float ratio = mDistance / 160;
                        //取反减去整体的可
                        float alpha = 1 - ratio;
                        wishImageNum.setAlpha(alpha);
                     } else {
                        wishImageNum.setAlpha(1);
                     }
                  }
               });

               adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                  @Override
                  public void onItemClick(BaseQuickAdapter baseQuickAdapter, View itemChildView, int position) {
                     // Each tap builds a viewer over the whole image list, opening at the tapped
                     // index.
                     transferee = Transferee.getDefault(WishDetailsSuccessfullyActivity.this);
                     TransferConfig.Builder config = TransferConfig.build();
                     config.setSourceUrlList(wishDetailsBeans.getImages());
                     config.setMissPlaceHolder(R.mipmap.user_default_avatar);
                     config.setErrorPlaceHolder(R.mipmap.user_default_avatar);
                     config.setProgressIndicator(new ProgressPieIndicator());
                     config.setImageLoader(GlideImageLoader.with(getApplicationContext()));
                     config.setBackgroundColor(Color.parseColor("#000000"));
                     config.setDuration(300L);
                     config.setOffscreenPageLimit(2);
                     config.setNowThumbnailIndex(position);
                     config.enableJustLoadHitPage(true);
                     config.enableDragClose(true);
                     config.enableDragHide(false);
                     config.enableHideThumb(false);
                     config.enableScrollingWithPageChange(false);
                     config.setOnLongClickListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, String imageUri, int position) {
                           //长按保存图片
                           DialogUtils.saveImageDialog(WishDetailsSuccessfullyActivity.this, imageUri);
                        }
                     });
                     // Binding to the recycler view with wish_image_iv lets the viewer find the
                     // thumbnail ImageView of each item in the strip.
                     transferee.apply(config.bindRecyclerView(wishImageRv, R.id.wish_image_iv)).show();
                  }
               });
            }
         }
         // Each optional row is shown only when its value is present and is otherwise collapsed
         // with GONE.
         if (wishDetailsBeans.getTargetAddress().isEmpty()) {
            aimsPlaceLl.setVisibility(View.GONE);
         } else {
            aimsPlaceLl.setVisibility(View.VISIBLE);
            aimsPlaceTv.setText(wishDetailsBeans.getTargetAddress());
         }
         if (wishDetailsBeans.getReceivingAddress().isEmpty()) {
            receivePlaceLl.setVisibility(View.GONE);
         } else {
            receivePlaceLl.setVisibility(View.VISIBLE);
            receivePlaceTv.setText(wishDetailsBeans.getReceivingAddress());
         }
         if (wishDetailsBeans.getDate() == null) {
            timeLl.setVisibility(View.GONE);
         } else {
            timeLl.setVisibility(View.VISIBLE);
            timeTv.setText(wishDetailsBeans.getDate());
         }
         // An empty or null addressName hides the near-location button, so onViewClicked never
         // opens DisplayPositionActivity without a name.
         if (wishDetailsBeans.getAddressName() == null || wishDetailsBeans.getAddressName().isEmpty()) {
            nearLocationBtn.setVisibility(View.GONE);
         } else {
            nearLocationBtn.setVisibility(View.VISIBLE);
            nearLocationTv.setText(wishDetailsBeans.getAddressName());
         }
         isFirstShow = false;
      }

      // Runs on every load, so the distance follows the latest response; e.g. a distance of 1.2 is
      // shown as "1.2 km".
      distanceLl.setVisibility(View.VISIBLE);
      distanceTv.setText(wishDetailsBeans.getDistance() + " km");

   }

   /**
    * Builds the transaction without committing it; the caller commits. currentFragment is updated
    * before the commit, so it names the fragment meant to be visible.
    */
   private FragmentTransaction switchFragment(Fragment targetFragment) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // First display adds the fragment into wish_bottom_fl, tagged by its class name; later
      // displays only hide the old one and show it. Switching to the already-current fragment
      // hides and shows the same instance, leaving it visible.
      if (!targetFragment.isAdded()) {
         if (currentFragment != null) {
            transaction.hide(currentFragment);
         }
         transaction.add(R.id.wish_bottom_fl, targetFragment, targetFragment.getClass().getName());
      } else {
         transaction
               .hide(currentFragment)
               .show(targetFragment);
      }
      currentFragment = targetFragment;

      return transaction;
   }

}
