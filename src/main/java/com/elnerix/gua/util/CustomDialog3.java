/*
 * Shows a two-button dialog whose title, body and button labels come from an integer code in the
 * fragment arguments. Code 1 confirms a deletion, code 2 asks whether to save a draft, and codes 3
 * and 4 report an unregistered phone number. OK posts an EventBus event or opens the register
 * screen, and cancel either dismisses or, for code 2, closes the host activity. Unlike
 * CustomDialog, there is no network check before acting.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.model.eventbus.PublishPageDialogEveBus;
import com.elnerix.gua.model.eventbus.RaceDetailDialogEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;

import org.greenrobot.eventbus.EventBus;

public class CustomDialog3 extends DialogFragment implements View.OnClickListener {

    /**
     * Each instance carries its own Bundle, so this key sharing text with CustomDialog's key does
     * not mix their values.
     */
    private final static String fromWhereArgKey = "CustomDialog.tag_from_where";

    @BindView(R.id.hint_title_tv)
    TextView hintTitleTv;
    @BindView(R.id.hint_content_tv)
    TextView hintContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.hint_content_layout)
    RelativeLayout hintContentLayout;

    Unbinder unbinder;

    private View rootView;
    private Activity activity;
    private int fromWhere;

    private Presenter_FastHandle presenter;

    public static CustomDialog3 newInstance(int fromWhere) {
        CustomDialog3 dialog = new CustomDialog3();
        Bundle args = new Bundle();
        args.putInt(fromWhereArgKey, fromWhere);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            // Without arguments, fromWhere stays 0, which matches no case in setHintTexts or
            // onClick.
            fromWhere = getArguments().getInt(fromWhereArgKey);
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        if (presenter == null) {
            presenter = new Presenter_FastHandle(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_custom_dialog3, container);
        // Binding has to come before setHintTexts and setupListeners, which use the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color000000_50)));
        setHintTexts();
        setupListeners();
        return rootView;
    }

    /**
     * 设置弹窗提示 主标题
     */
    private void setHintTexts() {
        // Code 2 relabels both buttons. Codes 3 and 4 show the same texts and differ only in what
        // OK does.
        switch (fromWhere) {
            case 1:
                hintTitleTv.setText("确定删除该活动？");
                hintContentTv.setText("示范视频可在我的-作品中查看");
                break;
            case 2:
                hintTitleTv.setText("保存草稿");
                hintContentTv.setText("是否保存编辑内容");
                cancelTv.setText("不保存");
                okTv.setText("保存");
                break;
            case 3:
            case 4:
                hintTitleTv.setText("手机号未注册");
                hintContentTv.setText("去注册或检查是否输入有误");
                okTv.setText("注册");
                break;
            default:
                break;
        }
    }

    private void setupListeners() {
        okTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // a tap outside the content area dismisses the dialog
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same vertical-only test as the other dialogs: an ACTION_UP above the content's
                // top or below its bottom, in rootView coordinates, dismisses.
                int top = rootView.findViewById(R.id.hint_content_layout).getTop();
                int bottom = rootView.findViewById(R.id.hint_content_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && (y < top || y > bottom)) {
                    dismiss();
                }
                // Consuming ACTION_DOWN as well lets the matching ACTION_UP arrive here.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // For code 2 the "don't save" button finishes the host activity directly, without
                // dismissing the dialog first.
                if (fromWhere == 2) {
                    activity.finish();
                } else {
                    dismiss();
                }
                break;
            case R.id.ok_tv:
                switch (fromWhere) {
                    case 1:
                        EventBus.getDefault().post(new RaceDetailDialogEveBus(1));
                        dismiss();
                        break;
                    case 2:
                        // Code 2 posts the event but does not dismiss, so the dialog stays up
                        // until something else closes it.
                        EventBus.getDefault().post(new PublishPageDialogEveBus(1));
                        break;
                    case 3:
                        // The isDestroyed check keeps the register screen from being started from
                        // a dead activity. Code 3 dismisses either way.
                        if (activity != null && !activity.isDestroyed()) {
                            ToggleActivityUtils.toRegisterActivity(activity, 1);
                        }
                        dismiss();
                        break;
                    case 4:
                        if (activity != null && !activity.isDestroyed()) {
                            // Code 4 launches registration and then finishes the current activity.
                            // Only when the activity is null or destroyed is the dialog merely
                            // dismissed.
                            ToggleActivityUtils.toRegisterActivity(activity, 1);
                            activity.finish();
                        } else {
                            dismiss();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. A repeated call throws from the binding.
        unbinder.unbind();
    }
}
