/*
 * Shows a video's comment list in a full-screen dialog fragment, pages further comments in through
 * the presenter, and hands text entry to a separate CommentDialog2. onCreate reads the inputs that
 * newInstance stored in the arguments. The presenter's callbacks (progress, list, no data) update
 * the bound views, and EventBus events drive sending, replying, @-mentions and count changes. The
 * handlers share the draft state held in pageIndex, replyCommentId, commentContent, commentHint
 * and the two mention lists. Dismissing the dialog posts the final comment count.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.CommentListAdapter;
import com.elnerix.gua.adapter.CustomTextAdapter;
import com.elnerix.gua.model.CommentModel;
import com.elnerix.gua.model.eventbus.DeleteCommentFinishEveBus;
import com.elnerix.gua.model.eventbus.RemindUserEveBus;
import com.elnerix.gua.model.eventbus.ReplyCommentEveBus;
import com.elnerix.gua.model.eventbus.SendCommentEveBus;
import com.elnerix.gua.model.eventbus.UpdateCommentCountEveBus;
import com.elnerix.gua.model.eventbus.VideoCommentFinishEveBus;
import com.elnerix.gua.presenter.Presenter_VideoComment;
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoComment;
import com.elnerix.gua.widget.RecyclerViewLoadMore.EXRecyclerView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 视频评论对话框
 */

public class VideoCommentDialog extends DialogFragment implements View.OnClickListener, Inter_VideoComment, EXRecyclerView.OnRefreshListener {

	/**
	 * Bundle keys; newInstance writes the same four that onCreate reads, so a renamed key must
	 * change in both places.
	 */
	private static final String KEY_VIDEO_ID = "VideoCommentDialog.tag_video_id";
	private static final String KEY_VIDEO_USER_ID = "VideoCommentDialog.tag_video_user_id";
	private static final String KEY_COMMENT_COUNT = "VideoCommentDialog.tag_comment_count";
	private static final String KEY_FROM_WHERE = "VideoCommentDialog.tag_from_where";

	Unbinder unbinder;
	@BindView(R.id.left_image)
	ImageView leftImage;
	@BindView(R.id.comment_count_tv)
	TextView commentCountTv;
	@BindView(R.id.rank_style_iv)
	ImageView rankStyleIv;
	@BindView(R.id.rank_hint_tv)
	TextView rankHintTv;
	@BindView(R.id.rank_style_ll)
	LinearLayout rankStyleLl;
	@BindView(R.id.top_rl)
	RelativeLayout topRl;
	@BindView(R.id.comment_rv)
	EXRecyclerView commentRv;
	@BindView(R.id.no_data_hint_tv)
	TextView noDataHintTv;
	@BindView(R.id.progress_bar)
	RelativeLayout progressBar;
	@BindView(R.id.sl_comm_bot)
	RelativeLayout slCommBot;
	@BindView(R.id.comment_tv)
	TextView commentTv;
	@BindView(R.id.bottom_layout)
	RelativeLayout bottomLayout;
	private Activity activity;
	private View rootView;
	private long videoId;
	private Presenter_VideoComment presenter;
	private long videoUserId;
	private int commentCount;
	/**
	 * Page of comments last requested, starting at 1; page 1 replaces the list, higher pages
	 * append to it.
	 */
	private int pageIndex = 1;
	private CommentListAdapter commentListAdapter;
	/**
	 * Names and ids of users to @-mention, kept in matching order; some event handlers replace
	 * these lists with the ones carried by the event.
	 */
	private List<String> hintUserNames;
	private List<Long> hintUserIds;
	private CustomTextAdapter hintUserAdapter;
	/**
	 * Id of the comment being replied to, 0 for a top-level comment.
	 */
	private long replyCommentId;
	private String commentContent;
	private String commentHint;
	private int fromWhere;

