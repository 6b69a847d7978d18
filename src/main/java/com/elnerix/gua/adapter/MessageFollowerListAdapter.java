/*
 * Feeds a ListView with UserModel rows whose layout depends on a list type fixed at construction.
 * fillData sets the shared list and a keyword, and getView recycles row views, keeping a
 * ViewHolder in each tag. For type 1, the holder shows the nickname with a grey suffix and the
 * follow time; for types 2 and 3, it highlights the keyword in the nickname and the id line.
 * Tapping the follow icon asks the presenter to change the follow state. An EventBus subscription
 * registered in the constructor writes incoming status changes into the matching user and redraws.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.eventbus.UpdateCareStatusEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SwipeMenuLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFollowerListAdapter extends BaseAdapter {

	private Activity activity;
	private final LayoutInflater inflater;
	private List<UserModel> userList;
	private Presenter_FastHandle presenter;
	private int listType;
	private String keyword;

	/**
	 * @param listType 1:关注我的列表
	 *                 2、3:用户列表（关键字高亮）
	 */
	public MessageFollowerListAdapter(Activity activity, int listType) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.listType = listType;
		if (this.presenter == null) {
			presenter = new Presenter_FastHandle(this.activity);
		}
		EventBus.getDefault().register(this);
	}

	/**
	 * POSTING delivers the event on the thread that posted it. Only events with fromWhere 1 are
	 * handled, the same value the follow icon passes as the presenter's last argument. The first
	 * user with a matching id takes the new status, the list redraws, and the loop stops. A null
	 * event, or no list yet, is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventUpdateCareStatus(UpdateCareStatusEveBus eventBus) {
		if (eventBus != null) {
			if (eventBus.fromWhere == 1 && userList != null) {
				for (UserModel userModel : userList) {
					if (userModel.getUserId() == eventBus.userId) {
						userModel.setAttentionStatus(eventBus.status);
						notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
	
	/**
	 * With no list yet, or clearOldData true, the given list is adopted as is; otherwise users not
	 * already present by equals are appended. The keyword is replaced in both cases and applies to
	 * every row on the next redraw.
	 */
	public void fillData(List<UserModel> userList, boolean clearOldData, String keyword) {
		if (this.userList == null || clearOldData) {//新集合刷新
			this.userList = userList;
		} else {//追加数据
			for (UserModel user : userList) {
				if(!this.userList.contains(user)){
					this.userList.add(user);
				}
			}
		}
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return userList == null ? 0 : userList.size();
	}

	@Override
	public Object getItem(int i) {
		return userList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_message_follower_list_item, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final UserModel model = userList.get(position);
		holder.bindData(activity, model, listType, keyword);

		final View itemView = view;
		// The cast needs the row layout's root to be a SwipeMenuLayout. The captured position is
		// the one from this bind, because the listener is replaced each time.
		holder.deleteBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SwipeMenuLayout) itemView).quickClose();
				userList.remove(position);
				notifyDataSetChanged();
			}
		});

		holder.followStatusIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 0 asks to follow and statuses 1 and 2 ask to unfollow, chosen by the
				// boolean argument; other values do nothing. The icon itself changes only after
				// onEventUpdateCareStatus stores the new status and the row rebinds.
				switch (model.getAttentionStatus()) {
					case 0:
						presenter.updateCareStatus(model.getUserId(), true, 1);
						break;
					case 1:
					case 2:
						presenter.updateCareStatus(model.getUserId(), false, 1);
						break;
				}
			}
		});
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.portrait_iv) CircleImageView portraitIv;
		@BindView(R.id.noble_iv) ImageView nobleIv;
		@BindView(R.id.name_tv) TextView nameTv;
		@BindView(R.id.time_tv) TextView timeTv;
		@BindView(R.id.follow_status_iv) ImageView followStatusIv;
		@BindView(R.id.item_layout) RelativeLayout itemLayout;
		@BindView(R.id.delete_bt) ImageButton deleteBt;
		@BindView(R.id.swipe_layout) SwipeMenuLayout swipeLayout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void bindData(final Activity activity, final UserModel user, final int listType, String keyword) {
			// A fixed query string is appended to the icon URL before loading. A null or empty
			// icon falls back to the default portrait.
			if (user.getUserIcon() != null && !user.getUserIcon().equals("")) {//头像
				ImageShowUtils.showBitmapResource(activity, portraitIv, user.getUserIcon() + "?imageView2/2/w/200/h/200", R.mipmap.default_portrait);
			} else {
				portraitIv.setImageResource(R.mipmap.default_portrait);
			}
			if (listType == 1) {
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(user.getUserNickName());
				builder.append("关注了你");
				// For example, nickname "Ann" plus the four appended characters gives a grey span
				// over indexes 3 to 7, which is exactly the suffix.
				builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_999999)), user.getUserNickName().length(), user.getUserNickName().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				nameTv.setText(builder);
				timeTv.setText(DateUtil.publishTimeFormat(user.getAttentionTime()));
			} else if (listType == 2 || listType == 3) {
				if(!StringUtils.isEmpty(keyword)) {
					// The match ignores case: nickname "AliceB" with keyword "ce" gives index 3
					// and highlights indexes 3 to 5.
					int index = user.getUserNickName().toLowerCase().indexOf(keyword.toLowerCase());
					if (index >= 0) {
						SpannableStringBuilder builder = new SpannableStringBuilder();
						builder.append(user.getUserNickName());
						builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_ffcc00)), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						nameTv.setText(builder);
					} else {
						nameTv.setText(user.getUserNickName());
					}
				}else {
					nameTv.setText(user.getUserNickName());
				}

				// These keywords would match the fixed "ID：" prefix of every row, so the id line
				// is shown without a highlight.
				if (StringUtils.isEmpty(keyword) || keyword.equals("I") || keyword.equals("D") || keyword.equals("ID")) {
					timeTv.setText("ID：" + user.getUserId());
				} else {
					String realKey = "ID：" + user.getUserId();
					// This search is case-sensitive over the whole id line. For user 3125 and
					// keyword "12", "ID：3125" gives index 4, so "12" is highlighted.
					int index = realKey.indexOf(keyword);
					if (index >= 0) {
						SpannableStringBuilder builder = new SpannableStringBuilder();
						builder.append(realKey);
						builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_ffcc00)), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						timeTv.setText(builder);
					} else {
						timeTv.setText("ID：" + user.getUserId());
					}
				}
				// Swiping, and with it the delete menu, is turned off for types 2 and 3 only.
				swipeLayout.setSwipeEnable(false);
			}

			// Statuses 0, 1 and 2 each pick an icon; any other value leaves whatever icon the
			// recycled view last had.
			switch (user.getAttentionStatus()) {
				case 0:
					followStatusIv.setImageResource(R.mipmap.no_care_icon);
					break;
				case 1:
					followStatusIv.setImageResource(R.mipmap.have_care_icon);
					break;
				case 2:
					followStatusIv.setImageResource(R.mipmap.all_care_icon);
					break;
			}

			// Hides the follow icon on the row whose id equals the long stored under this
			// preference key; every other row shows it.
			if (user.getUserId() == PreferencesUtils.getLong(activity, "save_request_user_id_info")) {
				followStatusIv.setVisibility(View.GONE);
			} else {
				followStatusIv.setVisibility(View.VISIBLE);
			}

			// Roles 2 to 5 show distinct badges and any other value hides it. Every branch sets
			// visibility because rows are recycled.
			switch (user.getUserRole()) {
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

			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ToggleActivityUtils.toPersonalCenterActivity(activity, user.getUserId());//用户个人中心页
				}
			});
		}
	}
}
