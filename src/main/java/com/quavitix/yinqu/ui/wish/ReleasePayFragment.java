package com.quavitix.yinqu.ui.wish;

import com.quavitix.yinqu.utils.Util.DisplayUtils;

/**
 * 付费许愿发布：the free panel with the reward in its prompt.
 */
public class ReleasePayFragment extends ReleaseFreeFragment {

    @Override
    public void initData() {
        super.initData();
        if (wishBottomPrompt != null) {
            wishBottomPrompt.setText("赏金" + DisplayUtils.replace(wishDetailsBeans.getMoney() + "") + "元，" + wishBottomPrompt.getText());
        }
    }
}
