/*
 * Makes a smaller JPEG copy of an image file for upload. It first reads only the bounds and picks
 * a power-of-two sample size. It then decodes at that size and writes the result at quality 80 to
 * a temporary file.
 */
package com.hjq.usedcar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *    desc   : 上传前压缩图片：长边缩到 1280 像素以内，再以 JPEG 80% 质量写入缓存目录
 */
public final class CompressImage {

    private static final int MAX_SIDE = 1280;

    /**
     * 返回压缩后副本的路径，原图无法解码或写入失败时返回原路径
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side divided by it is at most 1280. For example,
        // with 4000 px, 4000/2=2000 is still too big and 4000/4=1000 fits, so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try {
            // With no directory given, createTempFile uses the system temporary directory and adds
            // a unique part to the name.
            File file = File.createTempFile("compress_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            // Recycling in finally frees the decoded bitmap after both a successful write and a
            // failed one.
            bitmap.recycle();
        }
    }
}
