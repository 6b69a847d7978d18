/*
 * Feeds an AdapterView with rows for liked-message records. fillData loads or merges the list,
 * getView reuses or inflates a row, and the nested ViewHolder fills in the avatar, cover,
 * two-colour text, time and badge. Each row's delete button closes its swipe menu and removes the
 * item from the in-memory list only. Tapping the row or the avatar opens another screen through
 * ToggleActivityUtils. Every change to items is followed by notifyDataSetChanged so the widget
 * redraws.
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
import com.elnerix.gua.model.MessageModel;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SwipeMenuLayout;

import java.util.List;

public class MessageLikedListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Null until the first fillData. It may be the very list object the caller passed in, which
     * later merges and deletes then change in place.
     */
    private List<MessageModel> items;
    private Activity activity;

    public MessageLikedListAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * With cleanData true, or before any data has been loaded, list replaces items outright.
     * Otherwise each entry not already present by equals() is appended, so list must not be null
     * in that case. Example: items [A,B] merged with [B,C] becomes [A,B,C].
     */
    public void fillData(List<MessageModel> list, boolean cleanData) {
        if (items == null || cleanData) {
            items = list;
        } else {
            for (MessageModel item : list) {
                if (!items.contains(item))
                    items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 before fillData so the widget can draw with no data; getItem and getView
        // assume an item exists for every position below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final View itemView;
        // With no recycled row, inflate a new one and keep its holder in the tag, so later reuse
        // skips the view lookups.
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.adapter_message_liked_list_item, parent, false);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }
        final MessageModel item = items.get(position);
        viewHolder.bind(activity, item);
        // The listener is replaced on every call because the row may have been recycled from
        // another position; it captures this call's position.
        viewHolder.deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout) itemView).quickClose();
                // The cast above needs the row's root to be a SwipeMenuLayout. Removal uses the
                // captured position, and the redraw then rebinds the remaining rows.
                items.remove(position);
                notifyDataSetChanged();
            }
        });
        return itemView;
    }

    /**
     * Holds the row's views, which ButterKnife looks up once in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.delete_bt)
        ImageButton deleteBt;
        @BindView(R.id.noble_iv)
        ImageView nobleIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(final Activity activity, final MessageModel item) {
            // An empty cover URL shows the placeholder directly; otherwise the loader is also
            // handed the same placeholder.
            if (!StringUtils.isEmpty(item.getVideoIcon()))
                ImageShowUtils.showBitmapResource(activity, coverIv, item.getVideoIcon(), R.mipmap.default_card_tiny);
            else
                coverIv.setImageResource(R.mipmap.default_card_tiny);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(item.getPariseUserName());
            style.append(item.getPariseTitle());
            // Greys only the title part: the span starts at the user name's length and ends after
            // the title. Example: a 3-character name and a 5-character title give a span from 3 to
            // 8, so the name keeps the default colour.
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_999999)), item.getPariseUserName().length(), item.getPariseUserName().length() + item.getPariseTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTv.setText(style);
            timeTv.setText(DateUtil.publishTimeFormat(item.getPariseTime()));
            if (!StringUtils.isEmpty(item.getPariseUserIcon()))
                ImageShowUtils.showBitmapResource(activity, portraitIv, item.getPariseUserIcon(), R.mipmap.default_portrait);
            else
                portraitIv.setImageResource(R.mipmap.default_portrait);

            // Roles 2 to 5 each show their own badge image. Any other value hides the badge, which
            // also clears a badge left over from a recycled row.
            switch (item.getPariseUserRole()) {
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

            // Click listeners are replaced on each bind so that a reused row opens the item it now
            // shows.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToggleActivityUtils.toVideoDetailActivity(activity, item.getVideoId());
                }
            });
            portraitIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToggleActivityUtils.toPersonalCenterActivity(activity, item.getPariseUserId());
                }
            });
        }
    }

}
