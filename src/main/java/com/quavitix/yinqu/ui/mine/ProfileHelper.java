package com.quavitix.yinqu.ui.mine;

import android.widget.Toast;

import com.quavitix.yinqu.application.BaseApplication;

/**
 * The prompt shown while the profile is not complete yet and the edit screen cannot be left.
 */
public class ProfileHelper {

    public static void showCompleteTip() {
        Toast.makeText(BaseApplication.getInstance(), "请先完善个人资料", Toast.LENGTH_SHORT).show();
    }
}
