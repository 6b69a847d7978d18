/*
 * Feeds a grid of local photos and lets the user pick up to nine of them in order. getView binds
 * each MediaInfo's thumbnail and selection badge. Tapping the thumbnail opens a single-photo
 * viewer, and tapping the checkbox area toggles selection. Selection is kept in two places that
 * must agree: the select flag and 1-based selectIndex on each MediaInfo, and the ordered
 * selectedPhotos list, where position i corresponds to index i+1. When the count moves between two
 * and three, an EventBus event reports whether three are chosen.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.eventbus.SelectPhotoCountEveBus;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.customvideomanage.MediaInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NativePhotoAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private Activity activity;
    //图片列表
    private List<MediaInfo> photoList = new ArrayList<>();
    //选择图片列表
    private LinkedList<MediaInfo> selectedPhotos;

    public NativePhotoAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        selectedPhotos = new LinkedList<>();
    }

    /**
     * Replaces the list reference and redraws the grid. selectedPhotos is left as it was.
     */
    public void fillData(List<MediaInfo> list) {
        photoList = list;
        notifyDataSetChanged();
    }

    public LinkedList<MediaInfo> getSelDatas() {
        return selectedPhotos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_native_photo_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind restores the badge from the model, because convertView may be a recycled view
        // still showing another photo's selection state.
        final MediaInfo media = photoList.get(position);
        ImageShowUtils.showBitmapResource(activity, holder.coverIv, media.getFilePath(), R.color.color000000_30);
        if (!media.isSelect()) {
            holder.count_cb.setChecked(false);
            holder.count_cb.setBackgroundResource(R.mipmap.native_photo_unselect);
            holder.selectedView.setVisibility(View.GONE);
            holder.count_cb.setText("");
        } else {
            holder.count_cb.setChecked(true);
            holder.count_cb.setBackgroundResource(R.drawable.color_ffffff_circle_shape);
            holder.selectedView.setVisibility(View.VISIBLE);
            // Only a positive index is written as text; 0 is the value stored for an unselected
            // photo.
            if (media.getSelectIndex() > 0) {
                holder.count_cb.setText(String.valueOf(media.getSelectIndex()));
            }
        }
        holder.coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToggleActivityUtils.toScanSinglePhotoActivity(activity, media.getFilePath(), 0);
            }
        });
        holder.checkboxFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox's checked state, not media.isSelect(), decides which direction the
                // toggle goes.
                if (holder.count_cb.isChecked()) {//选中变未选中
                    media.setSelect(false);
                    media.setSelectIndex(0);
                    // Matches by file path, so every entry with this path is removed, even one
                    // held as a different MediaInfo object.
                    Iterator<MediaInfo> it = selectedPhotos.iterator();
                    while (it.hasNext()) {
                        MediaInfo m = it.next();
                        if (m.getFilePath().equals(media.getFilePath())) {
                            it.remove();
                        }
                    }
                    holder.count_cb.setChecked(false);
                    holder.count_cb.setBackgroundResource(R.mipmap.native_photo_unselect);
                    holder.selectedView.setVisibility(View.GONE);
                    holder.count_cb.setText("");
                    // Renumbers the photos still selected by path. For example, with A, B and C
                    // selected as 1, 2 and 3, removing B leaves [A, C]; this loop sets A to 1 and
                    // C to 2, and notifyDataSetChanged redraws every badge.
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        for (int j = 0; j < photoList.size(); j++) {
                            if (selectedPhotos.get(i).getFilePath().equals(photoList.get(j).getFilePath())) {
                                photoList.get(j).setSelectIndex(i + 1);
                                photoList.get(j).setSelect(true);
                            }
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // Caps the selection at nine. A new item takes the next index, for example 4
                    // when three are already chosen.
                    if (selectedPhotos.size() < 9) {
                        media.setSelect(true);
                        media.setSelectIndex(selectedPhotos.size() + 1);
                        selectedPhotos.add(media);
                        holder.count_cb.setChecked(true);
                        holder.count_cb.setBackgroundResource(R.drawable.color_ffffff_circle_shape);
                        holder.selectedView.setVisibility(View.VISIBLE);
                        holder.count_cb.setText(String.valueOf(media.getSelectIndex()));
                    } else {
                        // When nine are already chosen, the box stays unchecked and a toast shows
                        // the limit.
                        holder.count_cb.setChecked(false);
                        ToastUtils.showToastImage(activity, "最多9张", R.mipmap.toast_warning_icon);
                    }
                }
                // Events fire only when the count after this tap is exactly 2 or 3. Going from 3
                // down to 2 posts false, going from 2 up to 3 posts true, and other counts post
                // nothing.
                if (selectedPhotos.size() == 2) {//少于3张
                    EventBus.getDefault().post(new SelectPhotoCountEveBus(false));
                } else if (selectedPhotos.size() == 3) {//达到3张
                    EventBus.getDefault().post(new SelectPhotoCountEveBus(true));
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views. It is filled by ButterKnife.bind and stored as the row's tag so
     * recycled rows can reuse it.
     */
    static class ViewHolder {
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.selected_view)
        View selectedView;
        @BindView(R.id.count_cb)
        CheckBox count_cb;
        @BindView(R.id.checkbox_fl)
        FrameLayout checkboxFl;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
