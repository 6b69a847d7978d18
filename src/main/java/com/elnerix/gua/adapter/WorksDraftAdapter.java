/*
 * Shows saved video drafts in a list view, one row per DraftEntity with its cover image, its
 * creation date and a delete control. fillData replaces or extends the list, and getView reuses
 * row views through a ViewHolder kept in each view's tag, fills the row from the draft at that
 * position and wires two handlers. Delete removes the draft both from this list and, by its id,
 * from VideoDraftDB, then redraws; tapping the row opens the publish screen with that draft.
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
import com.elnerix.gua.db.DraftEntity;
import com.elnerix.gua.db.VideoDraftDB;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class WorksDraftAdapter extends BaseAdapter {
    private List<DraftEntity> drafts = new ArrayList<>();
    private final LayoutInflater inflater;
    private Activity activity;

    public WorksDraftAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Refresh, or a missing list, adopts the passed list itself; otherwise drafts not already
     * found by contains are appended, and the list is redrawn either way.
     */
    public void fillData(List<DraftEntity> objects, boolean isRefresh) {
        if (drafts == null || isRefresh) {
            drafts = objects;
        } else {
            for (DraftEntity draft : objects) {
                if (!drafts.contains(draft)) {
                    drafts.add(draft);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drafts == null ? 0 : drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an earlier draft is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row view inflates it and stores its holder as the tag; a recycled
        // view gets its holder back from the tag, which skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_works_draft, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DraftEntity draft = drafts.get(position);

        if (!StringUtils.isEmpty(draft.getCoverPath())) {
            ImageShowUtils.showBitmapResource(activity, holder.coverImage, draft.getCoverPath(), R.mipmap.default_card_tiny);
        } else {
            holder.coverImage.setImageResource(R.mipmap.default_card_tiny);
        }

        // The row text is the draft's creation date in the short format.
        holder.descTv.setText(DateUtil.formatDateLong(draft.getCreateDate(), DateUtil.FORMAT_SHORT_CN));

        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this row was drawn, then deletes the same
                // draft's record by its id; notifyDataSetChanged redraws the rows so each gets a
                // handler for its new position.
                drafts.remove(position);
                VideoDraftDB.getInstance().delete(draft.getDraftId());
                notifyDataSetChanged();
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleActivityUtils.toPublishLastPageActivity(activity, draft);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.delete_tv)
        TextView deleteTv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
