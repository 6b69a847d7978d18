/*
 * Shows Android toast messages and drops any call whose context is null or whose text is empty.
 * The string-resource and format overloads resolve or format their text, then pass it to
 * show(Context, CharSequence, int), where plain toasts are built. The two styled methods restyle
 * the default toast's message TextView, one as a centered text pill and one with an image above
 * the text. Both place the toast using the window height from PageRelatedUtil.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnerix.gua.R;

public class ToastUtils
{

    /**
     * Throwing here means even a reflective instantiation fails, so the class is used only through
     * its static methods.
     */
    private ToastUtils ()
    {
        throw new AssertionError();
    }
    /**
     * getText keeps any styled spans in the resource, unlike the getString used by the format
     * overloads.
     */
    public static void show (Context context, @StringRes int resId)
    {
        if (null != context)
        {
            show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A call like show(ctx, id, 5) binds here rather than to the varargs overload, because Java
     * tries varargs only when no fixed-arity method matches.
     */
    public static void show (Context context, @StringRes int resId, int duration)
    {
        if (null != context)
        {
            show(context, context.getResources().getText(resId), duration);
        }
    }

    public static void show (Context context, @Nullable CharSequence text)
    {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show (Context context, @Nullable CharSequence text, int duration)
    {
        // TextUtils.isEmpty is true for both null and zero-length text, so neither shows a toast.
        if (null != context && !TextUtils.isEmpty(text))
        {
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * For a resource "%d items" with args 3, the message becomes "3 items"; spans are lost because
     * getString returns plain text.
     */
    public static void show (Context context, @StringRes int resId, Object... args)
    {
        if (null != context)
        {
            show(context, String.format(context.getResources().getString(resId), args), Toast.LENGTH_SHORT);
        }
    }

    /**
     * String.format runs before the delegate checks the context, so a format error is thrown even
     * when the context is null.
     */
    public static void show (Context context, String format, Object... args)
    {
        show(context, String.format(format, args), Toast.LENGTH_SHORT);
    }

    public static void show (Context context, @StringRes int resId, int duration, Object... args)
    {
        if (null != context)
        {
            show(context, String.format(context.getResources().getString(resId), args), duration);
        }
    }

    public static void show (Context context, String format, int duration, Object... args)
    {
        show(context, String.format(format, args), duration);
    }


    public static void showInCenter (Activity activity, @Nullable CharSequence text) //居中显示
    {
        if (null != activity && !TextUtils.isEmpty(text))
        {
            int height = PageRelatedUtil.getWindowsHeight(activity);
            // The toast is created with an empty message and the text is set afterwards.
            Toast mToast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
            mToast.setText(text);
            View view = mToast.getView();
            // With no view, styling is skipped and the plain toast still shows at the position set
            // below.
            if (null != view)
            {
                // android.R.id.message is the platform id of the default toast's text view.
                TextView textView = ((TextView) view.findViewById(android.R.id.message));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.color_ffffff));
                textView.setTextSize(15f);
                textView.setPadding(PageRelatedUtil.dp2px(activity, 20), 0, PageRelatedUtil.dp2px(activity, 20), 0);
                textView.setMinWidth(PageRelatedUtil.dp2px(activity, 100));
                textView.setMinHeight(PageRelatedUtil.dp2px(activity, 34));
                textView.setBackgroundResource(R.drawable.color_000000_60_80px_solid_shape);
                // Clearing the outer view's background leaves only the TextView's shape visible.
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.color000000_0));
            }
            // A TOP gravity with a y offset of half the window height puts the toast's top edge at
            // mid-window, so a 1920 px window gives an offset of 960 px.
            mToast.setGravity(Gravity.TOP, 0, height / 2);
            mToast.show();
        }
    }

    public static void showToastImage (Activity activity, @Nullable CharSequence text, @DrawableRes int imageId) //图片
    {
        if (null != activity && !TextUtils.isEmpty(text))
        {
            int height = PageRelatedUtil.getWindowsHeight(activity);
            Toast mToast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
            mToast.setText(text);
            View view = mToast.getView();
            if (null != view)
            {
                TextView textView = ((TextView) view.findViewById(android.R.id.message));
                textView.setGravity(Gravity.CENTER);
                // The drawable goes in the top slot at its intrinsic size, so the image sits above
                // the text.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(imageId), null, null);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.color_ffffff));
                textView.setTextSize(15f);
                textView.setCompoundDrawablePadding(PageRelatedUtil.dp2px(activity, 12));
                textView.setPadding(PageRelatedUtil.dp2px(activity, 15), PageRelatedUtil.dp2px(activity, 15), PageRelatedUtil.dp2px(activity, 15), PageRelatedUtil.dp2px(activity, 15));
                textView.setMinWidth(PageRelatedUtil.dp2px(activity, 90));
                textView.setBackgroundResource(R.drawable.color_000000_60_10px_solid_shape);
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.color000000_0));
            }
            // The lift is a raw 100 px that is not converted from dp, so a 1920 px window gives an
            // offset of 860 px.
            mToast.setGravity(Gravity.TOP, 0, height / 2 - 100);
            mToast.show();
        }
    }
}
