/*
 * Displays a user's profile (avatar, nickname, gender badge, age, city and signature) loaded from
 * /App/User/find for the userId in the launch intent. initView reads the intent and hides the edit
 * button when viewing another user. initData loads the profile into otherUserBean, and setData
 * fills the views from it. Tapping the avatar opens a full-screen Transferee viewer once the
 * profile has loaded. Returning from the edit screen with result 101 reloads the data.
 */
package com.quavitix.yinqu.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.OtherUserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.Util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.vansz.glideimageloader.GlideImageLoader;
import com.google.gson.reflect.TypeToken;

public class SetUpPersonalInformationActivity extends BaseActivity {

    public TextView titleEndBtn;
    public ImageView userAvatar;
    public TextView userName;
    public ImageView userGender;
    public TextView userAge;
    public TextView userArea;
    public TextView userSignature;
    /**
     * Null until the first successful load; onViewClicked checks this to ignore avatar taps before
     * then.
     */
    public OtherUserBean otherUserBean;
    /**
     * Defaults to true when the extra is missing, so the edit button stays hidden unless a caller
     * passes false.
     */
    public boolean otherUser;
    /**
     * Defaults to 0 when the intent has no userId extra.
     */
    public int userId;
    public LinearLayout userGenderBg;
    /**
     * Replaced on each avatar tap; onDestroy destroys the one held last.
     */
    public Transferee transferee;

    @Override
    public Object getLayout() {
        return R.layout.activity_set_up_personal_information;
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        request("/App/User/find", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject jsonObject) {
                // errcode 1 fills the views; -1 together with Constant.loginCount == 1 opens
                // login; any other code shows errmsg.
                if (jsonObject.get("errcode").getAsInt() == 1) {
                    otherUserBean = mGson.fromJson(jsonObject.get("data").getAsJsonObject(), new TypeToken<OtherUserBean>() {
                    }.getType());
                    setData();
                } else if (jsonObject.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    startActivity(new Intent(SetUpPersonalInformationActivity.this, LogInActivity.class));
                } else {
                    showToast(jsonObject.get("errmsg").getAsString());
                }

            }

            @Override
            public void onFailed(JsonObject jsonObject) {

            }
        });
    }

    public void setData() {
        // A non-empty headimg URL loads with the default avatar as placeholder; an empty one shows
        // the default avatar directly.
        if (!otherUserBean.getHeadimg().isEmpty()) {
            Glide.with(this)
                    .load(otherUserBean.getHeadimg())
                    .placeholder(R.mipmap.user_default_avatar)
                    .into(userAvatar);
        } else {
            Glide.with(this)
                    .load(R.mipmap.user_default_avatar)
                    .into(userAvatar);
        }
        userName.setText(otherUserBean.getNickname());

        // Gender 1 gets man_icon on bg_round_1591f1; every other value, 0 included, gets
        // woman_icon on bg_round_ff73b5.
        if (otherUserBean.getGender() == 1) {
            userGender.setBackground(getResources().getDrawable(R.mipmap.man_icon));
            userGenderBg.setBackground(getResources().getDrawable(R.drawable.bg_round_1591f1));
        } else {
            userGender.setBackground(getResources().getDrawable(R.mipmap.woman_icon));
            userGenderBg.setBackground(getResources().getDrawable(R.drawable.bg_round_ff73b5));
        }

        // Appending " " converts the int, e.g. 25 becomes "25 ".
        userAge.setText(otherUserBean.getAge() + " ");
        // The area row shows only when province is non-null and city is non-empty, and it displays
        // the city alone.
        if (otherUserBean.getProvince() != null) {
            userArea.setVisibility(otherUserBean.getCity().isEmpty() ? View.GONE : View.VISIBLE);
            userArea.setText(otherUserBean.getCity());
        } else {
            userArea.setVisibility(View.GONE);
        }
        // A null signature shows a fixed placeholder line in color_A9A9A9 rather than
        // color_666666; an empty string is shown as it is.
        if (otherUserBean.getContent() == null) {
            userSignature.setText("这个人很懒，什么也没留下~");
            userSignature.setTextColor(getResources().getColor(R.color.color_A9A9A9));
        } else {
            userSignature.setText(otherUserBean.getContent());
            userSignature.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.personal_information));
        // The button is labelled before the otherUser check and then hidden when viewing someone
        // else.
        titleEndBtn.setText("编辑");
        Intent intent = getIntent();
        otherUser = intent.getBooleanExtra("otherUser", true);
        userId = intent.getIntExtra("userId", 0);

        if (otherUser) {
            titleEndBtn.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_end_btn:
                // Request code 100 pairs with the check in onActivityResult.
                startActivityForResult(new Intent(this, EditPersonalInformationActivity.class), 100);
                break;
            case R.id.user_avatar:
                // Taps before the profile loads do nothing, since the viewer needs the headimg
                // URL.
                if (otherUserBean == null) {
                    return;
                }
                transferee = Transferee.getDefault(this);

                Transferee.OnTransfereeLongClickListener longClickListener = new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, String url, int position) {
                        // A long press offers to save the shown image only when the profile has an
                        // avatar URL.
                        if (otherUserBean.getHeadimg() != null) {
                            DialogUtils.saveImageDialog(SetUpPersonalInformationActivity.this, url);
                        }
                    }
                };

                // Both missing and failed images fall back to the default avatar, and the viewer
                // opens from userAvatar with the headimg URL.
                TransferConfig config = TransferConfig.build()
                        .setMissPlaceHolder(R.mipmap.user_default_avatar)
                        .setErrorPlaceHolder(R.mipmap.user_default_avatar)
                        .setImageLoader(GlideImageLoader.with(getApplicationContext()))
                        .setOnLongClickListener(longClickListener)
                        .bindImageView(userAvatar, otherUserBean.getHeadimg());

                transferee.apply(config)
                        .show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 101 from the edit screen triggers a reload; any other result leaves the
        // shown data in place.
        if (requestCode == 100 && resultCode == 101) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // transferee is set only after an avatar tap, so it may still be null here.
        if (transferee != null) {
            transferee.destroy();
        }
    }
}
