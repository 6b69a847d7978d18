/*
 * Feeds a RecyclerView with video cards plus one trailing footer row that shows a spinner, the "no
 * more" text, or nothing, depending on loadState. fillData either replaces the list or appends
 * items not yet present. The constructor registers with the default EventBus so that a delete
 * event removes the matching card. Tapping a cover turns the position into a page number and an
 * in-page index using pageSize, then opens the video list screen. When the list uses a grid, the
 * footer spans the whole row while each card takes one span.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.eventbus.DeleteVideoFinishEveBus;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注 & 附近
 */

public class FollowAndNearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View-type codes returned by getItemViewType; only the last position gets footType.
	 */
	private final int itemType = 1;
	private final int footType = 2;

	/**
	 * Values for setLoadState, read by the footer switch in onBindViewHolder; any other value
	 * matches no case and leaves the footer views as they were.
	 */
	public final int LOADING = 1;
	public final int LOADING_COMPLETE = 2;
	public final int LOADING_END = 3;

	private Activity activity;
	private final LayoutInflater inflater;

	private List<VideoModel> videos;
	/**
	 * Starts as LOADING_COMPLETE, so the footer stays hidden until setLoadState changes it.
	 */
	private int loadState = LOADING_COMPLETE;
	/**
	 * Items per page, used to map a tapped position to a page and index; it stays 0 until
	 * setPageInfo is called.
	 */
	private int pageSize;
	private int displayStyle;   //样式   1 : 关注  2:附近   3:竞赛

	public FollowAndNearbyAdapter(Activity activity, int displayStyle) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.displayStyle = displayStyle;
		// Registers so the default bus delivers DeleteVideoFinishEveBus events to
		// onEventDeleteVideo.
		EventBus.getDefault().register(this);
	}

	public void fillData(List<VideoModel> item_vlog_lists, boolean isRefresh) {
		// On a first fill (videos null) or a refresh, the caller's list is adopted by reference.
		// Otherwise only items that contains (VideoModel.equals) does not find are appended, so
		// repeats from overlapping pages are skipped.
		if (null != videos && !isRefresh) {
			for (VideoModel video : item_vlog_lists) {
				if (!videos.contains(video)) {
					videos.add(video);
				}
			}
		} else {
			videos = item_vlog_lists;
		}
		notifyDataSetChanged();
	}

	public void setPageInfo(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 删除_动态视频
	 *
	 * @param bus
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventDeleteVideo(DeleteVideoFinishEveBus bus) {
		// Removes only the first card whose id matches the event. The break right after the
		// removal leaves the for-each loop, because going on after a remove could throw
		// ConcurrentModificationException.
		if (null != bus && videos != null && videos.size() > 0) {
			for (VideoModel videoModel : videos) {
				if (videoModel.getVideoId() == bus.videoId) {
					videos.remove(videoModel);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Returns null for any other viewType; getItemViewType only ever produces these two codes.
		if (viewType == itemType) {
			View view = inflater.inflate(R.layout.adapter_follow_and_nearby_item, viewGroup, false);
			holder = new ViewHolder(view);
		} else if (viewType == footType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pull_to_refresh_bottom_vertical, viewGroup, false);
			holder = new FootViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolder) {
			ViewHolder vh = (ViewHolder) holder;
			// position indexes videos directly because the footer always sits after every video.
			vh.bindVideo(activity, videos.get(position), displayStyle);
			// A new listener is set on each bind so that it captures this row's current position.
			vh.videoCoverIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pageNumber;
					int time;

					// Without a page size the whole list counts as page 1 and the index is the
					// position. With pageSize 10, position 23 gives page 3 and index 3; the 0
					// check also prevents division by zero.
					if (pageSize == 0) {
						pageNumber = 1;
						time = position;
					} else {
						pageNumber = position / pageSize + 1;
						time = position % pageSize;
					}
					ToggleActivityUtils.toVideoListActivity(activity, 0L, pageNumber, time, 8);
				}
			});
		} else if (holder instanceof FootViewHolder) {
			FootViewHolder fh = (FootViewHolder) holder;
			switch (loadState) {
				// Loading shows the spinner with empty text.
				case LOADING://正在加载
					fh.innerLayout.setVisibility(View.VISIBLE);
					fh.progressBar.setVisibility(View.VISIBLE);
					fh.loadingText.setText("");
					break;
				case LOADING_COMPLETE://加载完成
					fh.innerLayout.setVisibility(View.GONE);
					break;
				case LOADING_END://没有更多
					fh.innerLayout.setVisibility(View.VISIBLE);
					fh.progressBar.setVisibility(View.GONE);
					fh.loadingText.setText("没有更多啦");
					break;
			}
		}
	}

	@Override
	public int getItemCount() {
		// One extra slot for the footer whenever a list exists; a null list shows nothing, not
		// even the footer, while an empty list shows only the footer.
		return null == videos ? 0 : videos.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is the footer. With 5 videos the count is 6, so position 5 is the
		// footer.
		if (position + 1 == getItemCount()) {
			return footType;
		}
		return itemType;
	}

	@Override
	public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// Only grid layouts need span sizing; the lookup gives the footer getSpanCount columns so
		// it sits alone below the cards.
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return (getItemViewType(position) == footType) ? gridManager.getSpanCount() : 1;
				}
			});
		}
	}

	/**
	 * Expects LOADING, LOADING_COMPLETE or LOADING_END; it rebinds every row, footer included, to
	 * apply the new state.
	 */
	public void setLoadState(int LoadText) {
		this.loadState = LoadText;
		notifyDataSetChanged();
	}


	/**
	 * Card row whose fields ButterKnife.bind fills through the matching ViewBinding class; the
	 * fields are not private so that class can assign them.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.video_cover_iv)
		ImageView videoCoverIv;
		@BindView(R.id.title_tv)
		TextView titleTv;
		@BindView(R.id.distance_tv)
		TextView distanceTv;
		@BindView(R.id.portrait_iv)
		CircleImageView portraitIv;
		@BindView(R.id.name_tv)
		TextView nameTv;
		@BindView(R.id.publish_time_tv)
		TextView publishTimeTv;
		@BindView(R.id.publish_time_tv2)
		TextView publishTimeTv2;
		@BindView(R.id.race_title_tv)
		TextView raceTitleTv;
		@BindView(R.id.bottom_one_rl)
		RelativeLayout bottomOneRl;
		@BindView(R.id.bottom_two_rl)
		RelativeLayout bottomTwoRl;
		@BindView(R.id.follow_nearby_item_rl)
		RelativeLayout followNearbyItemRl;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Cover and portrait fall back to placeholders when the URL is null or empty. type chooses
		 * the views: 1 fills text from the model, 2 and 3 set fixed text and change visibility,
		 * and any other value sets no text. Because displayStyle is fixed for the adapter,
		 * recycled rows always get the same visibility changes.
		 */
		public void bindVideo(Activity activity, VideoModel bean, int type) {
			if (null != bean.getVideoIcon() && !bean.getVideoIcon().equals("")) {
				ImageShowUtils.showBitmapResource(activity, videoCoverIv, bean.getVideoIcon(), R.mipmap.default_card_tiny);
			} else {
				videoCoverIv.setImageResource(R.mipmap.default_card_tiny);
			}

			if (null != bean.getVideoUserIcon() && !bean.getVideoUserIcon().equals("")) {
				ImageShowUtils.showBitmapResource(activity, portraitIv, bean.getVideoUserIcon(), R.mipmap.default_portrait);
			} else {
				portraitIv.setImageResource(R.mipmap.default_portrait);
			}

			switch (type) {
				case 1: //关注
					titleTv.setText(bean.getVideoDesc());
					nameTv.setText(bean.getVideoUserName());
					publishTimeTv.setText(DateUtil.publishTimeFormat(bean.getPublishTime()));
					break;
				case 2: //附近
					titleTv.setVisibility(View.GONE);
					distanceTv.setVisibility(View.VISIBLE);
					publishTimeTv.setVisibility(View.GONE);
					nameTv.setText("小甜甜");
					distanceTv.setText("<1KM");
					break;
				case 3: //竞赛
					bottomOneRl.setVisibility(View.GONE);
					bottomTwoRl.setVisibility(View.VISIBLE);
					titleTv.setText("哈哈哈哈哈哈哈哈");
					publishTimeTv2.setText("3小时前");
					raceTitleTv.setText("#222222222#");
					break;
			}
		}
	}

	/**
	 * Footer row holding the views that the load state toggles, found with plain findViewById on
	 * the footer layout.
	 */
	static class FootViewHolder extends RecyclerView.ViewHolder {
		ProgressBar progressBar;
		TextView loadingText;
		FrameLayout innerLayout;

		FootViewHolder(View view) {
			super(view);
			progressBar = ((ProgressBar) view.findViewById(R.id.listview_foot_progress));
			loadingText = ((TextView) view.findViewById(R.id.pull_to_refresh_text));
			innerLayout = (FrameLayout) view.findViewById(R.id.fl_inner);
		}
	}
}
