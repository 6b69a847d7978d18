/*
 * Feeds an AdapterView with message rows. fillData replaces or merges the backing list, and
 * getCount, getItem and getView read it. Each row's delete button removes its entry and redraws
 * the list. Rows are recycled, so getView reuses the holder stored on the view's tag and rebinds
 * text, icon, time and click handlers on every call. The list is held by reference: fillData keeps
 * the passed list, and later add and remove calls change that same object.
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
import com.elnerix.gua.model.MessageModel;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SwipeMenuLayout;

import java.util.List;

public class MessageHomepageListAdapter extends BaseAdapter {
    /**
     * Null until the first fillData call. getCount treats null as empty, but getItem and getView
     * assume it is set.
     */
    private List<MessageModel> messages;
    private final LayoutInflater inflater;
    private Activity activity;

    public MessageHomepageListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Merging happens only when a list is already held and isOverride is false. Each incoming
     * model is appended unless contains, and thus the model's equals, finds it present, e.g. held
     * [A,B] plus [B,C] gives [A,B,C]. Otherwise the incoming list itself becomes the backing list,
     * so the held list must support add for later merges.
     */
    public void fillData(List<MessageModel> pictureForecasts, boolean isOverride) {
        if (this.messages != null && !isOverride) {
            for (MessageModel messageModel : pictureForecasts) {
                if (!this.messages.contains(messageModel)) {
                    this.messages.add(messageModel);
                }
            }
        } else {
            this.messages = pictureForecasts;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a row above is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. Inflate one using parent for layout
        // params without attaching it, and store its holder on the tag so later calls skip the
        // view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_message_homepage_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MessageModel message = messages.get(position);
        viewHolder.bindMessage(activity, message);
        final View itemView = convertView;
        // The listener is replaced on every bind so it captures the current position. The row root
        // is cast to SwipeMenuLayout, so the layout's root must be that class. Removing by index
        // and notifying makes the list rebind rows with their new positions.
        viewHolder.deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SwipeMenuLayout) itemView).quickClose();
                messages.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.delete_bt)
        ImageButton deleteBt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Rows are recycled, so type 1 clears the row click to drop any listener a type 2 message
         * set on this view earlier.
         */
        public void bindMessage(final Activity activity, final MessageModel message) {
            switch (message.getMsgType()) {
                case 1:
                    nameTv.setText(message.getMsgTitle());
                    contentTv.setText(message.getMsgContent());
                    itemLayout.setOnClickListener(null);
                    break;
                case 2:
                    // A non-empty title longer than 7 chars is cut to 7 plus an ellipsis, then
                    // wrapped in #. For example, ABCDEFGHIJ shows as #ABCDEFG...#, while a title
                    // of 7 chars or fewer shows whole.
                    if (message.getMsgTitle() != null && !message.getMsgTitle().equals("")) {
                        String title = message.getMsgTitle().length() <= 7 ? message.getMsgTitle()
                                : message.getMsgTitle().substring(0, 7) + "...";
                        nameTv.setText("#" + title + "#");
                    }
                    contentTv.setText("活动简介：" + message.getMsgContent());
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation happens only when an extension with a nonzero activity id
                            // exists. The trailing 2 is passed to ToggleActivityUtils as is.
                            if (message.getMsgExtend() != null && message.getMsgExtend().getActivityId() != 0) {
                                ToggleActivityUtils.toRaceDetailActivity(activity, message.getMsgExtend().getActivityId(), 2);
                            }
                        }
                    });
                    break;
            }

            // A null or empty icon URL falls back to the default card image, which is also handed
            // to ImageShowUtils along with a real URL.
            if (message.getMsgIcon() != null && !message.getMsgIcon().equals("")){
                ImageShowUtils.showBitmapResource(activity, portraitIv,
                        message.getMsgIcon(), R.mipmap.default_card_tiny);
            }else {
                portraitIv.setImageResource(R.mipmap.default_card_tiny);
            }

            timeTv.setText(DateUtil.publishTimeFormat(message.getMsgTime()));

        }
    }

}
