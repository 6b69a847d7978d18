/*
 * Backs a list of selectable labels and lets the user pick at most three. fillData either adopts a
 * new list, copying the selected flag from the earlier choices by matching code, or appends unseen
 * models. getView styles each row as selected or plain and wires a click that toggles the model's
 * flag, restyles the row in place and updates selectedLabels. getSelectDatas hands out a copy of
 * that list.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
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
import com.elnerix.gua.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择标签Adapter
 */
public class RaceLabelAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Activity activity;

    /**
     * On refresh this becomes the caller's list itself; in append mode that same list is then
     * modified.
     */
    private List<ClassifyModel> items = new ArrayList<>();

    /**
     * Filled by clicks and also by getView whenever it draws an item already flagged selected, so
     * an item flagged in fillData joins this list only once its row is drawn.
     */
    private LinkedList<ClassifyModel> selectedLabels = new LinkedList<>();// 选择标签

    /**
     * Matched against items by code on refresh only; the list is never changed here.
     */
    private ArrayList<ClassifyModel> preselectedLabels;// 先前选择标签

    public RaceLabelAdapter(Activity act, ArrayList<ClassifyModel> ps) {// 先前选择标签
        this.inflater = LayoutInflater.from(act);
        this.activity = act;
        this.preselectedLabels = ps;
    }

    /**
     * With isRefresh true, or no list yet, models replaces items; otherwise each model not already
     * present, as judged by equals, is appended. Example: items [A,B], append [B,C] gives [A,B,C].
     */
    public void fillData(List<ClassifyModel> models, boolean isRefresh) {

        if (this.items == null || isRefresh) {
            this.items = models;

            // Checks every pair of items. If several earlier labels share a code, the last match
            // sets the flag.
            if (preselectedLabels != null && preselectedLabels.size() > 0) {
                for (ClassifyModel item1 : this.items) {
                    for (ClassifyModel item2 : preselectedLabels) {
                        if (item1.getCode().equals(item2.getCode())) {
                            item1.setSelected(item2.isSelected());// 已选 先前选择
                        }
                    }
                }
            }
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

        // A recycled row keeps its holder in the tag, so views are bound only when a new row is
        // inflated.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_race_label_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ClassifyModel item = (ClassifyModel) this.items.get(position);
        // The click listener needs a final variable, and holder is assigned in two branches, so it
        // is copied here.
        final ViewHolder clickHolder = holder;
        holder.labelNameTv.setText(item.getName());

        ImageShowUtils.showBitmapResource(activity, holder.labelBgIv, item.getExtInfo().getIcon(),
                R.drawable.color_f5f5f5_34px_solid_shape);

        if (item.isSelected()) {// 选中
            holder.labelBgIv.setVisibility(View.VISIBLE);
            holder.labelNameTv.setTextColor(ContextCompat.getColor(this.activity, R.color.color_ffffff));
            holder.labelNameTv.setBackgroundResource(R.color.color000000_0);
            // The contains check keeps a row that is redrawn, as in scrolling, from adding its
            // item twice.
            if (!selectedLabels.contains(item)) {
                selectedLabels.add(item);
            }
        } else {
            holder.labelNameTv.setTextColor(ContextCompat.getColor(this.activity, R.color.color_333333));
            holder.labelNameTv.setBackgroundResource(R.drawable.color_f5f5f5_34px_solid_shape);
            holder.labelBgIv.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each call, so a recycled row acts on the item it
        // now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected()) {// 取消选中
                    item.setSelected(false);
                    clickHolder.labelNameTv.setTextColor(
                            ContextCompat.getColor(activity, R.color.color_333333));
                    clickHolder.labelNameTv.setBackgroundResource(R.drawable.color_f5f5f5_34px_solid_shape);
                    clickHolder.labelBgIv.setVisibility(View.GONE);
                    selectedLabels.remove(item);
                } else {// 选中
                    // The cap counts selectedLabels, not flagged items. With three already
                    // selected, a fourth click shows only the warning toast and changes nothing.
                    if (selectedLabels.size() < 3) {
                        clickHolder.labelBgIv.setVisibility(View.VISIBLE);
                        item.setSelected(true);
                        clickHolder.labelNameTv.setTextColor(
                                ContextCompat.getColor(activity, R.color.color_ffffff));
                        clickHolder.labelNameTv.setBackgroundResource(R.color.color000000_0);
                        selectedLabels.add(item);
                    } else {
                        ToastUtils.showToastImage(activity, "最多3个", R.mipmap.toast_warning_icon);
                    }
                }
            }
        });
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

    /**
     * Returns a new list, so callers can change it without touching selectedLabels; the models
     * inside are the same objects.
     */
    public ArrayList<ClassifyModel> getSelectDatas() {

        ArrayList<ClassifyModel> selectList = new ArrayList<>();
        selectList.addAll(this.selectedLabels);
        return selectList;
    }
}
