/*
 * Feeds a RecyclerView with one row per filter effect path. For a non-empty path, the row gets an
 * icon loaded from the filter's folder, the filter's name and a coloured border chosen by that
 * name. A null or empty path shows a fixed default icon and label instead. The adapter itself
 * listens for long clicks and touches on every row. It turns the row position into an EffectInfo
 * of type FILTER_EFFECT and forwards it to the registered listener. fillData replaces the path
 * list that all of these lookups index into.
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
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.customvideomanage.EffectInfo;
import com.elnerix.gua.widget.customvideomanage.UIEditorPage;

import java.util.ArrayList;
import java.util.List;

public class AnimationFilterAdapter extends RecyclerView.Adapter<AnimationFilterAdapter.ViewHolder> implements View.OnLongClickListener,  View.OnTouchListener {

    private Activity activity;
    /**
     * One entry per row, indexed by adapter position; a null or empty entry stands for the
     * unfiltered row.
     */
    private List<String> paths = new ArrayList<>();
    private OnItemLongClickListener longClickListener;
    private OnItemTouchListener touchListener;
    private OnItemClickListener clickListener;

    public AnimationFilterAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets its layout params apply.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_filter_effect_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        String path = paths.get(i);
        // Both null and "" take the else branch and show the default icon and label.
        if (path != null && !"".equals(path)) {
            EffectFilter effectFilter = new EffectFilter(path);
            if (effectFilter != null) {
                // The icon is looked up as "<filter path>/icon.png"; the mipmap is the fallback
                // image.
                ImageShowUtils.showBitmapResource(activity, viewHolder.effectIv, effectFilter.getPath() + "/icon.png", R.mipmap.pure_filter_icon);
                viewHolder.nameText.setText(effectFilter.getName());
                // Names outside these five cases set no border colour, so a recycled row keeps the
                // colour from whatever it showed before.
                switch (effectFilter.getName()) {
                    case "幻影":
                        viewHolder.effectIv.setBorderColor(ContextCompat.getColor(activity, R.color.color_5675e1));
                        break;
                    case "重影":
                        viewHolder.effectIv.setBorderColor(ContextCompat.getColor(activity, R.color.color_4fcf86));
                        break;
                    case "抖动":
                        viewHolder.effectIv.setBorderColor(ContextCompat.getColor(activity, R.color.color_fa2d6c));
                        break;
                    case "模糊":
                        viewHolder.effectIv.setBorderColor(ContextCompat.getColor(activity, R.color.color_6e51cc));
                        break;
                    case "科幻":
                        viewHolder.effectIv.setBorderColor(ContextCompat.getColor(activity, R.color.color_ffcc00));
                        break;
                }
                // Width is 2dp converted to pixels for the current screen density.
                viewHolder.effectIv.setBorderWidth(PageRelatedUtil.dp2px(activity, 2.0F));
            }
        } else {
            viewHolder.effectIv.setImageResource(R.mipmap.pure_filter_icon);
            viewHolder.nameText.setText("原片");
        }
        // The holder is stored as the tag so the shared listeners below can get back to the row's
        // adapter position from the clicked view.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnLongClickListener(this);
        viewHolder.itemView.setOnTouchListener(this);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.effect_iv)
        CircleImageView effectIv;
        @BindView(R.id.selected_effect_iv)
        ImageView selectedEffectIv;
        @BindView(R.id.name_text)
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemTouchListener(OnItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }


    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            AnimationFilterAdapter.ViewHolder viewHolder = (AnimationFilterAdapter.ViewHolder) v.getTag();
            int position = viewHolder.getAdapterPosition();
            EffectInfo effectInfo = new EffectInfo();
            effectInfo.type = UIEditorPage.FILTER_EFFECT;
            effectInfo.setPath(paths.get(position));
            effectInfo.id = position;
            longClickListener.onItemLongClick(effectInfo, position);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the gesture end (up or cancel) is reported; down and move events pass through
        // untouched.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    int position = holder.getAdapterPosition();
                    EffectInfo effectInfo = new EffectInfo();
                    effectInfo.type = UIEditorPage.FILTER_EFFECT;
                    effectInfo.setPath(paths.get(position));
                    effectInfo.id = position;
                    touchListener.onTouchEvent(2, position, effectInfo);
                }
                break;
            default:
                break;
        }
        // Returning false lets the view go on to its own touch handling, which is what still
        // detects the long click handled above.
        return false;
    }

    /**
     * Replaces the contents of the existing list in place; no change notification is sent from
     * here.
     */
    public void fillData(List<String> data) {
        this.paths.clear();
        this.paths.addAll(data);
    }

}
