/*
 * Shows an information dialog with one acknowledge button, whose title and body text are chosen by
 * an integer code from the fragment arguments. Code 3 shows the message the caller passed to
 * newInstance. The rest have fixed texts. Creation follows the usual sequence: arguments are read
 * in onCreate, then onCreateView inflates, binds, sets the texts and wires the listeners. The
 * acknowledge button or a tap above or below the content box dismisses it.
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

public class CustomDialog2 extends DialogFragment implements View.OnClickListener {

    private final static String fromWhereArgKey = "CustomDialog2.tag_from_where";
    private final static String hintMessageArgKey = "CustomDialog2.tag_hint_message";

    @BindView(R.id.hint_title_tv)
    TextView hintTitleTv;
    @BindView(R.id.hint_content_tv)
    TextView hintContentTv;
    @BindView(R.id.know_tv)
    TextView knowTv;
    @BindView(R.id.hint_content_layout)
    RelativeLayout hintContentLayout;

    Unbinder unbinder;

    private View rootView;
    private Activity activity;
    private int fromWhere;
    /**
     * Shown only for code 3. It is null when the arguments carry no such key.
     */
    private String hintMessage;

    public static CustomDialog2 newInstance(int fromWhere, String hintMessage) {
        CustomDialog2 dialog = new CustomDialog2();
        Bundle args = new Bundle();
        args.putInt(fromWhereArgKey, fromWhere);
        args.putString(hintMessageArgKey, hintMessage);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            // Missing arguments leave fromWhere at 0, which matches no case, so the layout's own
            // texts stay.
            fromWhere = getArguments().getInt(fromWhereArgKey);
            hintMessage = getArguments().getString(hintMessageArgKey);
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_custom_dialog2, container);
        // The bound fields are needed by setHintTexts and setupListeners, so binding must run
        // first.
        unbinder = ButterKnife.bind(this, rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color000000_50)));
        setHintTexts();
        setupListeners();
        return rootView;
    }

    private void setHintTexts() {
        // Codes outside 1 to 4 leave both text views as the layout defines them.
        switch (fromWhere) {
            case 1:
                hintTitleTv.setText("发布成功");
                hintContentTv.setText("我发布的活动请到活动-我的关注中查看");
                break;
            case 2:
                hintTitleTv.setText("保存成功");
                hintContentTv.setText("草稿视频请到我的—更多—草稿箱中查看");
                break;
            case 3:
                hintTitleTv.setText("绑定失败");
                hintContentTv.setText(hintMessage);
                break;
            case 4:
                hintTitleTv.setText("敬请期待");
                hintContentTv.setText("花盆儿正在没日没夜的筹备福利...");
                break;
            default:
                break;
        }
    }

    private void setupListeners() {
        knowTv.setOnClickListener(this);
        // a tap outside the content area dismisses the dialog
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Bounds and touch y share rootView coordinates. Only an ACTION_UP strictly above
                // the top or below the bottom of the content box dismisses.
                int top = rootView.findViewById(R.id.hint_content_layout).getTop();
                int bottom = rootView.findViewById(R.id.hint_content_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && (y < top || y > bottom)) {
                    dismiss();
                }
                // Consuming every event, including ACTION_DOWN, keeps the gesture's ACTION_UP
                // coming to this listener.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.know_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Calling it twice would make the binding throw.
        unbinder.unbind();
    }
}
