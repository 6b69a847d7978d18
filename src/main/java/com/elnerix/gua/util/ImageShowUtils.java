/*
 * Wraps Glide calls that load an image URL into an ImageView. loadImage uses the given
 * RequestManager without checks. The other two return early on a blank URL, a null view or a
 * missing or destroyed activity. They then load the URL as a bitmap, with either a placeholder and
 * error image or a blur transform.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * def 使用Glide库加载图片
 */

public class ImageShowUtils {

    //单纯加载图片，最基础的操作
    public static void loadImage(RequestManager requestManager, String url, ImageView imageView) {
        requestManager.load(url).into(imageView);
    }

    //最基础的加载图片
    public static void showBitmapResource(Activity activity, ImageView iv, final String url, int defaultImage) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (iv == null) {
            return;
        }
        //展示图片
        RequestOptions requestOptions = new RequestOptions().dontAnimate().placeholder(defaultImage).error(defaultImage);
        // Glide rejects a destroyed activity, so the load is skipped rather than started.
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).asBitmap().load(url).apply(requestOptions).into(iv);
        }

    }




    //展示模糊毛玻璃效果的图片
    public static void showVagueBitmap(Activity activity, ImageView iv, String url, int defaultImage) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (iv == null) {
            return;
        }
        //展示图片
        new RequestOptions();
        // Blur with radius 25 and downsampling factor 3, applied before display.
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new BlurTransformation(25,3));
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).asBitmap().load(url).apply(bitmapTransform).into(iv);
        }
    }

}
