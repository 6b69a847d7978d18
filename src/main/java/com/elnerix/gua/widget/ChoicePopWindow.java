/*
 * Shows a full-screen transparent popup with a title, two choice items and a cancel item, and dims
 * the activity while it is visible. Items with empty text are hidden, and the caller's listener
 * gets clicks on the choices and on cancel. A touch that reaches the root without being taken by
 * an item dismisses the popup when the finger lifts. showAtLocation dims and dismiss restores
 * brightness, so opening and closing must go through these overrides.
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
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ViewUtils;

/**
 * 底部弹出的二选一菜单，标题或选项为空时不显示该项
 */
public class ChoicePopWindow extends PopupWindow {

    /**
     * Activity whose window alpha is changed on show and restored on dismiss.
     */
    private Activity activity;

    /**
     * one_choice_tv、two_choice_tv和cancel_tv的点击都交给listener，由它按id区分并关闭弹窗
     */
    public ChoicePopWindow(Activity context, View.OnClickListener listener, String title, String oneChoice, String twoChoice) {
        super(context);
        this.activity = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_choice, null);
        // The title gets no listener, so it only shows text.
        setItem(ViewUtils.find(contentView, R.id.title_tv), title, null);
        setItem(ViewUtils.find(contentView, R.id.one_choice_tv), oneChoice, listener);
        setItem(ViewUtils.find(contentView, R.id.two_choice_tv), twoChoice, listener);
        // Cancel is always shown and wired, whatever texts are passed.
        ViewUtils.find(contentView, R.id.cancel_tv).setOnClickListener(listener);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling the whole screen makes the root receive every touch outside the items, which the
        // touch listener below turns into a dismiss.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x0));

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the items dismiss the window.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                // Returning true takes the whole gesture, so touches never reach what lies under
                // the popup.
                return true;
            }
        });
    }

    private void setItem(TextView item, String text, View.OnClickListener listener) {
        // An empty item is set to GONE, so it takes no space and never gets the listener.
        if (StringUtils.isEmpty(text)) {
            item.setVisibility(View.GONE);
        } else {
            item.setText(text);
            item.setOnClickListener(listener);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity before showing, so the popup appears over the dimmed window.
        ViewUtils.backgroundAlpha(activity, 0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Also runs for outside taps, since the touch listener calls this override, so brightness
        // is restored on every way out.
        ViewUtils.backgroundAlpha(activity, 1f);
        super.dismiss();
    }
}
