/*
 * A full-screen dialog for writing a comment, with a removable row of @-mentioned users.
 * `newInstance` packs a hint, a draft text and comma-separated names and ids into arguments.
 * `onCreate` reads them and registers with EventBus, then `onCreateView` binds the views,
 * `initViews` rebuilds the mention lists and `setListeners` wires input. Mentions arrive as
 * `RemindUserEveBus` events and are removed by tapping or long-pressing a chip. The result leaves
 * as a `SendCommentEveBus`: type 1 when sent, type 2 on any other dismissal, carrying the current
 * text and mentions. `onDestroyView` keeps the typed text and unregisters from EventBus.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.custom.vg.list.OnItemLongClickListener;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.CustomTextAdapter;
import com.elnerix.gua.model.eventbus.RemindUserEveBus;
import com.elnerix.gua.model.eventbus.SendCommentEveBus;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDialog2 extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String hintTextKey = "CommentDialog2.tag_hint_text";
    private static final String commentContentKey = "CommentDialog2.tag_comment_content";
    private static final String hintNamesKey = "CommentDialog2.tag_hint_names";
    private static final String hintIdsKey = "CommentDialog2.tag_hint_ids";
    Unbinder unbinder;
    @BindView(R.id.send_ib)
    ImageButton sendIb;
    @BindView(R.id.hint_user_ib)
    ImageButton hintUserIb;//@谁
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.hint_user_lv)
    CustomTextListView hintUserLv;
    @BindView(R.id.hint_user_fl)
    FrameLayout hintUserFl;//提示框容器
    /**
     * hintNameList and hintIdList are parallel: index i in both refers to the same user, and every
     * add and remove touches both at the same index.
     */
    private List<String> hintNameList;
    private List<Long> hintIdList;
    private CustomTextAdapter hintAdapter;
    private String hintText;
    private String commentContent;
    private String hintNamesText;
    private String hintIdsText;
    private View rootView;
    @BindView(R.id.sl_comm_bot)
    ScrollView slCommBot;//底部ScrollView
    private Activity activity;
    /**
     * Set in the send path before dismiss() so that onDismiss does not also post the draft event.
     */
    private boolean sent;//如果用户按了发送按钮,则为true
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    /**
     * hintNames and hintIds are comma-separated, for example "Ann,Bob" and "11,22", and must line
     * up by position; any argument may be null.
     */
    public static CommentDialog2 newInstance(String hint, String content, String hintNames, String hintIds) {
        CommentDialog2 fragment = new CommentDialog2();
        Bundle args = new Bundle();
        args.putString(hintTextKey, hint);
        args.putString(commentContentKey, content);
        args.putString(hintNamesKey, hintNames);
        args.putString(hintIdsKey, hintIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            hintText = getArguments().getString(hintTextKey);
            commentContent = getArguments().getString(commentContentKey);
            hintNamesText = getArguments().getString(hintNamesKey);
            hintIdsText = getArguments().getString(hintIdsKey);
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        // Registered here so onEventHintUser receives mention events while the dialog exists; the
        // matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * 切换软键盘显示状态
     */
    private void toggleKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when shown; onStart
        // calls this right after focusing the input.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_comment_dialog, container);
        unbinder = ButterKnife.bind(this, rootView);
        // Replaces the window background with a half-transparent colour, so the screen behind
        // shows through above the input area.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color000000_50)));//设置半透明背景
        initViews();
        setListeners();
        return rootView;
    }

    /**
     * The lists are recreated on every view creation, so mentions are rebuilt from the arguments
     * rather than carried over from an earlier view.
     */
    private void initViews() {
        hintNameList = new LinkedList<String>();
        hintIdList = new LinkedList<Long>();
        hintUserLv.setDividerHeight(20);
        hintUserLv.setDividerWidth(20);
        hintAdapter = new CustomTextAdapter(activity, 2);
        hintUserLv.setAdapter(hintAdapter);
        if (!StringUtils.isEmpty(hintText)) {//提示框
            commentEt.setHint(hintText);
        }
        if (!StringUtils.isEmpty(commentContent)) {//用户离开输入框时保留的文本
            commentEt.setText(commentContent);
        }
        if (!StringUtils.isEmpty(hintNamesText)) {
            // The chip container is only made visible when there is at least one name; otherwise
            // it keeps its layout visibility.
            hintUserFl.setVisibility(View.VISIBLE);
            // Example: "Ann,Bob" splits into ["Ann","Bob"], giving two chips in the adapter.
            String[] strArray = hintNamesText.split(",");
            if (strArray.length > 0) {
                for (int i = 0; i < strArray.length; i++) {
                    hintNameList.add(strArray[i]);
                }
            }
            hintAdapter.fillData(hintNameList);
        }
        if (!StringUtils.isEmpty(hintIdsText)) {
            String[] strArray = hintIdsText.split(",");
            if (strArray.length > 0) {
                for (int i = 0; i < strArray.length; i++) {
                    // Example: "11,22" becomes 11L and 22L; names and ids are parsed separately,
                    // so their counts must match for index-based removal to stay aligned.
                    hintIdList.add(Long.parseLong(strArray[i]));
                }
            }
        }
    }

    private void setListeners() {
        sendIb.setOnClickListener(this);
        hintUserIb.setOnClickListener(this);
        // Consumes every touch on the root view; only ACTION_UP matters. If the bottom
        // ScrollView's top is at 1200 px, a release at y=800 dismisses the dialog, while one at
        // y=1300 does nothing.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View slCommBot = rootView.findViewById(R.id.sl_comm_bot);
                int topY = slCommBot.getTop();
                int touchY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_UP:
                        if (touchY < topY) {//触摸点在CommDialog上面，关闭dialog
                            dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        commentEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                boolean consumed = false;
                // Back dismisses the dialog, which in turn posts the unsent draft from onDismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    consumed = true;
                }
                return consumed;
            }
        });
        hintUserLv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hintNameList.remove(position);
                // position is an int, so this removes by index, not by Long value, keeping the id
                // list aligned with the name list.
                hintIdList.remove(position);
                hintAdapter.fillData(hintNameList);
                // Hides the chip row once the last mention is removed.
                if (hintNameList.size() == 0) {
                    hintUserFl.setVisibility(View.GONE);
                }
            }
        });
        hintUserLv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Same removal as a single tap; returning true stops the long press from also
                // firing a click.
                hintNameList.remove(position);
                hintIdList.remove(position);
                hintAdapter.fillData(hintNameList);
                if (hintNameList.size() == 0) {
                    hintUserFl.setVisibility(View.GONE);
                }
                return true;
            }
        });
        commentEt.addTextChangedListener(new TextWatcher() {
            // One-shot flag for the length warning: the toast shows when the text reaches exactly
            // 100 characters and is re-armed only after it drops below 100.
            boolean limitWarned = true;
            private String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // lastText was set by onTextChanged, which runs before afterTextChanged for the
                // same edit, so it is never null here.
                if (lastText.length() == 100 && limitWarned) {
                    ToastUtils.showToastImage(activity, "最多100字", R.mipmap.toast_warning_icon);
                    limitWarned = false;
                } else if (lastText.length() < 100) {
                    limitWarned = true;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focus is requested before toggling, so the keyboard opens onto the comment field each
        // time the dialog starts.
        commentEt.requestFocus();
        toggleKeyboard();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_ib://发送按钮
                // Disabled first to block a second tap; it is re-enabled only when the text is
                // empty, because otherwise the dialog is dismissed.
                sendIb.setEnabled(false);
                // Trimmed, so input such as "   " counts as empty and triggers the prompt instead
                // of sending.
                String content = commentEt.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showInCenter(activity, "说点什么吧");
                    sendIb.setEnabled(true);
                } else {
                    // Type 1 marks a real send; the live mention lists are passed in the event.
                    EventBus.getDefault().post(new SendCommentEveBus(content, hintNameList, hintIdList, 1));//发送是1
                    sent = true;
                    dismiss();
                }
                break;
            case R.id.hint_user_ib:
                // With 4 mentions the friend picker opens; with 5 a warning toast appears instead.
                if (hintNameList != null && hintNameList.size() < 5) {
                    ToggleActivityUtils.toRemindFriendListActivity(activity, 1);
                } else {
                    ToastUtils.showToastImage(activity, "最多@5位", R.mipmap.toast_warning_icon);
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!sent) {
            // After onDestroyView the bound views are null, so the text saved there in
            // commentContent is used instead.
            String text = commentEt != null ? commentEt.getText().toString() : commentContent;
            EventBus.getDefault().post(new SendCommentEveBus(text.trim(), hintNameList, hintIdList, 2));//不发送是2
        }
    }

    //响应RemindUserEveBus，显示要@的内容
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventHintUser(RemindUserEveBus busEve) {
        // Only events whose fromWhere is 1 are handled; the chip row is shown even when the name
        // is already present.
        if (busEve != null && busEve.fromWhere == 1) {
            hintUserFl.setVisibility(View.VISIBLE);
            // Duplicates are detected by name only; when the name is already listed, neither the
            // name nor the id is added.
            if (!hintNameList.contains(busEve.userName)) {//防止重复添加
                hintNameList.add(busEve.userName);
                hintIdList.add(busEve.userId);
                hintAdapter.fillData(hintNameList);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Saved before unbind() nulls commentEt, so a later onDismiss can still report the text.
        commentContent = commentEt.getText().toString();
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
