/*
 * RecyclerView adapter for beauty levels. Each row shows its level, or the "off" label for 0, and
 * highlights the selected level. A click on a different level updates the highlight and posts a
 * ChangeBeautyEveBus with that level. fillData replaces the list.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.model.eventbus.ChangeBeautyEveBus;
import com.elnerix.gua.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜等级列表，点击即发出ChangeBeautyEveBus
 */
public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    /**
     * Compared with each row's level, not its position.
     */
    private int selectedLevel;
    private List<Integer> levels = new ArrayList<>();

    public BeautyAdapter(Activity activity, int currentBeauty) {
        this.activity = activity;
        this.selectedLevel = currentBeauty;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_filter_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int level = levels.get(position);
        holder.effectIv.setImageResource(R.mipmap.pure_filter_icon);
        // 0为关闭美颜
        holder.nameText.setText(level == 0 ? "关闭" : String.valueOf(level));
        boolean selected = level == selectedLevel;
        holder.selectedEffectIv.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.nameText.setTextColor(ContextCompat.getColor(activity, selected ? R.color.color_ffcc00 : R.color.color_ffffff));
        // The click handler reads the level from the tag, so the listener needs no position.
        holder.itemView.setTag(level);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public void onClick(View v) {
        int level = (Integer) v.getTag();
        // Clicking the level that is already selected posts nothing.
        if (level == selectedLevel) return;
        selectedLevel = level;
        // Rebinds every row so both the old and new highlight change.
        notifyDataSetChanged();
        EventBus.getDefault().post(new ChangeBeautyEveBus(level));
    }

    public void fillData(List<Integer> levels) {
        // Copies the values, so later changes to the caller's list have no effect here.
        this.levels.clear();
        this.levels.addAll(levels);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView effectIv;
        ImageView selectedEffectIv;
        TextView nameText;

        ViewHolder(View view) {
            super(view);
            effectIv = view.findViewById(R.id.effect_iv);
            selectedEffectIv = view.findViewById(R.id.selected_effect_iv);
            nameText = view.findViewById(R.id.name_text);
        }
    }
}
