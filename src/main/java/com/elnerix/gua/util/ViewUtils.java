/*
 * Static helpers for views: typed lookups and layout-param casts, inflation, margins, text and
 * visibility setters, window alpha, showing and hiding the soft keyboard, and finding the
 * RecyclerView child that spans the list's horizontal or vertical midpoint. The generic helpers
 * cast unchecked, so a wrong target type fails as a ClassCastException where the result is used.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewUtils {

    /**
     * T is inferred from the assignment target; a mismatch throws ClassCastException at the
     * caller, not here.
     */
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
    public static <T extends ViewGroup.LayoutParams> T getParams(View view) {
        return (T) view.getLayoutParams();
    }

    /**
     * 根据控件的margin params来设置view的margin
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only params that carry margins are changed; for any other params type nothing happens.
        // requestLayout makes the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * These casts do not check the params type; for example, getFrameParams on a child of a
     * LinearLayout throws ClassCastException.
     */
    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        return getParams(view);
    }

    public static FrameLayout.LayoutParams getFrameParams(View view) {
        return getParams(view);
    }

    public static RelativeLayout.LayoutParams getRelativeParams(View view) {
        return getParams(view);
    }

    public static LinearLayout.LayoutParams getLinearParams(View view) {
        return getParams(view);
    }

    public static <T extends View> T inflate(Context ctx, int resId) {
        // With no parent, the root element's layout_ attributes are not turned into LayoutParams;
        // the view gets params only when added to a parent.
        return (T) LayoutInflater.from(ctx).inflate(resId, null, false);
    }

    public static <T extends View> T inflate(View contentView, int resId) {
        return inflateInternal(contentView, resId, false);
    }

    public static <T extends View> T inflateAndAttach(View contentView, int resId) {
        return inflateInternal(contentView, resId, true);
    }

    /**
     * contentView must be a ViewGroup, or the cast throws. With attach true the view is added to
     * contentView, and inflate returns contentView itself rather than the new view.
     */
    private static <T extends View> T inflateInternal(View contentView, int resId, boolean attach) {
        if (contentView == null) throw new NullPointerException("Root view cannot be null");
        return (T) LayoutInflater
                .from(contentView.getContext())
                .inflate(resId, (ViewGroup) contentView, attach);
    }


    /**
     * 对文案为空的进行处理 并显示
     *
     * @param tv
     * @param textStr
     */
    public static void showTextInTV(TextView tv, String textStr) {
        if (tv != null) {
            // Blank text, as judged by StringUtils.isBlank, is shown as an empty string; a null
            // TextView is ignored.
            tv.setText(StringUtils.isBlank(textStr) ? "" : textStr);
        }
    }

    /**
     * 控制view显示隐藏
     */
    public static void showOrHide(View v, boolean isShow) {
        if (v != null) {
            if (isShow) {
                v.setVisibility(View.VISIBLE);
            } else {
                // Hiding uses GONE, so the view also gives up its layout space.
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Applies to the whole window: 1 is opaque and 0 fully transparent.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 隐藏键盘，通过当前获得焦点的view 强制隐藏
     *
     * @param activity
     */
    public static void hideIMEInThisActivity(Activity activity) {
        // Nothing happens when no view has focus. The token comes from the focused view, and under
        // HIDE_NOT_ALWAYS a keyboard shown with SHOW_FORCED stays open.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘，当前有焦点时通过传入的EditText隐藏
     *
     * @param activity
     */
    public static void hideIMEInThisActivity(Activity activity, EditText sendMessageEdit) {
        // Focus is still required, but the token comes from the given EditText, and flag 0 hides
        // the keyboard however it was shown.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sendMessageEdit.getWindowToken(), 0);
        }
    }

    public static void showIMEInThisActivity(Activity activity, EditText reviewMsgContent) {
        // The field is focused first so the keyboard has an input target; SHOW_FORCED keeps it
        // open until it is hidden explicitly.
        reviewMsgContent.setFocusable(true);
        reviewMsgContent.requestFocus();
        ((InputMethodManager) reviewMsgContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(reviewMsgContent, InputMethodManager.SHOW_FORCED);//弹出键盘
    }

    /**
     * 判断recyclerview垂直中心点的child
     */
    public static View getCenterXChild(RecyclerView mRecyclerView) {
        // Returns the first attached child whose horizontal span contains the list's center x, or
        // null when none does or the list is empty.
        int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = mRecyclerView.getChildAt(i);
                if (isChildInCenterX(mRecyclerView, child)) {
                    return child;
                }
            }
        }
        return null;
    }
    /**
     * 返回recyclerview垂直中心点的child的position
     */
    public static int getCenterXChildPosition(RecyclerView mRecyclerView){
    	// Same scan, but it returns the matching child's adapter position. When no child matches,
    	// the result is childCount, which is 0 for an empty list.
    	int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
        	for (int i = 0; i < childCount; i++) {
        		View child = mRecyclerView.getChildAt(i);
        		if (isChildInCenterX(mRecyclerView, child)) {
        			return mRecyclerView.getChildAdapterPosition(child);
        		}
        	}
        	return childCount;
        }
        return childCount;
    }

    /**
     * 判断recyclerview水平中心点的child
     */
    public static View getCenterYChild(RecyclerView mRecyclerView) {
        // Returns the first attached child whose vertical span contains the list's center y, or
        // null.
        int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = mRecyclerView.getChildAt(i);
                if (isChildInCenterY(mRecyclerView, child)) {
                    return child;
                }
            }
        }
        return null;
    }
    /**
     * 返回recyclerview水平中心点的child的position
     */
    public static int getCenterYChildPosition(RecyclerView mRecyclerView){
    	// Returns the adapter position of that child, or childCount when none matches.
    	int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
        	for (int i = 0; i < childCount; i++) {
        		View child = mRecyclerView.getChildAt(i);
        		if (isChildInCenterY(mRecyclerView, child)) {
        			return mRecyclerView.getChildAdapterPosition(child);
        		}
        	}
        	return childCount;
        }
        return childCount;
    }

    /**
     * 判断child是否在水平中心位置
     *
     * @param recyclerView
     * @param child
     * @return
     */
    public static boolean isChildInCenterX(RecyclerView recyclerView, View child) {
        // Compares screen coordinates, so the list's offset inside its parents cancels out. Both
        // edges count: a list at x 0 with width 1080 has centerX 540, and a child starting at x
        // 400 with width 140 ends at 540 and matches. A list without children gives false.
        boolean isChildInCenterX = false;
        int childCount = recyclerView.getChildCount();
        int[] recyclerViewLocation = new int[2];//获取在屏幕上的绝对坐标
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerViewLocation);
        int centerX = recyclerViewLocation[0] + recyclerView.getWidth() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            isChildInCenterX = childLocation[0] <= centerX && (childLocation[0] + child.getWidth()) >= centerX;
        }
        return isChildInCenterX;
    }

    /**
     * 判断child是否在垂直中心位置
     *
     * @param recyclerView
     * @param child
     * @return
     */
    public static boolean isChildInCenterY(RecyclerView recyclerView, View child) {
        // Same test on the y axis, using the list's height and top.
        boolean isChildInCenterY = false;
        int childCount = recyclerView.getChildCount();
        int[] recyclerViewLocation = new int[2];//获取在屏幕上的绝对坐标
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerViewLocation);
        int centerY = recyclerViewLocation[1] + recyclerView.getHeight() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            isChildInCenterY = childLocation[1] <= centerY && (childLocation[1] + child.getHeight()) >= centerY;
        }
        return isChildInCenterY;
    }



}
