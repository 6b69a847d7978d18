/*
 * Lists message entries, one VideoModel per swipeable row, showing the sender's portrait and
 * badge, the message text, its time and a video cover. fillData replaces or extends the list.
 * getView reuses rows through their tagged holder and calls bindData for the content and click
 * targets. It then wires the delete button, which removes the row locally and asks
 * Presenter_FastHandle to delete the message by its log id.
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
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class HomepageMessageAdapter extends BaseAdapter {

    private List<VideoModel> videoList = new ArrayList<>();
    private final LayoutInflater inflater;
    private Activity activity;
    /**
     * Created once per adapter and shared by every row's delete action.
     */
    private Presenter_FastHandle fastHandlePresenter;

    public HomepageMessageAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.activity = act;
        fastHandlePresenter = new Presenter_FastHandle(activity);
    }

    /**
     * On refresh, or when no list is held, the given list itself is stored. Otherwise only entries
     * absent by equals are appended. A null list stored this way makes getCount return zero.
     */
    public void fillData(List<VideoModel> videoes, boolean isRefresh) {
        if (this.videoList == null || isRefresh) {
            this.videoList = videoes;
        } else {
            for (VideoModel video : videoes) {
                if (!this.videoList.contains(video)) {
                    this.videoList.add(video);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_message_liked_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // convertView is reassigned above, so the listener cannot capture it, but it can capture
        // this final copy.
        final View itemView = convertView;
        final VideoModel video = videoList.get(position);
        holder.bindData(activity, video);
        // The listener is reset on every bind so it captures this row's position and item. On
        // click it closes the swipe menu by casting the row root to SwipeMenuLayout, so the
        // inflated layout's root must be one. It then removes the entry, sends the delete request
        // for its log id, and redraws.
        holder.deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SwipeMenuLayout) itemView).quickClose();
                videoList.remove(position);
                fastHandlePresenter.delAtVideoMessage(video.getLogId());
                HomepageMessageAdapter.this.notifyDataSetChanged();
            }
        });
        // Swiping is enabled again on each bind, whatever state a recycled row had.
        holder.swipeLayout.setSwipeEnable(true);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.noble_iv)
        ImageView nobleIv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.delete_bt)
        ImageButton deleteBt;
        @BindView(R.id.swipe_layout)
        SwipeMenuLayout swipeLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindData(final Activity activity, final VideoModel video) {
            if (!StringUtils.isEmpty(video.getVideoIcon())) {
                ImageShowUtils.showBitmapResource(activity, coverIv, video.getVideoIcon(), R.mipmap.default_card_tiny);
            } else {
                coverIv.setImageResource(R.mipmap.default_card_tiny);
            }
            // Name and message are joined with nothing between them, so any spacing must come from
            // the message text.
            contentTv.setText(video.getVideoUserName() + video.getAtContent());

            timeTv.setText(DateUtil.publishTimeFormat(video.getAtTime()));
            if (!StringUtils.isEmpty(video.getVideoUserIcon())) {
                ImageShowUtils.showBitmapResource(activity, portraitIv, video.getVideoUserIcon(), R.mipmap.default_portrait);
            } else {
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }
            // Roles 2 to 5 each show their own badge image. Any other role hides the badge with
            // GONE, which also clears a badge left by a recycled row.
            switch (video.getVideoUserRole()) {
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

            // Row taps open the video, and portrait taps open the poster's personal page.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleActivityUtils.toVideoDetailActivity(activity, video.getVideoId());
                }
            });

            portraitIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleActivityUtils.toPersonalCenterActivity(activity, video.getVideoUserId());
                }
            });


        }
    }
}
