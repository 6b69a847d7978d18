/*
 * Feeds a ListView with race entries. fillData replaces or extends the held list and notifies the
 * view; getView inflates or recycles a row; the ViewHolder writes one RaceModel into it and wires
 * the row click to the race detail page. The list is null until the first fillData, so the count
 * is 0 before then.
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
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.List;

public class RaceHomepageListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * This holds the list object passed to fillData itself, not a copy, so later appends go into
     * that same list.
     */
    private List<RaceModel> raceList;
    private Activity activity;

    public RaceHomepageListAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * With isClear, or on the first call, the given list replaces the current one; otherwise only
     * entries not already present by RaceModel's equals are appended. For example, holding A,B and
     * given B,C leaves A,B,C.
     */
    public void fillData(List<RaceModel> raceList, boolean isClear) {
        if (this.raceList == null || isClear) {
            this.raceList = raceList;
        } else {
            for (RaceModel model : raceList) {
                if (!this.raceList.contains(model)) {
                    this.raceList.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return raceList == null ? 0 : raceList.size();
    }

    @Override
    public Object getItem(int i) {
        return raceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so inflation and view lookup
        // happen only for new rows.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_race_homepage_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final RaceModel model = raceList.get(i);
        holder.bindData(activity, model);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.offical_iv)
        ImageView officalIv;
        @BindView(R.id.description_text)
        TextView descriptionText;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindData(final Activity activity, final RaceModel model) {
            // An absent or empty icon URL shows the default card image directly; otherwise the
            // loader gets both the URL and the default card image.
            if (model.getActivityIcon() != null && !model.getActivityIcon().equals("")) {
                ImageShowUtils.showBitmapResource(activity, coverIv, model.getActivityIcon(), R.mipmap.default_card_small);
            } else {
                coverIv.setImageResource(R.mipmap.default_card_small);
            }

            if (model.getActivityName() != null && !model.getActivityName().equals("")) {
                String name;
                // Names longer than 7 characters are cut: a 10-character name shows its first 7
                // characters plus "...", and the result is then wrapped in # marks.
                if (model.getActivityName().length() <= 7) {
                    name = model.getActivityName();
                } else {
                    name = model.getActivityName().substring(0, 7) + "...";
                }
                titleText.setText("#" + name + "#");
            }


            descriptionText.setText("活动简介：" + model.getActivityDesc());

            // A new listener is set on every bind so that a recycled row opens the model it now
            // shows, not the one it showed before.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleActivityUtils.toRaceDetailActivity(activity, model.getActivityId(), 2);
                }
            });
        }
    }
}
