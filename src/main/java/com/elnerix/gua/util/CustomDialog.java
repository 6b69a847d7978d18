/*
 * Shows a confirmation dialog whose title and OK action are picked by an integer code passed in
 * the fragment arguments. newInstance stores the video id and the code in a Bundle. onCreate reads
 * them back, and onCreateView inflates the layout, binds the views, sets the title and wires the
 * listeners. On OK the code first needs a network connection, then either hands the video id and
 * this dialog to the presenter, clears the draft database, copies text to the clipboard, finishes
 * the host activity, or posts an EventBus event for another screen to act on. Code 11 also posts
 * an event when the dialog is cancelled.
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
import com.elnerix.gua.db.VideoDraftDB;
import com.elnerix.gua.model.eventbus.ClearDraftListEveBus;
import com.elnerix.gua.model.eventbus.PublishRaceDialogEveBus;
import com.elnerix.gua.model.eventbus.RecordVideoDialogEveBus;
import com.elnerix.gua.model.eventbus.SetingPageDialogEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;

import org.greenrobot.eventbus.EventBus;

public class CustomDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Keys are prefixed with the class name; they only have to match between newInstance and
     * onCreate.
     */
    private final static String fromWhereArgKey = "CustomDialog.tag_from_where";
    private final static String videoIdArgKey = "CustomDialog.tag_video_id";

    @BindView(R.id.hint_title_tv)
    TextView hintTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.hint_content_layout)
    RelativeLayout hintContentLayout;

    Unbinder unbinder;

    private View rootView;
    private Activity activity;
    /**
     * Recognised codes are 1 to 14. Any other value leaves the layout's own title, and OK then
     * does nothing, though cancel and an outside tap still dismiss.
     */
    private int fromWhere;
    /**
     * Read only by the presenter branches, which are codes 1, 2, 3, 4 and 14.
     */
    private long videoId;

    private Presenter_FastHandle presenter;

    /**
     * Values go through setArguments rather than a constructor, so they survive the framework
     * recreating the fragment through its no-arg constructor.
     */
    public static CustomDialog newInstance(long videoId, int fromWhere) {
        CustomDialog dialog = new CustomDialog();
        Bundle args = new Bundle();
        args.putLong(videoIdArgKey, videoId);
        args.putInt(fromWhereArgKey, fromWhere);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity feeds the presenter, the toasts, the clipboard copy and activity.finish
        // for code 13.
        activity = getActivity();
        // Without newInstance there are no arguments, so videoId and fromWhere stay 0 and no case
        // in setHintTitle or onClick matches.
        if (getArguments() != null) {
            videoId = getArguments().getLong(videoIdArgKey);
            fromWhere = getArguments().getInt(fromWhereArgKey);
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        // The presenter is built once per instance, from the activity captured above.
        if (presenter == null) {
            presenter = new Presenter_FastHandle(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_custom_dialog, container);
        // Binding has to come before setHintTitle and setupListeners, which dereference the bound
        // fields. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color000000_50)));
        setHintTitle();
        setupListeners();
        return rootView;
    }

    /**
     * 设置弹窗提示 主标题
     */
    private void setHintTitle() {
        // Only the title changes here, except for code 8, which also relabels the OK button. Codes
        // 1, 2 and 14 share one text.
        switch (fromWhere) {
            case 1:
            case 2:
            case 14:
                hintTitleTv.setText("确定删除该作品？");
                break;
            case 3:
                hintTitleTv.setText("确定删除该条评论吗？");
                break;
            case 4:
                hintTitleTv.setText("确定取消喜欢该作品？");
                break;
            case 5:
                hintTitleTv.setText("确定清空草稿箱？");
                break;
            case 6:
                hintTitleTv.setText("确定退出花盆儿？");
                break;
            case 7:
                hintTitleTv.setText("确定清除缓存？");
                break;
            case 8:
                hintTitleTv.setText("客服VX：support_account01");
                okTv.setText("复制");
                break;
            case 9:
                hintTitleTv.setText("确定放弃活动发布？");
                break;
            case 10:
                hintTitleTv.setText("确定重新拍摄视频？");
                break;
            case 11:
                hintTitleTv.setText("确定删除上一段视频？");
                break;
            case 12:
                hintTitleTv.setText("确定放弃视频录制？");
                break;
            case 13:
                hintTitleTv.setText("确定放弃作品发布？");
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
                // Both bounds and event.getY are in rootView coordinates, since the listener sits
                // on rootView. With content from 600 to 900, an UP at y 300 or 950 dismisses,
                // while y 700 does not. Only the vertical position is tested.
                int top = rootView.findViewById(R.id.hint_content_layout).getTop();
                int bottom = rootView.findViewById(R.id.hint_content_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && (y < top || y > bottom)) {
                    // An outside tap with code 11 posts the same event (3) as the cancel button,
                    // so both ways out look alike to subscribers.
                    if (fromWhere == 11) {
                        EventBus.getDefault().post(new RecordVideoDialogEveBus(3));
                    }
                    dismiss();
                }
                // Returning true consumes every event, including ACTION_DOWN, which is what lets
                // the later ACTION_UP reach this listener.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                // The connectivity check covers every code, even purely local ones such as
                // clearing drafts (5) or copying (8). When offline, a toast is shown and the
                // dialog stays open.
                if (NetWorkUtils.isNetConnected(activity)) {
                    switch (fromWhere) {
                        case 3:
                            // Presenter branches do not dismiss here; this dialog instance is
                            // handed to the presenter along with the id.
                            presenter.deleteComment(videoId, this);
                            break;
                        case 1:
                        case 2:
                        case 14:
                            presenter.deleteVideo(videoId, this, fromWhere);
                            break;
                        case 4:
                            presenter.deleteLikeVideo(videoId, this);
                            break;
                        case 5:
                            // The toast and the ClearDraftListEveBus post happen only when
                            // deleteAll reports success. The dialog is dismissed either way.
                            if (VideoDraftDB.getInstance().deleteAll()) {
                                ToastUtils.showInCenter(activity, "清除成功！");
                                EventBus.getDefault().post(new ClearDraftListEveBus());
                            } else {
                                ToastUtils.showInCenter(activity, "清除失败，稍后再试！");
                            }
                            dismiss();
                            break;
                        case 6:
                            EventBus.getDefault().post(new SetingPageDialogEveBus(1));
                            dismiss();
                            break;
                        case 7:
                            EventBus.getDefault().post(new SetingPageDialogEveBus(2));
                            dismiss();
                            break;
                        case 13:
                            // Code 13 closes the whole host activity without dismissing the dialog
                            // first.
                            activity.finish();
                            break;
                        case 8:
                            PageRelatedUtil.copyToClipboard(activity, "support_account01");
                            ToastUtils.showInCenter(activity, "复制成功");
                            dismiss();
                            break;
                        case 9:
                            EventBus.getDefault().post(new PublishRaceDialogEveBus(1));
                            dismiss();
                            break;
                        case 10:
                            EventBus.getDefault().post(new PublishRaceDialogEveBus(2));
                            dismiss();
                            break;
                        case 11:
                            EventBus.getDefault().post(new RecordVideoDialogEveBus(1));
                            dismiss();
                            break;
                        case 12:
                            EventBus.getDefault().post(new RecordVideoDialogEveBus(2));
                            dismiss();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showInCenter(activity, "当前网络未连接，请检查网络...");
                }
                break;
            case R.id.cancel_tv:
                // Cancel skips the network check and always dismisses, posting event 3 first for
                // code 11.
                if (fromWhere == 11) {
                    EventBus.getDefault().post(new RecordVideoDialogEveBus(3));
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. A second call would throw from the binding's
        // unbind.
        unbinder.unbind();
    }
}
