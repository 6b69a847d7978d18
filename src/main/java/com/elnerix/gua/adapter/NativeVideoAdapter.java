/*
 * Feeds a grid of local videos. Each item shows a thumbnail loaded in the background, a duration
 * label and a hint overlay on videos outside the allowed length. Tapping an item either shows a
 * toast explaining the limit or opens the video cutting screen with the file path and the
 * RecordVideoModel passed to the constructor. The accepted range, 5000 to 300000 inclusive (5
 * seconds to 5 minutes by the toasts), is checked in two places in getView, and the two checks
 * must stay in step.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.MediaAsync;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.VideoLoadAsync;
import com.elnerix.gua.widget.customvideomanage.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeVideoAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private Activity activity;
    private int itemWidth;
    //本地视频列表
    private List<MediaInfo> videoList = new ArrayList<>();

    private RecordVideoModel recordModel;

    public NativeVideoAdapter(Activity activity, RecordVideoModel recordModel) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // Window width minus 6; getView divides this by 4 to size thumbnails. For example, a width
        // of 1080 gives 1074 / 4 = 268 with integer division.
        itemWidth = PageRelatedUtil.getWindowsWidth(activity) - 6;
        this.recordModel = recordModel;
    }

    public void fillData(List<MediaInfo> list) {
        videoList = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_native_video_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MediaInfo media = videoList.get(position);
        // A new loader is started on every bind, including for recycled views. It runs on
        // MediaAsync's thread pool with the file path as its input.
        VideoLoadAsync videoLoadAsync = new VideoLoadAsync(activity, holder.coverIv, false, itemWidth / 4);
        videoLoadAsync.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR, media.getFilePath());

        holder.durationTv.setText(DateUtil.calculationsTimeNoHour(media.getDuration()));
        // Both ends are inclusive: 5000 and 300000 hide the hint, while 4999 and 300001 show it.
        if (media.getDuration() >= 5000 && media.getDuration() <= 300000) {
            holder.forbidHintView.setVisibility(View.GONE);
        } else {
            holder.forbidHintView.setVisibility(View.VISIBLE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same bounds as the hint above, so the toast matches the overlay the
                // user sees.
                if (media.getDuration() < 5000) {
                    ToastUtils.showInCenter(activity, "暂不支持上传5秒以下的视频");
                } else if (media.getDuration() > 300000) {
                    ToastUtils.showInCenter(activity, "暂不支持上传5分钟以上的视频");
                } else {
                    ToggleActivityUtils.toCutVideoActivity(activity, media.getFilePath(), recordModel);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.duration_tv)
        TextView durationTv;
        @BindView(R.id.forbid_hint_view)
        View forbidHintView;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
