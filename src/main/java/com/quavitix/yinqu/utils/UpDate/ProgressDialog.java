/*
 * Downloads an APK on a background thread behind a progress dialog the user cannot dismiss, then
 * hands the file to the package installer and exits the app. Showing the dialog runs onCreate,
 * which builds the rounded progress bar before starting the download, so the views exist when
 * updates arrive. The download thread writes mProgress and mSavePath, then posts message 1 after
 * each read and message 2 at end of stream. The Handler redraws the bar, or dismisses and
 * installs. Failures are posted to it to close the dialog with a toast.
 */
package com.quavitix.yinqu.utils.UpDate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.utils.Util.AndroidUtil;
import com.quavitix.yinqu.utils.Util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.SSLException;

import com.blankj.utilcode.util.AppUtils;

public class ProgressDialog extends Dialog {
    /**
     * Points to this instance so the anonymous Runnables and the Handler can dismiss the dialog.
     */
    public ProgressDialog progressDialog;
    public int layoutRes;//布局资源文件
    public Context context;
    public TextView progressTv;
    public ProgressBar progressBar;
    public int roundRadius = 15; // 圆角大小
    public String apkUrl; //apk下载链接地址
    public String versionName;
    /**
     * Whole percent of bytes read over content length, written by the download thread and read by
     * the Handler for message 1.
     */
    public int mProgress = 0;
    public boolean mIsCancel = false;

    public ProgressDialog(int layoutRes, Context context, String apkUrl,String versionName) {
        super(context, R.style.mdialog);
        progressDialog = this;
        this.layoutRes = layoutRes;
        this.context = context;
        this.apkUrl = apkUrl;
        this.versionName = versionName;
    }

    /**
     * Set by the download thread before any message is sent, so installAPK can read it when
     * message 2 arrives.
     */
    public String mSavePath;

    /**
     * Opens the system screen where the user allows this app to install unknown apps; NEW_TASK is
     * added because context need not be an Activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // Back and outside taps are disabled, so the user cannot close the dialog during the
        // download.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        progressTv = findViewById(R.id.update_progress_tv);
        progressBar = findViewById(R.id.update_progress_bar);

        int color_light = context.getResources().getColor(R.color.color_CECECE);
        int color_progress = context.getResources().getColor(R.color.main_color);

        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setCornerRadius(roundRadius); // 设置圆角
        backgroundShape.setColor(color_light);

        GradientDrawable progressShape = new GradientDrawable();
        progressShape.setCornerRadius(roundRadius); // 设置圆角
        progressShape.setColor(color_progress);


        // ClipDrawable reveals its shape from the left in proportion to its level (0 to 10000),
        // which the ProgressBar sets from progress over max.
        Drawable progressDrawable = new ClipDrawable(progressShape, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        Drawable[] d = new Drawable[2];
        d[0] = backgroundShape;
        d[1] = progressDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(d);

        // These ids tell the ProgressBar which layer is the track and which one to clip by
        // progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
        // Max matches the ClipDrawable level range; the Handler multiplies the percent by 100, so
        // 42% gives progress 4200.
        progressBar.setMax(10000);

        downloadAPK(apkUrl);
    }

    private void downloadAPK(final String apk_file_url) {
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When external storage is not mounted nothing is downloaded and the dialog
                    // stays open.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        // The file name is fixed, so each download overwrites the previous APK,
                        // since FileOutputStream truncates on open.
                        mSavePath = AndroidUtil.getInternalStoragePath() + "/Download/" + context.getPackageName() +
                                "/" + "yinqu" + ".apk";
                        File file = new File(mSavePath);
                        if (!file.exists()) {
                            FileUtil.createFile(file);
                        }
                        URL url = new URL(apk_file_url);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();

                        // Content length as sent by the server; HttpURLConnection returns -1 when
                        // it is unknown.
                        int length = conn.getContentLength();
                        FileOutputStream fos = new FileOutputStream(mSavePath);
                        int count = 0;
                        byte buf[] = new byte[1024];


                        while (!mIsCancel) {
                            int numread = is.read(buf);
                            // Progress is bytes so far over total, e.g. 307200 of 1024000 bytes
                            // gives (int)(0.3 * 100) = 30.
                            count += numread;
                            //计算进度条位置
                            mProgress = (int) (((float) count / length) * 100);

                            //更新进度条
                            mUpdateProgressHandler.sendEmptyMessage(1);

                            // read returns -1 at end of stream; the check comes before write so -1
                            // is never used as a length, and message 2 follows the last message 1.
                            if (numread < 0) {
                                //下载完成
                                mUpdateProgressHandler.sendEmptyMessage(2);
                                break;
                            }
                            fos.write(buf, 0, numread);

                        }
                        fos.close();
                        is.close();
                    }
                } catch (final SSLException e) {
                    // Toast 需在主线程显示
                    mUpdateProgressHandler.post(new Runnable() {
                        // Dismiss and toast run on the Handler's thread because the download
                        // thread may not touch the UI.
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(context, "下载失败，请重启", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any other failure (network, file) closes the dialog with the same message.
                    mUpdateProgressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(context, "下载失败，请重启", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Created without a Looper argument while the dialog is constructed, so it runs on that
     * thread's Looper; message 1 redraws the bar and label, message 2 closes the dialog and
     * installs.
     */
    @SuppressLint("HandlerLeak")
    public Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(mProgress * 100);
                    progressTv.setText(mProgress + "%");
                    break;
                case 2:
                    progressDialog.dismiss();
                    Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                    installAPK();
                    break;
            }
        }
    };


    private void installAPK() {
        File file = new File(mSavePath);
        // Install is skipped silently if the file is missing.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // From Android N a file URI may not leave the app, so a FileProvider content URI with
            // read permission is used; the authority must match the provider declared for the
            // package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() +
                        ".fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The installer is started only if some activity can handle the intent, and then the
            // app exits.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list.size() > 0) {
                context.startActivity(intent);
                AppUtils.exitApp();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
