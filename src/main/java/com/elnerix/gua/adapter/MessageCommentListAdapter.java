/*
 * Feeds a ListView with comment messages, one row per MessageModel. fillData replaces or extends
 * the backing list and triggers a redraw. getView recycles row views and keeps a ViewHolder in
 * each view's tag, then the holder fills the row from the model. The holder also sets taps to open
 * the video detail or the commenter's personal center. The delete button removes the row's entry
 * from that same list and redraws.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.MessageModel;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SwipeMenuLayout;

import java.util.List;

public class MessageCommentListAdapter extends BaseAdapter {

	private Activity activity;
	private final LayoutInflater inflater;
	private List<MessageModel> messageList;

	public MessageCommentListAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	
	/**
	 * With no list yet, or clearOldData true, the given list itself is adopted, so later appends
	 * and deletes also change the caller's list. Otherwise each incoming model is appended unless
	 * contains, which relies on the model's equals, finds it already present. An empty input adds
	 * nothing but still redraws.
	 */
	public void fillData(List<MessageModel> messageList, boolean clearOldData) {
		if (this.messageList == null || clearOldData) {//新集合刷新
			this.messageList = messageList;
		} else {//追加数据
			for (MessageModel messageModel : messageList) {
				if(!this.messageList.contains(messageModel)){
					this.messageList.add(messageModel);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messageList == null ? 0 : messageList.size();
	}

	@Override
	public Object getItem(int i) {
		return messageList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift when rows are removed.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		// A null view means there is nothing to recycle, so a row is inflated and its holder is
		// stored in the tag. A recycled view reuses that holder instead of looking up its views
		// again.
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_message_comment_list_item, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final MessageModel model = messageList.get(position);
		holder.bindData(activity, model);
		final View itemView = view;
		// The listener is reset on every bind, so it captures this row's position and not one the
		// recycled view showed before. The cast needs the root of the inflated layout to be a
		// SwipeMenuLayout.
		holder.deleteBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SwipeMenuLayout) itemView).quickClose();
				messageList.remove(position);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.portrait_iv) CircleImageView portraitIv;
		@BindView(R.id.noble_iv) ImageView nobleIv;
		@BindView(R.id.cover_iv) ImageView coverIv;
		@BindView(R.id.name_tv) TextView nameTv;
		@BindView(R.id.content_tv) TextView contentTv;
		@BindView(R.id.time_tv) TextView timeTv;
		@BindView(R.id.previous_comment_tv) TextView previousCommentTv;
		@BindView(R.id.item_layout) RelativeLayout itemLayout;
		@BindView(R.id.delete_bt) ImageButton deleteBt;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void bindData(final Activity activity,final MessageModel model) {
			// An empty or missing icon URL falls back to the default portrait, and the same
			// default is passed as the placeholder for the load.
			if (!StringUtils.isEmpty(model.getCommentUserIcon())) {//头像
				ImageShowUtils.showBitmapResource(activity, portraitIv, model.getCommentUserIcon(), R.mipmap.default_portrait);
			} else {
				portraitIv.setImageResource(R.mipmap.default_portrait);
			}
			nameTv.setText(model.getCommentUserName() + model.getCommentTitle());

			if (!StringUtils.isEmpty(model.getVideoIcon())) {//封面
				ImageShowUtils.showBitmapResource(activity, coverIv, model.getVideoIcon(), R.mipmap.default_card_tiny);
			} else {
				coverIv.setImageResource(R.mipmap.default_card_tiny);
			}
			contentTv.setText(model.getCommentContent());//评论内容

			// Shows the replied-to comment as name and content joined by a full-width colon, for
			// example "Ann：nice". With no reply, the line is removed from the layout.
			if (model.getCommentReply() != null) {//回复评论
				previousCommentTv.setVisibility(View.VISIBLE);
				previousCommentTv.setText(model.getCommentReply().getCommentUserName()
						+ "："
						+ model.getCommentReply().getCommentContent());
			} else {
				previousCommentTv.setVisibility(View.GONE);
			}

			timeTv.setText(DateUtil.publishTimeFormat(model.getCommentTime()));//时间

			// Roles 2 to 5 each show their own badge, and any other value hides it. Every branch
			// sets visibility because a recycled row keeps its last state.
			switch (model.getCommentUserRole()) {
				case 2:
					nobleIv.setVisibility(View.VISIBLE);
					nobleIv.setImageResource(R.mipmap.mid_v_icon);
					break;
				case 3:
					nobleIv.setVisibility(View.VISIBLE);
					nobleIv.setImageResource(R.mipmap.mid_v_icon2);
					break;
				case 4:
					nobleIv.setVisibility(View.VISIBLE);
					nobleIv.setImageResource(R.mipmap.mid_v_icon3);
					break;
				case 5:
					nobleIv.setVisibility(View.VISIBLE);
					nobleIv.setImageResource(R.mipmap.mid_v_icon4);
					break;
				default:
					nobleIv.setVisibility(View.GONE);
					break;
			}

			// Both listeners are replaced on each bind, so taps always use the model now shown.
			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ToggleActivityUtils.toVideoDetailActivity(activity, model.getVideoId());//视频详情
				}
			});

			portraitIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ToggleActivityUtils.toPersonalCenterActivity(activity, model.getCommentUserId());//用户个人中心
				}
			});
		}
	}
}
