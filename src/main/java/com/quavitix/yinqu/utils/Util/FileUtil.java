/*
 * Saves a bitmap as a JPEG in the device's DCIM area and registers it with the media store, with
 * helpers that create missing directories and files. saveBitmap picks a path that depends on the
 * brand. On Android Q and later it hands off to saveSignImage, which inserts a MediaStore row and
 * writes through the returned URI. On older versions it creates the file through createFile and
 * the recursive createDir, compresses into it, inserts a row and broadcasts a media scan. Results
 * reach the user as toasts.
 */
package com.quavitix.yinqu.utils.Util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.blankj.utilcode.util.LogUtils;

public class FileUtil {

    /**
     * 创建一个文件夹, 如果它没有创建
     *
     * @param spath
     */
    public static void createDir(String spath) {

        // Recursion reaches the nearest existing ancestor, then each mkdir runs on the way back,
        // so /a/b/c with only /a present creates b and then c. mkdir results are ignored, and any
        // exception, including a path with no parent, is only printed.
        try {

            File file = new File(spath);
            File parent = file.getParentFile();
            if (parent.exists()) {

                LogUtils.d("----- 创建文件夹"
                        + file.getAbsolutePath());
                file.mkdir();

            } else {

                createDir(parent.getAbsolutePath());

                LogUtils.d("----- 创建文件夹"
                        + file.getAbsolutePath());
                file.mkdir();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 创建文件在指定的路径中如果需要，创建目录（文件夹）如果在本路径中没有找到的话
     *
     * @param file
     */
    public static void createFile(File file) {
        try {

            File parent = file.getParentFile();
            // The parent is created first because createNewFile needs it; an existing file is left
            // untouched.
            if (parent.exists()) {

                LogUtils.d("----- 创建文件" + file.getAbsolutePath());
                file.createNewFile();

            } else {

                createDir(parent.getAbsolutePath());
                file.createNewFile();
                LogUtils.d("----- 创建文件" + file.getAbsolutePath());

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean saveBitmap(Context mContext, Bitmap bitmap, String imageName, String appName) {
        String path = "";
        // BRAND must equal "xiaomi" exactly but matches "Huawei" in any case; both brands use
        // DCIM/Camera/<appName>, and all others use DCIM/<appName>.
        String name = Build.BRAND;
        if (name.equals("xiaomi")) {//判断是否是小米手机
            path = AndroidUtil.getInternalStoragePath() + "/DCIM/Camera/" + appName + "/" + imageName;
        } else if (name.equalsIgnoreCase("Huawei")) {//判断是否为华为手机
            path = AndroidUtil.getInternalStoragePath() + "/DCIM/Camera/" + appName + "/" + imageName;
        } else {
            path = AndroidUtil.getInternalStoragePath() + "/DCIM/" + appName + "/" + imageName;
        }
        // On Q and later the computed path goes unused, and true is returned whatever
        // saveSignImage achieves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveSignImage(mContext, imageName, bitmap, appName);
        } else {

            File dirFile = new File(path);

            if (!dirFile.exists()) {
                createFile(dirFile);
            }

            FileOutputStream fos;
            try {
                fos = new FileOutputStream(dirFile);
                // On compress failure the stream is closed and the method still returns true
                // after the failure toast.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, dirFile.getAbsolutePath());
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    fos.close();
                    Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                // Any exception while opening or writing returns false with no toast and skips the
                // scan broadcast.
                String error = "FileNotFoundException:" + e.getMessage().toString();
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                String error = "IOException:" + e.getMessage().toString();
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                String error = "IOException:" + e.getMessage().toString();
                e.printStackTrace();
                return false;
            }
            // 通知图库更新,插入相册
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
        return true;

    }

    public static void saveSignImage(final Context mContext, String fileName, Bitmap bitmap, String appName) {
        //指定要将图片插入到 DCIM 目录下的 appName 文件夹中
        try {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // RELATIVE_PATH puts the image in DCIM/<appName>/; saveBitmap calls this method only
            // on Q and later, so it never takes the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                localContentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + appName + "/");
            } else {
                String DIRECTORY_PICTURES = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                localContentValues.put(MediaStore.Images.Media.DATA, DIRECTORY_PICTURES);
            }
            localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
            // If the insert or the stream returns null, nothing is written and no toast appears.
            if (uri != null) {
                OutputStream outputStream = mContext.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }


}
