/*
 * Shows schools in a ListView-style adapter, one name per row, and reuses row views through a
 * holder stored in the view's tag. fillData hands in the whole list. A tap posts the row's school
 * id and name on the default EventBus and then finishes the hosting activity, so a subscriber to
 * SelectSchoolEveBus gets the pick as this screen closes.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.eventbus.SelectSchoolEveBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学校搜索结果列表，点击后把所选学校发给资料页并关闭当前页
 */
public class OrganizationListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Activity activity;
    private List<UserModel> schoolList;

    public OrganizationListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * This replaces the list and never appends. Passing null empties the list, because getCount
     * treats null as zero rows.
     */
    public void fillData(List<UserModel> list) {
        this.schoolList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schoolList == null ? 0 : schoolList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard, so callers must pass a position below getCount.
        return schoolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_organization_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row already carries the holder that setTag stored when it was inflated, so
            // no view lookup runs again.
            holder = (ViewHolder) convertView.getTag();
        }
        final UserModel school = schoolList.get(position);
        holder.nameTv.setText(school.getSchoolName());
        // A new listener is set on every bind, so a reused row never keeps the previous school in
        // its closure.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectSchoolEveBus(school.getSchoolId(), school.getSchoolName()));
                activity.finish();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.name_tv)
        TextView nameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
