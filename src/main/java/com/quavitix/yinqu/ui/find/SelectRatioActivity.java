/*
 * Shows a 3:4 tile and a 1:1 tile. Tapping one opens ReleaseActivity with ratio code 34 or 11
 * under request code 100, and tapping the body closes the screen. When ReleaseActivity answers
 * with result code 101, the caption and paths are put onto this activity's own intent and returned
 * with 101 as well.
 */
package com.quavitix.yinqu.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.application.BaseApplication;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

public class SelectRatioActivity extends BaseActivity {

    public TextView _3_4;
    public TextView _1_1;

    @Override
    public void initPlay() {

    }


    @Override
    public Object getLayout() {
        statusBarDarkFont = false;
        return R.layout.activity_select_ratio;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Tile heights come from the screen width minus 90 dp. Example: on a screen 1080 px wide
        // where 90 dp gives 270 px, 810 remains. The 3:4 tile is then 810*4/6 = 540 px high and
        // the 1:1 tile 810/2 = 405 px.
        float tileWidth = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(BaseApplication.getInstance(), 30 * 3);
        ViewGroup.LayoutParams layoutParams = _3_4.getLayoutParams();
        layoutParams.height = (int) (tileWidth * 4 / 6f);
        _3_4.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams _1_1LayoutParams = _1_1.getLayoutParams();
        _1_1LayoutParams.height = (int) (tileWidth / 2f);
        _1_1.setLayoutParams(_1_1LayoutParams);
    }

    @Override
    public void initListener() {

    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id._3_4:
                intent = new Intent(this, ReleaseActivity.class);
                startActivityForResult(intent.putExtra("Ratio", 34), 100);
                break;
            case R.id._1_1:
                intent = new Intent(this, ReleaseActivity.class);
                startActivityForResult(intent.putExtra("Ratio", 11), 100);
                break;
            case R.id.body:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks for request 100, result 101 and non-null data, so a cancelled release leaves this
        // screen open.
        if (requestCode==100&&resultCode==101&&data!=null){
            Intent intent = getIntent();
            intent.putExtra("content",data.getStringExtra("content"));
            intent.putExtra("paths", data.getSerializableExtra("paths"));
            setResult(101,intent);
            finish();
        }
    }
}
