/*
 * A RecyclerView adapter over a list of Integer values, with each row inflated from the
 * top_bar_three_content layout and handed to ViewHolder.bind with its value.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnerix.gua.R;

import java.util.ArrayList;
import java.util.List;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Activity activity;
    private boolean appendMode;

    private List<Integer> items = new ArrayList<>();

    public TestListAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View order_view  =  inflater.inflate(R.layout.top_bar_three_content, viewGroup, false);
        return new ViewHolder(order_view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.bind(activity, items.get(i));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so fillData must not replace the list with null.
        return items.size();
    }

    /**
     * Appending skips values already present by equals, so adding [2, 3] to [1, 2] gives [1, 2,
     * 3]. With replace true, or if the list is null, the caller's list is kept by reference
     * instead of being copied.
     */
    public void fillData(List<Integer> items, boolean replace) {
        if (this.items != null && !replace) {
            for (Integer item : items) {
                if (!this.items.contains(item)) {
                    this.items.add(item);
                }
            }
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
        }

        public void bind(Activity activity, Integer integer) {

        }
    }
}
