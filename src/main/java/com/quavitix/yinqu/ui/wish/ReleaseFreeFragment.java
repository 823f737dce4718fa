/*
 * The host hands in the wish with setWishDetailsBeans and then runs initData, which fills the
 * prompt and the horizontal list from the wish's towishList. initView wires the taps. A tap on a
 * helper whose status is 3 opens the success screen; any other tap opens that application with the
 * wish's id, type, money and the tapped index. setWishDetailsBeans must come before initData once
 * the view exists, since initData reads the wish directly.
 */
package com.quavitix.yinqu.ui.wish;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.WishChildAdapter;
import com.quavitix.yinqu.bean.WishChildBean;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.ui.base.BaseFragment;

import java.util.List;

/**
 * 免费许愿发布：the publisher's panel with the helpers who applied; a tap opens the application.
 */
public class ReleaseFreeFragment extends BaseFragment {
    public TextView wishBottomPrompt;
    /**
     * Made with no data when the field is set up, so initView can attach it; initData fills it.
     */
    public WishChildAdapter wishChildAdapter = new WishChildAdapter(null);
    public WishDetailsBean wishDetailsBeans;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_release_wish;
    }

    @Override
    public void initView(View view) {
        wishBottomPrompt = view.findViewById(R.id.wish_bottom_prompt);
        RecyclerView wishChildRv = view.findViewById(R.id.wish_child_rv);
        // Horizontal, so the applicants line up in one scrolling row.
        wishChildRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        wishChildRv.setAdapter(wishChildAdapter);
        wishChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the index in towishList, which WishDetailsSuccessfullyActivity reads back.
                if (wishChildAdapter.getData().get(position).getStatus() == 3) {
                    // The chosen helper: the success screen, as after choosing or paying.
                    startActivity(new Intent(getActivity(), WishDetailsSuccessfullyActivity.class)
                            .putExtra("wishId", wishDetailsBeans.getWishId())
                            .putExtra("position", position));
                    return;
                }
                // The bean itself goes into the extras, so WishChildBean must be Serializable or
                // Parcelable.
                startActivity(new Intent(getActivity(), WishChildDetailsActivity.class)
                        .putExtra("wishChildBean", wishChildAdapter.getData().get(position))
                        .putExtra("wishId", wishDetailsBeans.getWishId())
                        .putExtra("wishType", wishDetailsBeans.getWishType())
                        .putExtra("position", position)
                        .putExtra("money", wishDetailsBeans.getMoney()));
            }
        });
    }

    /**
     * Runs at the fragment's start and again at every reload of the wish; the view may not exist
     * yet when the host reloads.
     */
    @Override
    public void initData() {
        if (wishBottomPrompt == null) {
            return;
        }
        List<WishChildBean> towishList = wishDetailsBeans.getTowishList();
        // For example, 3 applicants give "3人想帮你完成卡片，点击头像查看"; an empty list gives the waiting line.
        wishBottomPrompt.setText(towishList.isEmpty() ? "等待ta选择您的卡片" : towishList.size() + "人想帮你完成卡片，点击头像查看");
        // setNewData replaces the list, so a reload shows the current applicants instead of adding
        // to the old ones.
        wishChildAdapter.setNewData(towishList);
    }

    public void setWishDetailsBeans(WishDetailsBean wishDetailsBeans) {
        this.wishDetailsBeans = wishDetailsBeans;
    }
}
