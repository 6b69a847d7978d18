/*
 * Shows a full-screen options popup whose buttons all send their clicks to one caller-supplied
 * listener, which tells them apart by view id. The constructor chooses between the own-profile
 * layout and the other-user layout. For another user, it shows or hides the follow option by the
 * follow flag. Showing calls ViewUtils.backgroundAlpha with 0.7, and dismissing calls it with 1.
 */
package com.elnerix.gua.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.util.ViewUtils;

@SuppressLint("ResourceAsColor")
public class SelfMoreOptionPopWindow extends PopupWindow {

    private View contentView;
    private TextView customServiceTv;
    private TextView centerSetTv;
    private View careLineView;
    private TextView caredTv;
    private TextView searchUserTv;
    private TextView scanTwoCodeTv;
    private TextView shareTv;
    private TextView shareOtherTv;
    private TextView reportTv;

    private LinearLayout selfUserLayout,otherUserLayout;

    private Activity activity;

    /**
     * isCaredByUser is read only when short_selfUser is false, and only as zero versus non-zero.
     */
    public SelfMoreOptionPopWindow(Activity context, final View.OnClickListener listener, boolean short_selfUser, int isCaredByUser) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_window_self_more_option, null);
        searchUserTv = (TextView) ViewUtils.find(contentView,R.id.search_user_tv);
        scanTwoCodeTv = (TextView) ViewUtils.find(contentView,R.id.scan_two_code_tv);
        shareTv = (TextView) ViewUtils.find(contentView,R.id.share_tv);
        shareOtherTv = (TextView) ViewUtils.find(contentView,R.id.share_other_tv);
        reportTv = (TextView) ViewUtils.find(contentView,R.id.report_tv);

        selfUserLayout = (LinearLayout) ViewUtils.find(contentView,R.id.self_user_layout);
        otherUserLayout = (LinearLayout) ViewUtils.find(contentView,R.id.other_user_layout);

        customServiceTv = (TextView) ViewUtils.find(contentView,R.id.custom_service_tv);
        centerSetTv = (TextView) ViewUtils.find(contentView,R.id.center_set_tv);
        careLineView = ViewUtils.find(contentView,R.id.care_line_view);
        caredTv = (TextView) ViewUtils.find(contentView,R.id.cared_tv);

        // These clicks go only to the listener, so whether the popup closes after one is up to it.
        searchUserTv.setOnClickListener(listener);
        scanTwoCodeTv.setOnClickListener(listener);
        shareTv.setOnClickListener(listener);
        shareOtherTv.setOnClickListener(listener);
        reportTv.setOnClickListener(listener);
        // 进入客服
        customServiceTv.setOnClickListener(listener);
         // 个人中心 设置
        centerSetTv.setOnClickListener(listener);
         // 是否关注
        caredTv.setOnClickListener(listener);

        if (short_selfUser){ // 自己
            selfUserLayout.setVisibility(View.VISIBLE);
            otherUserLayout.setVisibility(View.GONE);
        }else { // 他人
            selfUserLayout.setVisibility(View.GONE);
            otherUserLayout.setVisibility(View.VISIBLE);
            if (isCaredByUser != 0){ //关注的
                // The weight sum is 3 when the follow option and its divider are shown and 2 when
                // they are gone, and each case has its own background drawable.
                otherUserLayout.setWeightSum(3f);
                otherUserLayout.setBackgroundResource(R.mipmap.personal_more_option_bg);
                careLineView.setVisibility(View.VISIBLE);
                caredTv.setVisibility(View.VISIBLE);
            }else{ // 未关注
                otherUserLayout.setWeightSum(2f);
                otherUserLayout.setBackgroundResource(R.mipmap.personal_more_option_bg2);
                careLineView.setVisibility(View.GONE);
                caredTv.setVisibility(View.GONE);
            }
        }

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup covers the whole window, so a tap anywhere outside the options lands on the
        // content view.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x0);
        this.setBackgroundDrawable(dw);

        // Any release on the content view closes the popup. Taps on the clickable options are
        // consumed by those views and never reach this listener, and returning true keeps the rest
        // of the gesture.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    dismiss();
                }
                return true;
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ViewUtils.backgroundAlpha(activity,0.7f);
        super.showAtLocation(parent, gravity, x, y);

    }

    @Override
    public void dismiss() {
        // Every dismiss path, including the outside tap, resets the alpha to 1 here.
        ViewUtils.backgroundAlpha(activity,1f);
        super.dismiss();
    }

}
