/*
 * Lets the user set the wish-card filter: a gender choice and two sliders for maximum distance and
 * maximum age that snap to whole steps of 1000. initView loads the current values and slider
 * positions from the UserBean singleton. The gender buttons and sliders change only this
 * activity's fields until the confirm button writes all five values back to UserBean. Confirming
 * then saves them locally, returns result code 101 with gender, distance and age extras, and
 * closes the screen. The view fields are filled by FilterActivity_ViewBinding, which must run
 * before initView and initListener use them.
 */
package com.quavitix.yinqu.ui.wish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.ui.base.BaseActivity;

public class FilterActivity extends BaseActivity {
    /**
     * *************************************************
     * 卡片筛选
     * *************************************************
     */
    /**
     * 本地广播
     */
    public LocalBroadcastManager localBroadcastManager;

    /**
     * 界面
     */
    public ImageView allIcon;
    public TextView allText;
    public LinearLayout allBtn;
    public ImageView womanIcon;
    public TextView womanText;
    public LinearLayout womanBtn;
    public ImageView manIcon;
    public TextView manText;
    public LinearLayout manBtn;
    public SeekBar distanceSeekBar;
    public SeekBar ageSeekBar;

    /**
     * The defaults are gender 0 (all), distance 0 and age 100; slider index 7 is the top of the
     * distance bar and 5 is the top of the age bar.
     */
    public int gender = 0, distance = 0, age = 100, distanceSeekBarIndex = 7, ageSeekBarIndex = 5;

    @Override
    public Object getLayout() {
        statusBarDarkFont = false;
        return R.layout.activity_filter;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The slider is snapped to the nearest step of 1000, and a remainder above 500
                // rounds up. For example, 2600 gives index 2 with a remainder of 600, so index 3,
                // progress 3000 and a distance of 15. Exactly 2500 stays at index 2.
                int progress = seekBar.getProgress();
                int index = progress / 1000;
                if (progress % 1000 > 500) {
                    index++;
                }
                distanceSeekBarIndex = index;
                seekBar.setProgress(index * 1000);
                // With a maximum of 7000 the index runs from 0 to 7, and both ends, 0 and 7, set
                // distance to 0.
                switch (index) {
                    case 1:
                        distance = 5;
                        break;
                    case 2:
                        distance = 10;
                        break;
                    case 3:
                        distance = 15;
                        break;
                    case 4:
                        distance = 20;
                        break;
                    case 5:
                        distance = 30;
                        break;
                    case 6:
                        distance = 40;
                        break;
                    case 0:
                    case 7:
                        distance = 0;
                        break;
                }
            }
        });
        ageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The same snapping is used here with a maximum of 5000, so the index runs from 0
                // to 5. For example, 3400 gives index 3 with a remainder of 400, which does not
                // round up, so age becomes 25.
                int progress = seekBar.getProgress();
                int index = progress / 1000;
                if (progress % 1000 > 500) {
                    index++;
                }
                ageSeekBarIndex = index;
                seekBar.setProgress(index * 1000);
                switch (index) {
                    case 0:
                        age = 18;
                        break;
                    case 1:
                        age = 20;
                        break;
                    case 2:
                        age = 23;
                        break;
                    case 3:
                        age = 25;
                        break;
                    case 4:
                        age = 30;
                        break;
                    case 5:
                        age = 100;
                        break;
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setBackLister();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The stored distance and its slider index are restored separately, so they stay in step
        // only as far as they were saved together at confirm time.
        distance = UserBean.getInstance().wish_maxDistance;
        distanceSeekBarIndex = UserBean.getInstance().wish_maxDistance_index;
        // The maximum is set before the progress, because SeekBar clamps progress to the current
        // maximum; for example, index 7 needs a maximum of at least 7000.
        distanceSeekBar.setMax(7000);
        distanceSeekBar.setProgress(distanceSeekBarIndex * 1000);
        age = UserBean.getInstance().wish_maxAge;
        ageSeekBarIndex = UserBean.getInstance().wish_maxAge_index;
        ageSeekBar.setMax(5000);
        ageSeekBar.setProgress(ageSeekBarIndex * 1000);
        gender = UserBean.getInstance().wish_gender;
        // Gender codes map to button types as 0 to 1 (all), 1 to 3 (man) and 2 to 2 (woman). Any
        // other code highlights no button and leaves gender as read.
        switch (gender) {
            case 0:
                refreshLabelStyle(1);
                break;
            case 1:
                refreshLabelStyle(3);
                break;
            case 2:
                refreshLabelStyle(2);
                break;
        }
        LogI("wishSetting", "UserBean:gender:" + gender + "/maxDistance:" + distance + "/maxAge:" + age);
    }

    @Override
    public void initPlay() {
    }

    /**
     * Called through the debounced click listeners set up in FilterActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_btn:
                refreshLabelStyle(1);
                break;
            case R.id.man_btn:
                refreshLabelStyle(3);
                break;
            case R.id.woman_btn:
                refreshLabelStyle(2);
                break;
            case R.id.round_determine_btn:
                LogI("wishSetting", "setting:gender:" + gender + "/maxDistance:" + distance + "/maxAge:" + age);
                // Values are copied to UserBean only here, so leaving the screen any other way
                // discards the changes.
                UserBean.getInstance().wish_gender = gender;
                UserBean.getInstance().wish_maxDistance = distance;
                UserBean.getInstance().wish_maxAge = age;
                UserBean.getInstance().wish_maxDistance_index = distanceSeekBarIndex;
                UserBean.getInstance().wish_maxAge_index = ageSeekBarIndex;
                UserBean.getInstance().saveToLocal(this);
                // The extras are added to the intent that started this activity, and that intent
                // is returned as the result data.
                Intent intent = getIntent();
                intent.putExtra("gender", gender);
                intent.putExtra("distance", distance);
                intent.putExtra("age", age);
                setResult(101, intent);
                showToast("设置成功");
                finish();
                break;
        }
    }

    /**
     * 刷新性别选择按钮样式
     */
    public void refreshLabelStyle(int type) {
        allBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_10_33ffffff));
        allIcon.setImageResource(R.mipmap.all_icon);
        allText.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        womanBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_10_33ffffff));
        womanIcon.setImageResource(R.mipmap.woman_icon);
        womanText.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        manBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_10_33ffffff));
        manIcon.setImageResource(R.mipmap.man_icon);
        manText.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        switch (type) {
            case 1:
                gender = 0;
                allBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_10_ffffff));
                allIcon.setImageResource(R.mipmap.all_orange_icon);
                allText.setTextColor(getResources().getColor(R.color.color_FF8A00));
                break;
            case 2:
                gender = 2;
                womanBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_10_ffffff));
                womanIcon.setImageResource(R.mipmap.woman_orange_icon);
                womanText.setTextColor(getResources().getColor(R.color.color_FF8A00));
                break;
            case 3:
                gender = 1;
                manBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_10_ffffff));
                manIcon.setImageResource(R.mipmap.man_orange_icon);
                manText.setTextColor(getResources().getColor(R.color.color_FF8A00));
                break;
        }
    }
}
