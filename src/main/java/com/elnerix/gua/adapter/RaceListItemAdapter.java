/*
 * Feeds video covers to a RecyclerView. A tap opens the video, or for a placeholder entry the race
 * detail screen. fromWhere is fixed at construction and decides whether placeholders are
 * recognised at all. setRaceId should be called before a placeholder is tapped, or the detail
 * screen gets race 0.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.List;

/**
 * 活动卡片、推荐用户卡片里横向的视频封面列表。fromWhere 1 活动列表，2 推荐关注；
 * 活动列表末尾的空视频（videoId为0）显示“查看更多”，点击进入活动详情
 */
public class RaceListItemAdapter extends RecyclerView.Adapter<RaceListItemAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Activity activity;
    private int fromWhere;
    private long raceId;
    private List<VideoModel> videoList;

    public RaceListItemAdapter(Activity activity, int fromWhere) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.fromWhere = fromWhere;
    }

    /**
     * The first call always replaces, whatever isDown says, because there is nothing to append to
     * yet. Later calls replace when isDown is true and otherwise append, skipping a null page. A
     * null list with isDown true leaves the adapter empty.
     */
    public void fillData(List<VideoModel> list, boolean isDown) {
        if (this.videoList == null || isDown) {
            this.videoList = list;
        } else if (list != null) {
            this.videoList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_race_list_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoModel video = videoList.get(position);
        // Only in mode 1 does videoId 0 mark the "more" cell. For example, with fromWhere 2 and
        // videoId 0, the cell shows a cover and its tap calls toVideoDetailActivity with 0.
        final boolean isMore = fromWhere == 1 && video.getVideoId() == 0;
        holder.moreTv.setVisibility(isMore ? View.VISIBLE : View.GONE);
        // The placeholder never loads a cover. A null or empty icon falls back to the same default
        // image.
        if (isMore || video.getVideoIcon() == null || video.getVideoIcon().equals("")) {
            holder.coverIv.setImageResource(R.mipmap.default_card_tiny);
        } else {
            ImageShowUtils.showBitmapResource(activity, holder.coverIv, video.getVideoIcon(), R.mipmap.default_card_tiny);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMore) {
                    // raceId is read at tap time, not bind time, so a later setRaceId also changes
                    // where cells that are already bound lead.
                    ToggleActivityUtils.toRaceDetailActivity(activity, raceId, 2);
                } else {
                    ToggleActivityUtils.toVideoDetailActivity(activity, video.getVideoId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.more_tv)
        TextView moreTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