	/**
	 * Stores the inputs in the arguments Bundle so they survive the system recreating the
	 * fragment.
	 */
	public static VideoCommentDialog newInstance(long videoId, long videoUserId, int commentCount, int fromWhere) {
		VideoCommentDialog fragment = new VideoCommentDialog();
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_VIDEO_ID, videoId);
		bundle.putLong(KEY_VIDEO_USER_ID, videoUserId);
		bundle.putInt(KEY_COMMENT_COUNT, commentCount);
		bundle.putInt(KEY_FROM_WHERE, fromWhere);
		fragment.setArguments(bundle);
		return fragment;
	}

	public VideoCommentDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Without arguments the ids and count stay at 0.
		if (getArguments() != null) {
			videoId = getArguments().getLong(KEY_VIDEO_ID);
			videoUserId = getArguments().getLong(KEY_VIDEO_USER_ID);
			commentCount = getArguments().getInt(KEY_COMMENT_COUNT);
			fromWhere = getArguments().getInt(KEY_FROM_WHERE);
		}
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
		// Guarded so a second onCreate on the same instance keeps the existing presenter.
		if (presenter == null) {
			presenter = new Presenter_VideoComment(activity, this);
		}
		// Registered here so the @Subscribe handlers below receive events for as long as the
		// dialog lives.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_video_comment_dialog, container);
		unbinder = ButterKnife.bind(this,rootView);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color000000_50)));
		initViews();
		initListeners();
		return rootView;
	}

	private void initViews() {
		LinearLayoutManager commentLLM = new LinearLayoutManager(activity);
		commentLLM.setOrientation(LinearLayoutManager.VERTICAL);
		commentRv.setLayoutManager(commentLLM);
		// Only pull-up loading at the end of the list is enabled; each pull calls onLoadMore.
		commentRv.setMode(EXRecyclerView.Mode.PULL_FROM_END);
		commentRv.setOnRefreshListener(this);
		commentListAdapter = new CommentListAdapter(activity, videoUserId);
		commentRv.setAdapter(commentListAdapter);
		hintUserNames = new LinkedList<>();
		hintUserIds = new LinkedList<>();
		showCommentCount(commentCount);
	}

	private void initListeners() {
		leftImage.setOnClickListener(this);
		commentTv.setOnClickListener(this);
		// A touch released at a y above the top edge of sl_comm_bot dismisses the dialog;
		// returning true consumes every touch that reaches the root view.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = 0;
				top = rootView.findViewById(R.id.sl_comm_bot).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
		// The first page is fetched only when online; offline, the hint view shows the no-network
		// text and icon, and no request is made.
		if (NetWorkUtils.isNetConnected(activity)) {
			presenter.getCommentList(videoId, pageIndex, true);
		} else {
			noDataHintTv.setVisibility(View.VISIBLE);
			noDataHintTv.setText(R.string.page_no_network_hint);
			Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
			// setCompoundDrawables uses the drawable's existing bounds, so they must be set first
			// or the icon is not sized.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			noDataHintTv.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/**
	 * Formats the header count. Values of 0 or less show nothing, values up to 9999 show the plain
	 * number, and larger values show tens of thousands with one decimal taken from the thousands
	 * digit. For 12345, count/1000 = 12, whose last digit 2 gives 1.2w; for 30500, 30 ends in 0,
	 * so it shows 3w. The decimal is truncated, not rounded.
	 */
	private void showCommentCount(int count) {
		if (count > 0) {
			if (count > 9999) {
				String commentCount = String.valueOf((int) (count / 1000));
				String num = commentCount.substring(commentCount.length() - 1, commentCount.length());
				if (num.equals("0")) {
					commentCountTv.setText((int) (count / 10000) + "w条评论");
				} else {
					commentCountTv.setText((int) (count / 10000) + "." + commentCount
							.substring(commentCount.length() - 1, commentCount.length()) + "w条评论");
				}
			} else {
				commentCountTv.setText(String.valueOf(count) + "条评论");
			}
		} else {
			commentCountTv.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_image:
				dismiss();
				break;
			case R.id.send_tv:
				sendComment();
				break;
			case R.id.hint_user_tv:
				// At most five users can be mentioned; the picker opens only while fewer are
				// chosen.
				if (hintUserNames != null && hintUserNames.size() < 5) {
					ToggleActivityUtils.toRemindFriendListActivity(activity, 1);
				} else {
					ToastUtils.showToastImage(activity, "最多@5位", R.mipmap.toast_warning_icon);
				}
				break;
			case R.id.comment_tv:
				// Opens the input dialog with the current hint, which names the reply target while
				// replying.
				showSingleCommentPopWindow(commentHint);
				break;
		}
	}

	@Override
	public void showProgressBar() {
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

	@Override
	public void showCommentList(List<CommentModel> commentList, boolean isFilling) {
		if (noDataHintTv != null && commentListAdapter != null) {
			noDataHintTv.setVisibility(View.GONE);
			// An empty page leaves the adapter untouched but still hides the hint view.
			if (commentList != null && commentList.size() > 0) {
				// Page 1 replaces the adapter data; later pages first end the load-more state,
				// then append.
				if (pageIndex == 1) {
					commentListAdapter.fillData(commentList, true);
				} else {
					commentRv.onLoadMoreComplete();
					commentListAdapter.fillData(commentList, false);
				}
			}
			if (!isFilling) {
				commentRv.noMoreLoading(0);
			}
		}
	}

	@Override
	public void noData() {
		if (noDataHintTv != null) {
			noDataHintTv.setVisibility(View.VISIBLE);
			noDataHintTv.setText(R.string.page_no_data_hint);
			Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			noDataHintTv.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/**
	 * Fired after a comment is published. It resets the draft and reply state, reloads page 1,
	 * scrolls to the top, and counts the new comment locally instead of re-reading the count.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventVideoComment(VideoCommentFinishEveBus bus) {
		if (presenter != null && commentTv != null) {
			commentTv.setText("");
			pageIndex = 1;
			hintUserNames.clear();
			hintUserIds.clear();
			replyCommentId = 0;
			commentContent = "";
			commentHint = "有爱评论，宝贝都是美美哒！";
			commentTv.setHint(commentHint);
			presenter.getCommentList(videoId, pageIndex, true);
			commentRv.smoothScrollToPosition(0);
			commentCount++;
			showCommentCount(commentCount);
		}
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventHintUser(RemindUserEveBus bus) {
		if (bus != null) {
			// Only picks with fromWhere 1, the value passed to toRemindFriendListActivity above,
			// are handled. A name already present is skipped, so names and ids stay aligned.
			if (bus.fromWhere == 1) {
				if (!hintUserNames.contains(bus.userName)) {
					hintUserNames.add(bus.userName);
					hintUserIds.add(bus.userId);
					hintUserAdapter.fillData(hintUserNames);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventReplyComment(ReplyCommentEveBus bus) {
		// A reply id of 0 is ignored. Earlier mentions are dropped, then the input dialog opens
		// with the reply hint.
		if (bus != null && bus.replyCommentId != 0 && activity != null) {
			commentTv.setHint("回复@" + bus.commentUserName);
			hintUserNames.clear();
			hintUserIds.clear();
			replyCommentId = bus.replyCommentId;
			commentHint = "回复@" + bus.commentUserName;
			showSingleCommentPopWindow(commentHint);
		}
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventSendComment(SendCommentEveBus bus) {
		if (bus != null && bottomLayout != null && activity != null) {
			bottomLayout.setVisibility(View.VISIBLE);
			// fromWhere 1 takes the submitted text and mention ids and publishes at once.
			// fromWhere 2 keeps the draft text and mentions; when the text is empty it falls back
			// to a top-level comment with the default hint.
			if (bus.fromWhere == 1) {
				commentContent = bus.commentContent;
				hintUserIds = bus.hintIds;
				sendComment();
			} else if (bus.fromWhere == 2) {
				if (!StringUtils.isEmpty(bus.commentContent)) {
                    commentTv.setText(bus.commentContent);
                    commentContent = bus.commentContent;
                } else {
                    replyCommentId = 0;
                    commentContent = "";
                    commentTv.setText(commentContent);
                    commentHint = "有爱评论，宝贝都是美美哒！";
                    commentTv.setHint(commentHint);
                }
				hintUserNames = bus.hintNames;
				hintUserIds = bus.hintIds;
				hintUserAdapter.fillData(hintUserNames);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventDeleteComment(DeleteCommentFinishEveBus bus) {
		if (commentCountTv != null) {
			// Decrements the local count with no lower bound; showCommentCount shows nothing for 0
			// or less.
			commentCount--;
			showCommentCount(commentCount);
		}
	}

	/**
	 * Empty content only shows a toast. Mention ids are joined with commas and the trailing comma
	 * is cut, e.g. [3, 7] becomes 3,7; no mentions give an empty string.
	 */
	private void sendComment() {
		if (StringUtils.isEmpty(commentContent)) {
			ToastUtils.showInCenter(activity, "说点什么吧");
		} else {
			String userIdsStr = "";
			if (hintUserIds != null && hintUserIds.size() > 0) {
				for (Long userId : hintUserIds) {
					userIdsStr += userId + ",";
				}
				userIdsStr = userIdsStr.substring(0, userIdsStr.length() - 1);
			}
			presenter.publishComment(videoId, commentContent, userIdsStr, videoUserId, replyCommentId);
		}
	}

	@Override
	public void onLoadMore() {
		if (presenter != null) {
			// Pre-increments so the request is for the next page and showCommentList, seeing
			// pageIndex above 1, appends.
			presenter.getCommentList(videoId, ++pageIndex, false);
		}
	}

	/**
	 * 显示单独评论的弹框
	 *
	 * @param hint
	 */
	public void showSingleCommentPopWindow(String hint) {
		// 隐藏底部布局
		bottomLayout.setVisibility(View.GONE);
		// Names and ids go to CommentDialog2 as comma-joined strings, joined as in sendComment,
		// together with the draft text so editing resumes where it stopped. The bottom bar hidden
		// above is shown again by onEventSendComment.
		String hintNameStr = "";
		if (hintUserNames != null && hintUserNames.size() > 0) {
			for (String nickName : hintUserNames) {
				hintNameStr += nickName + ",";
			}
			hintNameStr = hintNameStr.substring(0, hintNameStr.length() - 1);
		}
		String hintIdStr = "";
		if (hintUserIds != null && hintUserIds.size() > 0) {
			for (Long userId : hintUserIds) {
				hintIdStr += userId + ",";
			}
			hintIdStr = hintIdStr.substring(0, hintIdStr.length() - 1);
		}
		// Uses the activity's fragment manager, so the input dialog is a sibling of this one
		// rather than its child.
		FragmentManager fragmentManager = activity.getFragmentManager();
		CommentDialog2 commentDialog2 = CommentDialog2.newInstance(hint, commentContent, hintNameStr, hintIdStr);
		commentDialog2.show(fragmentManager, "tag_single_comment_dialog_fragment");
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		/* 关闭时通知更新评论数 */
		EventBus.getDefault().post(new UpdateCommentCountEveBus(commentCount, fromWhere));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields; a presenter callback that arrives later sees null views and its
		// null check skips the work.
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
		// Also unregisters the list adapter from the default EventBus.
		EventBus.getDefault().unregister(commentListAdapter);
	}
}
