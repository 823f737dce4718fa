/*
 * Shows an update prompt with release notes, or just the version name when there are none, and on
 * confirmation hands over to ProgressDialog, which downloads and installs the APK. status marks a
 * forced update, where cancelling exits the app instead of closing the prompt. The progress dialog
 * is built in onCreate, so the buttons only act after the prompt has been shown.
 */
package com.quavitix.yinqu.utils.UpDate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.quavitix.yinqu.R;

import com.blankj.utilcode.util.AppUtils;

public class VersionDialog extends Dialog implements View.OnClickListener {
    public int layoutRes;//布局资源文件
    public String content;
    public String apkUrl;
    public String versionName;
    public Context context;
    public Button bt_cancal;
    public Button bt_update;
    public boolean status; //是否强制更新
    public ProgressDialog psDialog;

    public VersionDialog(Context context) {
        super(context, R.style.mdialog);
        this.context = context;
    }

    public VersionDialog(Context context, int layoutRes, boolean status, String versionName,
                         String content, String apkUrl) {
        super(context, R.style.mdialog);
        this.context = context;
        this.layoutRes = layoutRes;
        this.status = status;
        this.versionName = versionName;
        this.content = content;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For a forced update cancel quits the app rather than letting it run on the old
            // version.
            case R.id.cancal:
                if (status)
                    AppUtils.exitApp();
                else this.dismiss();
                break;
            case R.id.update:
                // Showing psDialog runs its onCreate, which starts the download at once.
                this.dismiss();
                psDialog.show();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        NestedScrollView contentSv = findViewById(R.id.content_scroll);
        TextView tvName = findViewById(R.id.content_version_name);
        TextView tvContent = findViewById(R.id.update_content);

        LinearLayout versionLl = findViewById(R.id.version_ll);
        TextView versionNameTv = findViewById(R.id.version_name_tv);

        // content must be non-null; an empty string switches to the compact layout that shows only
        // the version name.
        if (content.isEmpty()) {
            contentSv.setVisibility(View.GONE);
            versionLl.setVisibility(View.VISIBLE);
            versionNameTv.setText(versionName);
        } else {
            contentSv.setVisibility(View.VISIBLE);
            versionLl.setVisibility(View.GONE);
            tvName.setText(versionName);
            tvContent.setText(content);
        }

        bt_cancal = findViewById(R.id.cancal);
        bt_update = findViewById(R.id.update);
        bt_cancal.setOnClickListener(this);
        bt_update.setOnClickListener(this);
        // Built once per onCreate and kept unshown until update is clicked.
        psDialog = new ProgressDialog(R.layout.dialog_progress, context, apkUrl, versionName);
    }
}
