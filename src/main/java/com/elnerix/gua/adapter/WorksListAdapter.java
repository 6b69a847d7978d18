/*
 * Shows a grid of video covers with like counts and marks private videos on the viewer's own
 * works. A tap turns the cell's flat position back into a page number and an index, so the video
 * list screen can reopen at that item. The host sets the first page's size through setPageInfo; at
 * the default 0, every cell maps to page 1. On the viewer's own list in mode 4, a long press opens
 * a dialog for that video.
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
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品宫格。fromWhere 与 Presenter_WorksList / Presenter_VideoList 的取值一致，点击后从该作品所在页打开视频列表
 */
public class WorksListAdapter extends RecyclerView.Adapter<WorksListAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Activity activity;
    private int fromWhere;
    private boolean isMine;
    private long relatedId;
    /**
     * 第一页的条数，0表示只有一页
     */
    private int pageSize;
    private List<VideoModel> videoList = new ArrayList<>();

    public WorksListAdapter(Activity activity, int fromWhere, boolean isMine, long relatedId) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.fromWhere = fromWhere;
        this.isMine = isMine;
        this.relatedId = relatedId;
    }

    /**
     * isDown true replaces the list, even with null. Otherwise a non-null page is appended to the
     * current list.
     */
    public void fillData(List<VideoModel> list, boolean isDown) {
        if (isDown) {
            this.videoList = list;
        } else if (list != null) {
            this.videoList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setPageInfo(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_works_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoModel video = videoList.get(position);
        if (StringUtils.isEmpty(video.getVideoIcon())) {
            holder.coverIv.setImageResource(R.mipmap.default_card_tiny);
        } else {
            ImageShowUtils.showBitmapResource(activity, holder.coverIv, video.getVideoIcon(), R.mipmap.default_card_tiny);
        }
        // The private label shows only when isMine is set and videoPrivate equals 1. For other
        // viewers it stays hidden whatever the flag says.
        holder.privateTv.setVisibility(isMine && video.getVideoPrivate() == 1 ? View.VISIBLE : View.GONE);
        holder.likeCountTv.setText(String.valueOf(video.getPraiseCnt()));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Pages count from 1 and positions from 0. For example, pageSize 20 and position
                // 45 give page 45/20+1 = 3 and index 45%20 = 5. With pageSize 0, position 45 gives
                // page 1, index 45.
                int pageNum = pageSize == 0 ? 1 : position / pageSize + 1;
                int index = pageSize == 0 ? position : position % pageSize;
                ToggleActivityUtils.toVideoListActivity(activity, relatedId, pageNum, index, fromWhere);
            }
        });
        // 自己的喜欢列表：长按取消喜欢
        holder.itemLayout.setOnLongClickListener(!isMine || fromWhere != 4 ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The video is found from the position at press time and passed with mode 4 to
                // CustomDialog. Returning true consumes the press, so it does not also fire the
                // click listener.
                CustomDialog.newInstance(videoList.get(holder.getAdapterPosition()).getVideoId(), 4).show(activity.getFragmentManager(), "tag_custom_dialog_fragment");
                return true;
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
        @BindView(R.id.private_tv)
        TextView privateTv;
        @BindView(R.id.like_count_tv)
        TextView likeCountTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
