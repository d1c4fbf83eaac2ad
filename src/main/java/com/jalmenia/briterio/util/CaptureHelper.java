/*
 * Drives a photo flow through the system camera and crop activities, then shrinks the result into
 * JPEG files. startCapture and startCrop each create a fresh target file with createPhotoFile.
 * They keep that file in a static field and pass its file Uri as the output extra, so the caller
 * reads photoFile or cropOutputFile back when onActivityResult arrives for its request code.
 * scaleImage decodes a file's bounds, downsamples and rescales it toward 1080 pixels on the longer
 * side, and hands the bitmap to savePhotoToSdCard, recording the written file in compressedFile.
 * These static fields are shared by every caller, so a second capture or crop started before the
 * first result is handled replaces the earlier path.
 */
package com.jalmenia.briterio.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jalmenia.briterio.application.YTApplication;

import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CaptureHelper {

    /**
     * The camera app writes the full picture to this file, so its contents are only meaningful
     * once the activity result for startCapture has arrived.
     */
    public static File photoFile;
    /**
     * The crop activity fills this file, and because return-data is false it is the only place the
     * cropped image can be read from.
     */
    public static File cropOutputFile;
    /**
     * Set by each scaleImage call to the file that savePhotoToSdCard wrote.
     */
    public static File compressedFile;

    /**
     * 启动拍照意图
     */
    public static void startCapture(Activity activity, int requestCode) {
        photoFile = createPhotoFile();
        // On null no intent is sent, so the caller never receives a result for requestCode.
        if (photoFile == null) {
            LogUtil.debug("YTCaptureHelper", "startCapture generatePhotoFile failed!!!");
        } else {
            // 创建意图
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置输出路径
            Uri uri = Uri.fromFile(photoFile);
            // With EXTRA_OUTPUT set, the camera saves the full-size image to this Uri instead of
            // returning a small thumbnail in the result data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // 发送意图
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 启动裁剪意图
     */
    public static void startCrop(Activity activity, Uri imageUri, int requestCode) {
        // 创建意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置裁剪的数据源
        intent.setDataAndType(imageUri, "image/*");
        // 设置可以裁剪
        intent.putExtra("crop", "true");
        // 裁剪框的宽高比例
        intent.putExtra("aspectX", 1);
        // Equal aspect values force a square crop frame.
        intent.putExtra("aspectY", 1);
        // 缩放
        intent.putExtra("scale", true);
        // 设置不返回数据
        intent.putExtra("return-data", false);
        // 设置不开启人脸识别
        intent.putExtra("noFaceDetection", true);
        // 设置裁剪后文件输出位置
        cropOutputFile = createPhotoFile();
        Uri outputUri = Uri.fromFile(cropOutputFile);
        // Because return-data is false, the cropped image reaches the caller only through this
        // output file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 缩放图片保存到SD卡，返回保存文件路径
     *
     * @param file 原始文件
     * @return 压缩文件路径
     */
    public static String scaleImage(File file) {
        return scaleImage(file.getAbsolutePath());
    }

    /**
     * 缩放图片保存到SD卡，返回保存文件路径
     *
     * @param filePath 原始文件路径
     * @return 压缩文件路径
     */
    public static String scaleImage(String filePath) {
        // 计算缩放比例
        final int targetSize = 1080;
        int width = 0;
        int height = 0;
        float scale = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();// 创建一个Option对象用户接收参数
        options.inJustDecodeBounds = true;// 只解析图片宽高，不生成Bitmap，避免OOM异常
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(filePath, options);
        width = options.outWidth;
        height = options.outHeight;

        // Example: a 3000x2000 image gives scaleW 2.78 and scaleH 1.85, so scale is 2.78 and
        // inSampleSize is 2. A 1500x1200 image gives scale 1.39 and inSampleSize 1. An image
        // within 1080 on both sides keeps scale 1 and is copied at full size.
        if (width > 1080 || height > 1080) {
            float scaleW = (width * 1.0f) / targetSize;
            float scaleH = (height * 1.0f) / targetSize;
            scale = Math.max(scaleW, scaleH);
            if (scale > 1.5) {
                options.inSampleSize = 2;
            } else {
                options.inSampleSize = (int) scale;
            }
        }

        // This second pass decodes the pixels already reduced by inSampleSize, so a 3000x2000
        // source arrives as 1500x1000.
        options.inJustDecodeBounds = false;
        // The target size is the original width and height divided by scale, not the sampled size,
        // so a 3000x2000 source ends near 1080x720 whatever inSampleSize was. Passing false as the
        // filter argument turns off bilinear filtering.
        Bitmap originalBitmap = BitmapFactory.decodeFile(filePath, options);
        // 缩放图片尺寸
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap,
                (int) (width / scale), (int) (height / scale), false);
        // 保存缩放尺寸的bitmap用于保存和回收
        String scaledFilePath = savePhotoToSdCard(resizedBitmap);
        // savePhotoToSdCard returns null when saving fails, and new File with a null path throws
        // NullPointerException here.
        compressedFile = new File(scaledFilePath);
        // 回收bitmap
        resizedBitmap.recycle();
        // Both bitmaps are recycled only after the JPEG has been written, because the scaled one
        // must stay valid through the compress call.
        originalBitmap.recycle();
        return scaledFilePath;
    }

    /**
     * 保存Bitmap到SD卡文件，返回文件路径
     *
     * @param bitmap 待保存bitmap
     * @return 文件保存路径
     */
    public static String savePhotoToSdCard(Bitmap bitmap) {
        // Stays null unless the bitmap is non-null and compress reports success, so callers get
        // null on any failure.
        String filePath = null;
        // This local variable shadows the static photoFile, so saving a bitmap never changes the
        // camera target.
        File photoFile = createPhotoFile();
        if (photoFile == null) {
            LogUtil.debug("YTCaptureHelper", "savePhotoToSDCard generatePhotoFile failed!!!");
        } else {
            //拍摄照片保存到本地
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(photoFile);
                // Writes JPEG at quality 80.
                if (bitmap != null
                        && bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                        outputStream)) {
                    outputStream.flush();
                    filePath = photoFile.getAbsolutePath();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including a failed compress. FileOutputStream has already
                // created the file by then, so it remains on disk even when filePath stays null.
                FileIoUtil.closeQuietly(outputStream);
            }
        }
        return filePath;
    }

    /**
     * 生成相片文件路径
     * SD卡不存在，是以应用的工作目录作为文件路径目录
     *
     * @return 照片文件
     */
    public static File createPhotoFile() {
        File cacheDir = null;
        // Uses the app-specific external Pictures directory when external storage is mounted,
        // otherwise a pictures folder under the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = YTApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            // If no sd card, use the application's cache directory for pictures.
            cacheDir = new File(YTApplication.getInstance().getCacheDir() + "/pictures");
        }
        // The name has one-second resolution (yyyyMMddHHmmss), so two calls within the same second
        // produce the same path.
        File newFile = new File(cacheDir, "yt_image_" + YTTimeUtil.formatTime(
                System.currentTimeMillis(), YTTimeUtil.compactDateTimeFormat) + ".jpg");
        FileIoUtil.prepareFile(newFile);
        return newFile;
    }

    /**
     * 生成视频文件路径
     * SD卡不存在，是以应用的工作目录作为文件路径目录
     *
     * @return 视频文件
     */
    public static File createVideoFile() {
        File cacheDir = null;
        // Same layout as createPhotoFile, but with the Movies directory, a videos cache folder and
        // an .mp4 name.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = YTApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            // If no sd card, use the application's cache directory for videos.
            cacheDir = new File(YTApplication.getInstance().getCacheDir() + "/videos");
        }
        File newFile = new File(cacheDir, "yt_video_" + YTTimeUtil.formatTime(
                System.currentTimeMillis(), YTTimeUtil.compactDateTimeFormat) + ".mp4");
        FileIoUtil.prepareFile(newFile);
        return newFile;
    }
}
