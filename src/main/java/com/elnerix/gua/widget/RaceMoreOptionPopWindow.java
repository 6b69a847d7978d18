/*
 * Shows a full-screen transparent popup of race options and dims the activity while it is visible.
 * cared chooses which one of two follow items is shown, raceOwner decides whether delete appears,
 * and share is always shown. Every item's click goes to the caller's listener. Touches that reach
 * the root dismiss on release, and showAtLocation and dismiss dim and restore the activity.
 */
package com.elnerix.gua.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elnerix.gua.R;
import com.elnerix.gua.util.ViewUtils;

/**
 * 比赛详情的更多选项：关注/取消关注、分享，创建者还可删除
 */
public class RaceMoreOptionPopWindow extends PopupWindow {

    private Activity activity;

    /**
     * cared为true时显示cared_race_tv(取消关注)，否则显示uncare_race_tv(关注)
     */
    public RaceMoreOptionPopWindow(Activity context, View.OnClickListener listener, boolean raceOwner, boolean cared) {
        super(context);
        this.activity = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_race_more_option, null);
        View caredRaceTv = ViewUtils.find(contentView, R.id.cared_race_tv);
        View uncareRaceTv = ViewUtils.find(contentView, R.id.uncare_race_tv);
        View deleteRaceTv = ViewUtils.find(contentView, R.id.delete_race_tv);
        View shareTv = ViewUtils.find(contentView, R.id.share_tv);
        // Visibility is fixed here, so showing a changed follow or owner state needs a new window.
        caredRaceTv.setVisibility(cared ? View.VISIBLE : View.GONE);
        uncareRaceTv.setVisibility(cared ? View.GONE : View.VISIBLE);
        deleteRaceTv.setVisibility(raceOwner ? View.VISIBLE : View.GONE);
        // Hidden items still hold the listener, but GONE views get no clicks.
        caredRaceTv.setOnClickListener(listener);
        uncareRaceTv.setOnClickListener(listener);
        deleteRaceTv.setOnClickListener(listener);
        shareTv.setOnClickListener(listener);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling the screen lets the root catch every touch outside the items.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x0));

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only release dismisses, so a press that drags still closes on lift; returning
                // true keeps the touch from passing through.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims first so the popup appears over the darkened activity.
        ViewUtils.backgroundAlpha(activity, 0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Runs for outside taps too, so brightness is restored however the popup closes.
        ViewUtils.backgroundAlpha(activity, 1f);
        super.dismiss();
    }
}
