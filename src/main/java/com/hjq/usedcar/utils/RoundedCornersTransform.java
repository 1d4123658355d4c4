/*
 * A Glide transformation that center-crops the bitmap to the target size and redraws it through a
 * bitmap shader into a pooled ARGB bitmap with rounded corners. setNeedCorner chooses which
 * corners stay round. The other corners are squared again by painting plain rectangles over them.
 * The chosen corners and the radius go into the disk cache key, so results with different corners
 * are cached separately.
 */
package com.hjq.usedcar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 *    desc   : Glide 图片变换：居中裁剪后按需把四个角切成圆角（半径单位 dp）
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.hjq.usedcar.utils.RoundedCornersTransform";

    private final float mRadius;
    /**
     * All four flags default to false, so without setNeedCorner every corner is squared back.
     */
    private boolean mLeftTop, mRightTop, mLeftBottom, mRightBottom;

    public RoundedCornersTransform(Context context, float radius) {
        // The radius is stored in pixels. For example, 8 dp on a density 3 screen gives 24 px.
        mRadius = radius * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 设置哪些角为圆角
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is enabled explicitly so the cut-off corner areas stay transparent in the pooled
        // bitmap.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // 不需要圆角的角补回直角
        if (!mLeftTop) {
            // Each square is radius by radius, so it exactly covers the rounded arc in its corner.
            // It uses the same shader, so the image pixels fill it.
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if (!mRightTop) {
            canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
        }
        if (!mLeftBottom) {
            canvas.drawRect(0, height - mRadius, mRadius, height, paint);
        }
        if (!mRightBottom) {
            canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key joins the radius and the flags. For example, radius 24.0 with only the top
        // corners round appends "24.0truetruefalsefalse" to ID.
        messageDigest.update((ID + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom).getBytes(CHARSET));
    }
}
