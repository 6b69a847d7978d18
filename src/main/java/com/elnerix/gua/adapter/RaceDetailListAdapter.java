/*
 * Shows a race's videos in a RecyclerView as cover images that open the video detail screen, with
 * an extra marker on the first row only. fillData either replaces the list or appends to it
 * without duplicates. An item is dropped when a DeleteVideoFinishEveBus event carries its video
 * id. The adapter registers itself with the default EventBus in its constructor, so it receives
 * these events for as long as it stays registered.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.eventbus.DeleteVideoFinishEveBus;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RaceDetailListAdapter extends RecyclerView.Adapter<RaceDetailListAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private List<VideoModel> videoList = new ArrayList<>();
    private Activity activity;

    public RaceDetailListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * When isDown is true or no list exists yet, the caller's list object is taken as is.
     * Otherwise each new item is appended unless contains finds an equal one by VideoModel.equals,
     * so a page overlapping the current list adds only the unseen items.
     */
    public void fillData(List<VideoModel> list, boolean isDown) {
        if (this.videoList == null || isDown) {
            this.videoList = list;
        } else {
            for (VideoModel videoModel : list) {
                if (!this.videoList.contains(videoModel)) {
                    this.videoList.add(videoModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * POSTING runs this handler on whichever thread posted the event, so the list change and
     * notifyDataSetChanged happen on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventDeleteVideo(DeleteVideoFinishEveBus event) {
        // Removes only the first match and leaves the loop at once; continuing the for-each loop
        // after remove would iterate over a list that had just been changed.
        if (event != null && videoList != null && videoList.size() > 0) {
            for (VideoModel videoModel : videoList) {
                if (videoModel.getVideoId() == event.videoId) {
                    videoList.remove(videoModel);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_race_detail_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed along so that bind can treat the first row differently.
        holder.bind(activity, videoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.creater_iv)
        ImageView createrIv;

        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final Activity activity, final VideoModel videoModel, int postion) {
            // Visibility is set in both branches because holders are recycled; a holder reused
            // from row 0 would otherwise keep the marker.
            if (postion == 0) {
                createrIv.setVisibility(View.VISIBLE);
            } else {
                createrIv.setVisibility(View.GONE);
            }
            // A null or empty icon URL shows the default card directly instead of starting a load.
            if (null == videoModel.getVideoIcon() || videoModel.getVideoIcon().equals("")) {//没有视频封面图
                coverIv.setImageResource(R.mipmap.default_card_tiny);
            } else {
                ImageShowUtils.showBitmapResource(activity, coverIv, videoModel.getVideoIcon(), R.mipmap.default_card_tiny);
            }
            // The listener is replaced on every bind, so a recycled row opens the video now bound
            // to it, not an earlier one.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleActivityUtils.toVideoDetailActivity(activity, videoModel.getVideoId());
                }
            });
        }
    }
}
