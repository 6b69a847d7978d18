/*
 * Shows label types as rows with a name and an icon, with no selection or click handling. fillData
 * replaces the list on refresh or appends models it does not already hold, then redraws. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.ClassifyModel;
import com.elnerix.gua.util.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签类型Adapter
 */
public class RaceLabelAdapter2 extends BaseAdapter {

    private final LayoutInflater inflater;
    private Activity activity;

    /**
     * On refresh this becomes the caller's list itself, and append mode then adds to that same
     * list.
     */
    private List<ClassifyModel> items = new ArrayList<>();

    public RaceLabelAdapter2(Activity act) {
        this.inflater = LayoutInflater.from(act);
        this.activity = act;
    }

    /**
     * Example: items [A,B], append [B,C] gives [A,B,C], because contains compares with equals;
     * with isRefresh true the result is just [B,C].
     */
    public void fillData(List<ClassifyModel> models, boolean isRefresh) {

        if (this.items == null || isRefresh) {
            this.items = models;
        } else {
            for (ClassifyModel model : models) {
                if (!this.items.contains(model)) {
                    this.items.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Only a newly inflated row gets a holder, so each view is bound once and then reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_race_label_item2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ClassifyModel item = (ClassifyModel) this.items.get(position);
        holder.labelNameTv.setText(item.getName());
        // Reloaded on every call so a recycled row never keeps the icon of the item it showed
        // before.
        ImageShowUtils.showBitmapResource(activity, holder.labelBgIv, item.getExtInfo().getIcon(),
                R.drawable.color_f5f5f5_34px_solid_shape);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_layout)
        FrameLayout itemLayout;
        @BindView(R.id.label_bg_iv)
        ImageView labelBgIv;
        @BindView(R.id.label_name_tv)
        TextView labelNameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
