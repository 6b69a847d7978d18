/*
 * Lists filter effects, with an "原片" entry at position 0 and a filter directory path at each later
 * position. Selection lives in selectedPosition and selectedHolder. Binding highlights the row
 * that matches selectedPosition and remembers its holder, while click and long click move the
 * highlight by restyling the old and new holders directly instead of notifying the adapter. Each
 * click, long click, and touch release or cancel builds an EffectInfo of type FILTER_EFFECT with
 * the row's path and position and passes it to the matching listener. fillData does not notify the
 * RecyclerView itself.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.struct.effect.EffectFilter;
import com.elnerix.gua.R;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.customvideomanage.EffectInfo;
import com.elnerix.gua.widget.customvideomanage.UIEditorPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜列表适配器
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    private Activity activity;
    /**
     * Index into paths; 0 is the no-filter entry.
     */
    private int selectedPosition = 0;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private OnItemTouchListener touchListener;

    private List<String> paths = new ArrayList<>();
    /**
     * Holder last bound or tapped as selected; click and long click restyle it when the selection
     * moves.
     */
    private FilterAdapter.ViewHolder selectedHolder;

    public FilterAdapter(Activity activity, int selectedPosition) {
        this.activity = activity;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_filter_effect_item, parent, false);
        FilterAdapter.ViewHolder viewHolder = new FilterAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = paths.get(position);
        // fillData stores a null at position 0, so that row shows the default icon and the "原片"
        // label.
        if (path == null || "".equals(path)) {
            holder.effectIv.setImageResource(R.mipmap.pure_filter_icon);
            holder.nameText.setText("原片");
        } else {
            EffectFilter filter = new EffectFilter(path);
            if (filter != null) {
                // The icon is read from icon.png inside the filter directory, falling back to the
                // plain filter icon.
                ImageShowUtils.showBitmapResource(activity, holder.effectIv, filter.getPath() + "/icon.png",R.mipmap.pure_filter_icon);
                holder.nameText.setText(filter.getName());
            }
        }

        // Only values above the list size reset the selection, e.g. a size of 4 with a selection
        // of 5 becomes 0. A value equal to the size is kept and matches no row.
        if (selectedPosition > paths.size()) selectedPosition = 0;
        if (selectedPosition  == position) {
            holder.selectedEffectIv.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(ContextCompat.getColor(activity,R.color.color_ffcc00));
            selectedHolder = holder;
        } else {
            holder.selectedEffectIv.setVisibility(View.GONE);
            holder.nameText.setTextColor(ContextCompat.getColor(activity,R.color.color_ffffff));
        }
        // The tag carries the holder so the shared listeners can recover the adapter position from
        // the view.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        holder.itemView.setOnTouchListener(this);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        touchListener = listener;
    }

    /**
     * 长按方法
     */
    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            FilterAdapter.ViewHolder viewHolder = (FilterAdapter.ViewHolder) v.getTag();
            // Uses the holder's current adapter position rather than the position from binding.
            int id = viewHolder.getAdapterPosition();
            //取消上一选中项
            selectedHolder.selectedEffectIv.setVisibility(View.GONE);
            selectedHolder.nameText.setTextColor(ContextCompat.getColor(activity,R.color.color_ffffff));
            //选中项处理逻辑
            viewHolder.selectedEffectIv.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(ContextCompat.getColor(activity,R.color.color_ffcc00));

            selectedPosition = id;
            selectedHolder = viewHolder;
            // 执行长按回调
            EffectInfo effect = new EffectInfo();
            effect.type = UIEditorPage.FILTER_EFFECT;
            effect.setPath(paths.get(id));
            effect.id = id;
            longClickListener.onItemLongClick(effect,id);
        }
        // Returning false leaves the long press unconsumed, so the release can still deliver
        // onClick. Because selectedPosition already equals id, onClick then returns early without
        // a second callback.
        return false;
    }

    /**
     * 手指抬起或取消时执行触摸回调
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only release and cancel report, each with code 2 and the row's position. Returning false
        // lets click and long-click handling still run.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    FilterAdapter.ViewHolder viewHolder = (FilterAdapter.ViewHolder) v.getTag();
                    int id = viewHolder.getAdapterPosition();
                    //  执行触摸回调
                    EffectInfo effect = new EffectInfo();
                    effect.type = UIEditorPage.FILTER_EFFECT;
                    effect.setPath(paths.get(id));
                    effect.id = id;
                    touchListener.onTouchEvent(2, id, effect);
                }
                break;
        }
        return false;
    }

    /**
     * 单击方法
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            FilterAdapter.ViewHolder viewHolder = (FilterAdapter.ViewHolder) v.getTag();
            int id = viewHolder.getAdapterPosition();
            // Tapping the already selected row does nothing. If no holder has been remembered as
            // selected, the tap is also ignored.
            if (selectedPosition == id) {
                return;
            }

            if (selectedHolder == null) {
                return;
            }

            //取消上一选中项
            selectedHolder.selectedEffectIv.setVisibility(View.GONE);
            selectedHolder.nameText.setTextColor(ContextCompat.getColor(activity,R.color.color_ffffff));
            //选中项处理逻辑
            viewHolder.selectedEffectIv.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(ContextCompat.getColor(activity,R.color.color_ffcc00));

            selectedPosition = id;
            selectedHolder = viewHolder;

            // 执行短按回调
            EffectInfo effect = new EffectInfo();
            effect.type = UIEditorPage.FILTER_EFFECT;
            effect.setPath(paths.get(id));
            effect.id = id;
            clickListener.onItemClick(effect, id);
        }
    }

    /**
     * Rebuilds the list with the no-filter entry first, e.g. [a, b] becomes [null, a, b], for an
     * item count of 3.
     */
    public void fillData(List<String> paths) {
        this.paths.clear();
        this.paths.add(null);
        this.paths.addAll(paths);
    }

    /**
     * Views are filled by ButterKnife.bind in the constructor, through the matching binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.effect_iv)
        CircleImageView effectIv;
        @BindView(R.id.selected_effect_iv)
        ImageView selectedEffectIv;
        @BindView(R.id.name_text)
        TextView nameText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
