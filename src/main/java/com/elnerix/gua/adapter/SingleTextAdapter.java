/*
 * Shows strings in a RecyclerView, one text row each, and reports taps to an optional listener
 * with the row's current position. fillData swaps the whole list. The listener is read when a tap
 * happens, not when a row is bound, so it can be set or replaced at any time.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;

import java.util.List;

/**
 * 单行文字列表（搜索历史）
 */
public class SingleTextAdapter extends RecyclerView.Adapter<SingleTextAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private List<String> texts;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SingleTextAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    public void fillData(List<String> texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_single_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.titleText.setText(texts.get(position));
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is taken at tap time, so it matches the current data even after
                    // items have moved. It can be RecyclerView.NO_POSITION (-1) while an update is
                    // pending, and that value is passed on as is.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return texts == null ? 0 : texts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
