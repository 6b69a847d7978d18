/*
 * Feeds an AdapterView with rows for application ids. fillData replaces or merges a list of
 * Integer ids. getView recycles a row, rebinds it through its holder and wires the delete button
 * to drop that index. The row content is fixed text and a fixed image, and only the id, compared
 * with 5, decides the status label, its background and which row click handler is set. The stored
 * list is the caller's own object, so deletions and merges change it.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SwipeMenuLayout;

import java.util.List;

public class MessageRaceDetailListAdapter extends BaseAdapter {
    private List<Integer> applyIds;
    private final LayoutInflater inflater;
    private Activity activity;

    public MessageRaceDetailListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Merging appends only ids not already present, using Integer equality, e.g. held [3,7] plus
     * [7,9] gives [3,7,9]. When no list is held or isOverride is true, the passed list replaces
     * it.
     */
    public void fillData(List<Integer> applyIds, boolean isOverride) {
        if (this.applyIds != null && !isOverride) {
            for (Integer applyId : applyIds) {
                if (!this.applyIds.contains(applyId)) {
                    this.applyIds.add(applyId);
                }
            }
        } else {
            this.applyIds = applyIds;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return applyIds == null ? 0 : applyIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if called before fillData, since the list is still null then.
        return applyIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_message_race_detail_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The list must not hold null, because bindRaceApply compares the id numerically, which
        // unboxes it.
        Integer applyId = applyIds.get(position);
        viewHolder.bindRaceApply(activity, applyId);
        final View itemView = convertView;
        // The listener captures this bind's position, so it is replaced on each bind. After a
        // removal, notifyDataSetChanged rebinds rows so their listeners pick up the shifted
        // positions. The row root must be a SwipeMenuLayout for the cast.
        viewHolder.deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SwipeMenuLayout) itemView).quickClose();
                applyIds.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.approve_status_tv)
        TextView approveStatusTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.description_tv)
        TextView descriptionTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.delete_bt)
        ImageButton deleteBt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindRaceApply(final Activity activity, final Integer applyId) {
            portraitIv.setImageResource(R.mipmap.default_portrait);
            nameTv.setText("星星申请参加活动");
            descriptionTv.setText("留言：Anna老师，我是小三班的豆豆");
            timeTv.setText("2018.3.24");
            // Ids above 5 show the agreed label with one background, and ids of 5 or less show the
            // agree label with the other. For example, id 6 takes the first branch and id 5 the
            // second.
            if (applyId > 5) {
                approveStatusTv.setText("已同意");
                approveStatusTv.setBackgroundResource(R.drawable.color_4fcf86_50_26px_solid_shape);
            } else {
                approveStatusTv.setText("同意");
                approveStatusTv.setBackgroundResource(R.drawable.color_4fcf86_26px_solid_shape);
            }

            // Only ids up to 5 make a row tap call toRefuseRaceApplyActivity. Larger ids clear the
            // row click so a recycled row does not keep an earlier listener.
            if (applyId <= 5) {
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToggleActivityUtils.toRefuseRaceApplyActivity(activity);
                    }
                });
            } else {
                itemLayout.setOnClickListener(null);
            }
            // The status label shows the same toast when tapped, whatever the id.
            approveStatusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show(activity, "同意还是不同意！");
                }
            });

        }
    }
}
