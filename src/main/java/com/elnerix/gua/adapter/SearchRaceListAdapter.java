/*
 * Lists races from a search in a ListView adapter that reuses row views, colouring the first match
 * of the search word in each race name. fillData stores the highlighting keyword together with
 * each page of data, so every row drawn after a call uses the latest keyword. A tap opens race
 * detail with the race id and mode value 2.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动搜索结果列表，活动名里的搜索词高亮，点击进入活动详情
 */
public class SearchRaceListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Activity activity;
    private List<RaceModel> raceList = new ArrayList<>();
    private String keyword;

    public SearchRaceListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * This overload clears the keyword, so all rows lose their highlight on the next draw.
     */
    public void fillData(List<RaceModel> list, boolean isDown) {
        fillData(list, isDown, null);
    }

    /**
     * isDown true replaces the list, otherwise the items are appended.
     */
    public void fillData(List<RaceModel> list, boolean isDown, String keyword) {
        // Every call replaces the keyword, appends included, so an append without a keyword also
        // removes the highlight from rows already shown.
        this.keyword = keyword;
        if (isDown) {
            // Replacing with null leaves raceList null, which getCount reports as zero rows.
            this.raceList = list;
        } else if (list != null) {
            this.raceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return raceList == null ? 0 : raceList.size();
    }

    @Override
    public Object getItem(int position) {
        return raceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_search_race_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RaceModel race = raceList.get(position);
        String name = race.getActivityName() == null ? "" : race.getActivityName();
        // The match ignores case and finds only the first occurrence. For example, name "Spring
        // Dance" with keyword "dance" gives index 7, so characters 7 up to 12 (exclusive) are
        // coloured.
        int index = StringUtils.isEmpty(keyword) ? -1 : name.toLowerCase().indexOf(keyword.toLowerCase());
        if (index >= 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            // The span's end comes from the keyword's length. INCLUSIVE_EXCLUSIVE means text
            // inserted at the span's start takes the colour, while text added at its end does not.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_ffcc00)), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.raceNameTv.setText(builder);
        } else {
            holder.raceNameTv.setText(name);
        }
        holder.raceDescTv.setText(race.getActivityDesc());
        // A null or empty icon sets the default card directly instead of going through
        // ImageShowUtils.
        if (StringUtils.isEmpty(race.getActivityIcon())) {
            holder.coverIv.setImageResource(R.mipmap.default_card_tiny);
        } else {
            ImageShowUtils.showBitmapResource(activity, holder.coverIv, race.getActivityIcon(), R.mipmap.default_card_tiny);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleActivityUtils.toRaceDetailActivity(activity, race.getActivityId(), 2);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.race_name_tv)
        TextView raceNameTv;
        @BindView(R.id.race_desc_tv)
        TextView raceDescTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
