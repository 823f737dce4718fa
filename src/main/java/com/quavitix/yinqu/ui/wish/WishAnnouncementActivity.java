/*
 * Hosts a two-tab wish announcement screen whose tabs swap PayForHelpFragment and
 * SeekingToHaveFunFragment inside the R.id.wish_announcement_fl container. Each tab has two
 * TextView buttons: one sits in the scrolling content and one in a top title bar that a scroll
 * listener reveals once the content passes a threshold. A click on either copy goes through
 * onViewClicked, which restyles all four buttons with switchBtn and then commits the transaction
 * that switchFragment builds. currentFragment is the state these methods share: initFragment sets
 * it to the first tab, and each switch hides it before replacing it with the newly shown fragment.
 */
package com.quavitix.yinqu.ui.wish;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.utils.Util.SoftHideKeyBoardUtil;

/**
 * 许愿公告
 */
public class WishAnnouncementActivity extends BaseActivity {

    /**
     * Tab buttons in the scrolling content; the ViewBinding class assigns them and routes their
     * clicks to onViewClicked.
     */
    public TextView payForHelpBtn;
    public TextView seekingToHaveFunBtn;

    /**
     * 当前显示的碎片
     */
    public Fragment currentFragment = new Fragment();
    /**
     * Created once in initFragment and kept, so that switching shows the same instances again
     * instead of rebuilding them.
     */
    public PayForHelpFragment payForHelpFragment;//付费点单页面
    public SeekingToHaveFunFragment seekingToHaveFunFragment;//寻求好玩页面

    /**
     * The scroll view, the two layouts whose tops set the scroll threshold, and the top title bar
     * that appears past that threshold; the buttons ending in 2 are the title bar copies of the
     * tab buttons.
     */
    public NestedScrollView wishAnnouncementScrollview;
    public LinearLayout wishAnnouncementTopTitle;
    public LinearLayout wishAnnouncementLl;
    public LinearLayout wishAnnouncementWhiteBg;
    public TextView payForHelpBtn2;
    public TextView seekingToHaveFunBtn2;

    /**
     * ButterKnife.bind fills the public view fields and installs the click listeners through the
     * generated WishAnnouncementActivity_ViewBinding class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_wish_announcement;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The first tab starts selected, so its content button is made unclickable and a click
        // cannot re-select the tab that is already shown.
        payForHelpBtn.setClickable(false);

        initFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPlay() {

    }

    /**
     * The listener is only installed on API 23 and later, where View.setOnScrollChangeListener
     * exists; on older versions the top title keeps whatever visibility the layout gives it.
     */
    @Override
    public void initListener() {

        //监听滑动,实时控制顶部标题栏的显隐状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            wishAnnouncementScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //解决状态栏的行距问题
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusHeight = 0;
                    if (resourceId > 0) {
                        statusHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                    //判断滑动的距离与控件之间的距离
                    if (scrollY >= (wishAnnouncementLl.getTop() + wishAnnouncementWhiteBg.getTop() - statusHeight)) {
                        wishAnnouncementTopTitle.setVisibility(View.VISIBLE);
                    } else {
                        wishAnnouncementTopTitle.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * A tab's content copy and its title bar copy share a case, so both rows behave alike.
     * switchBtn runs first so the button states match the fragment being shown, and switchFragment
     * only builds the transaction, which leaves the commit to this caller.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_for_help_btn:
            case R.id.pay_for_help_btn_2:
                switchBtn(1);
                switchFragment(payForHelpFragment).commit();//付费帮你完成页面
                hideSoftKeyboard();
                break;
            case R.id.seeking_to_have_fun_btn:
            case R.id.seeking_to_have_fun_btn_2:
                switchBtn(2);
                switchFragment(seekingToHaveFunFragment).commit();//寻求好玩页面
                hideSoftKeyboard();
                break;
            case R.id.back_btn:
            case R.id.back_btn_2:
                finish();
                break;
        }
    }


    /**
     * 添加碎片
     */
    private void initFragment() {

        // The first tab is committed without a tag; once that commit runs, payForHelpFragment
        // reports isAdded, so switching back to it later takes the hide-and-show path in
        // switchFragment.
        payForHelpFragment = new PayForHelpFragment();//付费点单页面
        seekingToHaveFunFragment = new SeekingToHaveFunFragment();//寻求好玩页面

        getSupportFragmentManager().beginTransaction().add(R.id.wish_announcement_fl, payForHelpFragment).commit();
        currentFragment = payForHelpFragment;

    }

    /**
     * 切换Fragment
     *
     * @param switchFragment
     */
    private FragmentTransaction switchFragment(Fragment switchFragment) {

        // Adds the target the first time it is requested, tagged with its class name, and
        // afterwards only shows it, so each fragment keeps its state while hidden. For example,
        // the first switch to the second tab hides the first and adds the second, and later
        // switches just hide one and show the other. currentFragment is updated here, before the
        // caller commits.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!switchFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.wish_announcement_fl, switchFragment, switchFragment.getClass().getName());

        } else {
            transaction.hide(currentFragment).show(switchFragment);
        }

        currentFragment = switchFragment;
        return transaction;
    }

    /**
     * 切换按钮状态
     */
    public void switchBtn(int type) {
        // Type 1 selects the first tab and any other value selects the second. The selected pair
        // gets white text on the main colour background and becomes unclickable, while the other
        // pair gets grey text on the light background and becomes clickable again.
        if (type == 1) {

            payForHelpBtn.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            payForHelpBtn2.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            payForHelpBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_main_color));
            payForHelpBtn2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_main_color));
            seekingToHaveFunBtn.setTextColor(ContextCompat.getColor(this, R.color.color_BDBFC2));
            seekingToHaveFunBtn2.setTextColor(ContextCompat.getColor(this, R.color.color_BDBFC2));
            seekingToHaveFunBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_f4f6fb));
            seekingToHaveFunBtn2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_f4f6fb));
            payForHelpBtn.setClickable(false);
            payForHelpBtn2.setClickable(false);
            seekingToHaveFunBtn.setClickable(true);
            seekingToHaveFunBtn2.setClickable(true);

        } else {

            seekingToHaveFunBtn.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            seekingToHaveFunBtn2.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            seekingToHaveFunBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_main_color));
            seekingToHaveFunBtn2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_main_color));
            payForHelpBtn.setTextColor(ContextCompat.getColor(this, R.color.color_BDBFC2));
            payForHelpBtn2.setTextColor(ContextCompat.getColor(this, R.color.color_BDBFC2));
            payForHelpBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_f4f6fb));
            payForHelpBtn2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_f4f6fb));
            seekingToHaveFunBtn.setClickable(false);
            seekingToHaveFunBtn2.setClickable(false);
            payForHelpBtn.setClickable(true);
            payForHelpBtn2.setClickable(true);

        }
    }

}
