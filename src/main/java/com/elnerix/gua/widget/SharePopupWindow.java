/*
 * Shows a share popup whose buttons all send their clicks to one caller-supplied listener. isMine
 * 1 hides the divider view and the extra options row. isMine 2 compares the stored user id with
 * authorId: other people's content gets the report button, while one's own gets save, delete and
 * visibility buttons. For one's own content, authority 0 or 1 sets the visibility button's icon
 * and label and whether the title and share row show. Any other isMine value leaves the layout as
 * inflated.
 */
package com.elnerix.gua.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.ViewUtils;

@SuppressLint("ResourceAsColor")
public class SharePopupWindow extends PopupWindow {

    private View contentView;
    private TextView wxCircleButton;
    private TextView wbButton;
    private TextView qqSpaceButton;
    private TextView wxButton;
    private TextView qqButton;
    private TextView reportButton;

    private TextView saveNativeButton;
    private TextView deleteButton;
    private TextView videoAuthorityButton;
    private TextView cancelTv;

    private View oneView;

    private TextView titleTv;

    private LinearLayout thirdPartLayout;
    private LinearLayout otherOptionLayout;
    private Activity activity;

    /**
     * authority is read only for the current user's own content; values other than 0 and 1 leave
     * the visibility button, title and share row as inflated.
     */
    public SharePopupWindow(Activity context, final View.OnClickListener listener, long authorId, int authority, int isMine) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_window_share_option, null);
        wxCircleButton = (TextView) contentView.findViewById(R.id.WX_circle_button);
        wbButton = (TextView) contentView.findViewById(R.id.WB_button);
        qqSpaceButton = (TextView) contentView.findViewById(R.id.QQ_space_button);
        wxButton = (TextView) contentView.findViewById(R.id.WX_button);
        qqButton = (TextView) contentView.findViewById(R.id.QQ_button);
        saveNativeButton = (TextView) contentView.findViewById(R.id.save_native_button);
        deleteButton = (TextView) contentView.findViewById(R.id.delete_button);
        videoAuthorityButton = (TextView) contentView.findViewById(R.id.video_authority_button);
        cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
        reportButton = (TextView) contentView.findViewById(R.id.report_button);

        oneView = contentView.findViewById(R.id.one_view);

        thirdPartLayout = (LinearLayout) contentView.findViewById(R.id.third_part_layout);
        otherOptionLayout = (LinearLayout) contentView.findViewById(R.id.other_option_layout);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);

        // Cancel is routed to the listener as well, so closing on cancel is up to it.
        wxCircleButton.setOnClickListener(listener);
        wbButton.setOnClickListener(listener);
        qqSpaceButton.setOnClickListener(listener);
        wxButton.setOnClickListener(listener);
        qqButton.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
        reportButton.setOnClickListener(listener);
        saveNativeButton.setOnClickListener(listener);
        deleteButton.setOnClickListener(listener);
        videoAuthorityButton.setOnClickListener(listener);

        switch (isMine){
            case 1:
                oneView.setVisibility(View.GONE);
                otherOptionLayout.setVisibility(View.GONE);
                break;
            case 2:
                oneView.setVisibility(View.VISIBLE);
                // The stored id under "save_request_user_id_info" equals authorId only when the
                // content belongs to the current user.
                if (PreferencesUtils.getLong(context,"save_request_user_id_info") == authorId){ // 自己的数据
                    reportButton.setVisibility(View.GONE);
                    saveNativeButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    videoAuthorityButton.setVisibility(View.VISIBLE);
                    if (authority == 0) {
                        Drawable scaleDrawable = activity.getResources().getDrawable(R.mipmap.video_to_self_scan);
                        // setCompoundDrawables draws the icon at its own bounds, so these are set
                        // to its minimum size first; without them the icon would have no size.
                        scaleDrawable.setBounds(0, 0, scaleDrawable.getMinimumWidth(), scaleDrawable.getMinimumHeight());
                        videoAuthorityButton.setCompoundDrawables(null, scaleDrawable, null, null);
                        videoAuthorityButton.setText("私密");
                        titleTv.setVisibility(View.VISIBLE);
                        oneView.setVisibility(View.VISIBLE);
                        thirdPartLayout.setVisibility(View.VISIBLE);
                    }else if(authority == 1){
                        Drawable scaleDrawable = activity.getResources().getDrawable(R.mipmap.video_to_all_scan);
                        scaleDrawable.setBounds(0, 0, scaleDrawable.getMinimumWidth(), scaleDrawable.getMinimumHeight());
                        videoAuthorityButton.setCompoundDrawables(null, scaleDrawable, null, null);
                        videoAuthorityButton.setText("公开");
                        // With authority 1 the title, divider and share row are hidden, leaving
                        // only the own-content options; authority 0 shows them.
                        titleTv.setVisibility(View.INVISIBLE);
                        oneView.setVisibility(View.GONE);
                        thirdPartLayout.setVisibility(View.GONE);
                    }

                }else {
                    // For others' content, report is the only extra option shown.
                    reportButton.setVisibility(View.VISIBLE);
                    saveNativeButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    videoAuthorityButton.setVisibility(View.GONE);
                }
                break;
        }

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height follows the inflated layout.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        ColorDrawable dw = new ColorDrawable(0x0);
        this.setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top of the share panel in the content view. A release above it closes the popup,
                // and returning true consumes every touch that reaches this listener.
                int height = contentView.findViewById(R.id.share_layout)
                        .getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ViewUtils.backgroundAlpha(activity,0.7f);
        super.showAtLocation(parent, gravity, x, y);

    }

    @Override
    public void dismiss() {
        ViewUtils.backgroundAlpha(activity,1f);
        super.dismiss();
    }

}
