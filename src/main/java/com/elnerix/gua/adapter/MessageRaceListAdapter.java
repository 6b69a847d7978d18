/*
 * Supplies rows for race-message records that are also stored in RaceMessageDB. fillData loads or
 * merges records, getView reuses or inflates a row, and ViewHolder.bind fills the row only for
 * message type 2. The delete button first deletes the record from RaceMessageDB by its message id,
 * and changes the on-screen list only if that succeeds. When the list becomes empty, it also calls
 * the presenter's getMainMessage before redrawing.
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
import com.elnerix.gua.db.RaceMessageDB;
import com.elnerix.gua.db.RaceMsgEntity;
import com.elnerix.gua.presenter.Presenter_MainMessage;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SwipeMenuLayout;

import java.util.List;

public class MessageRaceListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<RaceMsgEntity> items;
    private Activity activity;
    /**
     * Called back only when a delete leaves the list empty.
     */
    private Presenter_MainMessage presenter;

    public MessageRaceListAdapter(Activity activity, Presenter_MainMessage presenter) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * cleanData true, or no data yet, replaces items with list. Otherwise only entries not already
     * present by equals() are appended, and list must not be null.
     */
    public void fillData(List<RaceMsgEntity> list, boolean cleanData) {
        if (items == null || cleanData) {
            items = list;
        } else {
            for (RaceMsgEntity item : list) {
                if (!items.contains(item))
                    items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until data arrives; getItem and getView index items directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final View itemView;
        // A new row is inflated only when there is nothing to recycle; its holder is kept in the
        // tag for reuse.
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.adapter_message_race_list_item, parent, false);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }
        final RaceMsgEntity item = items.get(position);
        viewHolder.bind(activity, item);
        // Re-registered on each getView because the row may be recycled; it captures this call's
        // position and record.
        viewHolder.deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout) itemView).quickClose();
                // The database delete runs first. On failure the row stays both in items and on
                // screen, though the swipe menu has already closed.
                boolean isSuccess = RaceMessageDB.getInstance().delete(item.getMsgId());
                if (isSuccess) {
                    items.remove(position);
                    // Checked after the removal, so deleting the last record triggers
                    // getMainMessage before the redraw.
                    if (items.size() <= 0)
                        presenter.getMainMessage();
                    notifyDataSetChanged();
                }
            }
        });
        return itemView;
    }

    static class ViewHolder {
        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.noble_iv)
        ImageView nobleIv;
        @BindView(R.id.join_iv)
        ImageView joinIv;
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

        public void bind(final Activity activity, final RaceMsgEntity item) {
            // Only message type 2 fills the views. Other types get a blank row with no tap
            // action.
            if (item.getMsgType() == 2) {
                nameTv.setText(item.getMsgTitle());
                descriptionTv.setText(item.getMsgContent());
                // An empty icon URL shows the default portrait directly; otherwise the loader is
                // also given that default.
                if (!StringUtils.isEmpty(item.getuIcon()))
                    ImageShowUtils.showBitmapResource(activity, portraitIv, item.getuIcon(), R.mipmap.default_portrait);
                else
                    portraitIv.setImageResource(R.mipmap.default_portrait);

                // Roles 2 to 5 pick distinct badge images; any other role hides the badge.
                switch (item.getuRole()) {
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
                timeTv.setText(DateUtil.publishTimeFormat(item.getMsgTime()));
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An activity id of 0 makes the tap do nothing; any other id opens the
                        // race detail screen with the fixed argument 2.
                        if (item.getActivityId() != 0) {
                            ToggleActivityUtils.toRaceDetailActivity(activity, item.getActivityId(), 2);
                        }
                    }
                });
            } else {
                // Every view and the listener are reset, so a recycled row keeps nothing from a
                // type-2 record it showed before.
                nameTv.setText("");
                descriptionTv.setText("");
                portraitIv.setImageResource(R.mipmap.default_portrait);
                nobleIv.setVisibility(View.GONE);
                timeTv.setText("");
                itemLayout.setOnClickListener(null);
            }
        }
    }

}
