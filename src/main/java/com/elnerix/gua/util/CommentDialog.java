/*
 * Dialog fragment with one text field, a bar of mentioned users and a send button. onCreate reads
 * the video and author ids from the arguments, creates Presenter_VideoComment with this dialog as
 * its view, and registers on EventBus. onCreateView binds the views and wires the taps, and the
 * send tap hands the text and mention ids to the presenter. Mentions are added by RemindUserEveBus
 * events, and a VideoCommentFinishEveBus event closes the dialog. Registering in onCreate and
 * unregistering in onDestroy cover the whole life of the fragment, not just its view.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.custom.vg.list.OnItemClickListener;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.CustomTextAdapter;
import com.elnerix.gua.model.CommentModel;
import com.elnerix.gua.model.eventbus.RemindUserEveBus;
import com.elnerix.gua.model.eventbus.VideoCommentFinishEveBus;
import com.elnerix.gua.presenter.Presenter_VideoComment;
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoComment;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single comment input opened from the video screens; it publishes the comment on the video itself
 * and closes once the publish succeeded.
 */
public class CommentDialog extends DialogFragment implements View.OnClickListener, Inter_VideoComment {
    /**
     * Argument keys shared by newInstance and onCreate; the class-name prefix keeps them apart
     * from other keys in the same Bundle.
     */
    private static final String videoIdKey = "CommentDialog.tag_video_id";
    private static final String userIdKey = "CommentDialog.tag_user_id";
    /**
     * Set in onCreateView and released in onDestroyView. The finish handler checks it together
     * with commentEt before dismissing.
     */
    Unbinder unbinder;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.send_ib)
    ImageButton sendIb;
    @BindView(R.id.hint_user_ib)
    ImageButton hintUserIb;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.hint_user_lv)
    CustomTextListView hintUserLv;
    @BindView(R.id.hint_user_fl)
    FrameLayout hintUserFl;
    @BindView(R.id.sl_comm_bot)
    ScrollView slCommBot;

    private long videoId;
    private long userId;
    // Parallel lists of the mentioned users.
    private List<String> hintNameList = new LinkedList<>();
    /**
     * Entry i of hintIdList belongs to entry i of hintNameList, so every add and remove must touch
     * both lists at the same position.
     */
    private List<Long> hintIdList = new LinkedList<>();
    private CustomTextAdapter hintAdapter;
    private Presenter_VideoComment presenter;
    private Activity activity;

    /**
     * @param userId the id of the video's author
     */
    public static CommentDialog newInstance(long videoId, long userId) {
        CommentDialog fragment = new CommentDialog();
        Bundle args = new Bundle();
        args.putLong(videoIdKey, videoId);
        args.putLong(userIdKey, userId);
        // The ids travel as arguments so that they are restored when the system recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            videoId = getArguments().getLong(videoIdKey);
            userId = getArguments().getLong(userIdKey);
        }
        presenter = new Presenter_VideoComment(activity, this);
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        // Registered before the view exists and kept after it is gone, so the handlers check the
        // bound views for null before touching them.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.layout_comment_dialog, container);
        unbinder = ButterKnife.bind(this, rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color000000_50)));
        hintAdapter = new CustomTextAdapter(activity, 2);
        hintUserLv.setDividerHeight(20);
        hintUserLv.setDividerWidth(20);
        hintUserLv.setAdapter(hintAdapter);
        sendIb.setOnClickListener(this);
        hintUserIb.setOnClickListener(this);
        hintUserLv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removing the same index from both lists keeps them aligned; the adapter is
                // refilled from the names, and the bar hides once no one is left.
                hintNameList.remove(position);
                hintIdList.remove(position);
                hintAdapter.fillData(hintNameList);
                if (hintNameList.size() == 0) {
                    hintUserFl.setVisibility(View.GONE);
                }
            }
        });
        // A tap released above the input area closes the dialog.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release counts, and only above the top of commentLayout. Returning true
                // consumes every touch, so nothing reaches the views behind.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < commentLayout.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focuses the field and toggles the soft keyboard each time the dialog starts.
        commentEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_ib:
                // The text is trimmed first, so text made only of spaces counts as empty and shows
                // the hint toast instead of sending.
                String content = commentEt.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showInCenter(activity, "说点什么吧");
                } else if (NetWorkUtils.isNetConnected(activity)) {
                    // Mention ids go comma-separated: [3, 7] becomes "3,7".
                    StringBuilder ids = new StringBuilder();
                    for (Long id : hintIdList) {
                        ids.append(ids.length() > 0 ? "," : "").append(id);
                    }
                    // With no one mentioned, the id string is empty. The dialog stays open after
                    // this call; it is dismissed later by the finish event.
                    presenter.publishComment(videoId, content, ids.toString(), userId, 0);
                } else {
                    ToastUtils.showInCenter(activity, "当前网络未连接，请检查网络...");
                }
                break;
            case R.id.hint_user_ib:
                // Caps mentions at five: the friend list opens only while fewer than five names
                // are held. The value 1 passed here is the same fromWhere that onEventHintUser
                // accepts.
                if (hintNameList.size() < 5) {
                    ToggleActivityUtils.toRemindFriendListActivity(activity, 1);
                } else {
                    ToastUtils.showToastImage(activity, "最多@5位", R.mipmap.toast_warning_icon);
                }
                break;
        }
    }

    /**
     * POSTING runs the handler on the poster's thread, and the handler touches views, so the event
     * must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventHintUser(RemindUserEveBus busEve) {
        // Accepts only events with fromWhere 1, and only while the view is bound. A name already
        // in the list is ignored, so duplicates are judged by name, not by id.
        if (busEve != null && busEve.fromWhere == 1 && hintUserFl != null && !hintNameList.contains(busEve.userName)) {
            hintUserFl.setVisibility(View.VISIBLE);
            hintNameList.add(busEve.userName);
            hintIdList.add(busEve.userId);
            hintAdapter.fillData(hintNameList);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventVideoComment(VideoCommentFinishEveBus bus) {
        // Dismisses on any finish event while the view is bound; the check avoids dismissing a
        // dialog whose view has already been released.
        if (unbinder != null && commentEt != null) {
            dismiss();
        }
    }

    @Override
    public void showProgressBar() {
        // The null checks cover presenter callbacks that arrive after onDestroyView has cleared
        // the bound views.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Empty because this dialog only publishes; the list callbacks of the shared interface have
     * nothing to show here.
     */
    @Override
    public void showCommentList(List<CommentModel> list, boolean is_first) {
    }

    @Override
    public void noData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the handlers and callbacks then see as null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it, EventBus would keep holding the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
