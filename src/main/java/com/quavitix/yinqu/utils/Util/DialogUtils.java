/*
 * Builds, shows and returns three dialogs: a full-width text-input dialog, a bottom sheet that
 * offers to save an image, and a fixed-size loading spinner. Each method inflates its own layout
 * into a title-less Dialog, sets the window size, shows it, and wires its buttons to dismiss it.
 * The edit dialog passes its view and the confirmed text to an onEditDialogListener. The save
 * sheet loads the image with Glide and hands the bitmap to FileUtil.saveBitmap.
 */
package com.quavitix.yinqu.utils.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavitix.yinqu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 各种Dialog的封装Util
 */

public class DialogUtils {
    /**
     * 编辑框dialog
     *
     * @param context
     */
    public static Dialog createEditDialog(final Context context, final onEditDialogListener editDialogListener) {

        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null);
        mDialog.setContentView(view);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final Window window = mDialog.getWindow();
        // Copies the window's current attributes so that only width and height change: full screen
        // width and wrapped height, applied after show().
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        window.setAttributes(params);
        // initDialogView runs after the dialog is shown and before the buttons are wired, so a
        // listener can prefill the field. With a null listener both buttons only dismiss.
        if (editDialogListener != null)
            editDialogListener.initDialogView(view);
        final EditText editText = view.findViewById(R.id.edit);
        view.findViewById(R.id.btn_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when confirm is tapped and delivered before the dismiss; an
                // empty field gives an empty string.
                if (editDialogListener != null) {
                    editDialogListener.onConfirmClick(editText.getText().toString());
                }
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        return mDialog;
    }


    /**
     * 保存图片到相册dialog
     *
     * @param context
     */
    public static Dialog saveImageDialog(final Context context, final String path) {
        Dialog mDialog = new Dialog(context, R.style.mdialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_picture, null);
        mDialog.setContentView(view);
        TextView saveTheTp = view.findViewById(R.id.save_the_picture_locally_btn);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        // These params are new rather than copied from the window, so only width and height are
        // set; gravity, padding and animation are set on the window directly.
        Window window = mDialog.getWindow();
        // 设置窗口属性
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // 设置窗口位置
        window.setGravity(Gravity.BOTTOM);
        // 消除边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置动画
        window.setWindowAnimations(R.style.popupWindowBottomAnim);
        mDialog.show();    //显示窗口

        // The path must be at least 43 characters long or substring throws. For example, a
        // remainder of "a/b.jpg" becomes the file name "a_b.jpg".
        saveTheTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去掉固定长度的前缀，剩余路径作为文件名
                final String imageName = path.substring(13 + 30).replaceAll("/", "_");
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
                request.load(path);
                // Glide loads asynchronously, so the dialog is dismissed at once and the save,
                // with FileUtil's toast, happens later; saveBitmap's boolean is ignored.
                request.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        FileUtil.saveBitmap(context, bitmap, imageName, AndroidUtil.getMyAppName(context));
                    }
                });
                mDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        return mDialog;
    }


    /**
     * loading- dialog
     *
     * @param context
     * @param title
     * @return
     */
    public static Dialog showLoadingDialog(Context context, String title) {
        // Not cancelable, so the back key cannot close it; the caller must keep the returned
        // dialog and dismiss it, which also stops the spinner.
        final Dialog mDialog = new Dialog(context, R.style.mdialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置窗口外边、是否可以消除
        mDialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_loading_layout, null);
        // 设置窗口的内容页面
        mDialog.setContentView(view);
        TextView titleTv = mDialog.findViewById(R.id.title);
        titleTv.setText(title);

        final ImageView imageView = mDialog.findViewById(R.id.loading_iv);
        Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnim.setInterpolator(lin);
        imageView.setAnimation(loadingAnim);
        imageView.startAnimation(loadingAnim);
        // 设置窗口的宽高
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        // The size is 140 dp converted and rounded, e.g. 140 * 2.0 + 0.5 gives 280 px on a
        // density-2 screen, so the box is a fixed square whatever the title length.
        params.width = DisplayUtils.dp2px(context, 140);
        params.height = DisplayUtils.dp2px(context, 140);
        // 设置窗口位置
        window.setGravity(Gravity.CENTER);
        mDialog.show();
        window.setAttributes(params);

        // 消除的监听
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the rotation however the dialog was closed.
                imageView.clearAnimation();
            }
        });
        return mDialog;
    }

    public interface onEditDialogListener {
        void initDialogView(View view);
        void onConfirmClick(String content);
    }
}
