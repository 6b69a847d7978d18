/*
 * Binds the three child views of one race video item to a RaceDetailListAdapter.ViewHolder and
 * clears them again. The constructor assigns each view found by id, and unbind nulls the fields
 * and the holder reference, so it can be called only once.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class RaceDetailListAdapter$ViewHolder_ViewBinding<T extends RaceDetailListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RaceDetailListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required and throws if the id is missing from the source view.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
        target.createrIv = Utils.findRequiredViewAsType(source, R.id.creater_iv, "field 'createrIv'", ImageView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.coverIv = null;
        target.createrIv = null;
        target.itemLayout = null;

        this.target = null;
    }
}
