/*
 * Binds the four child views of one video grid item to a NativeVideoAdapter.ViewHolder and clears
 * them again. The constructor assigns each view found by id to the holder. unbind nulls those
 * fields and drops the holder, so it can run only once per binding.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class NativeVideoAdapter$ViewHolder_ViewBinding<T extends NativeVideoAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NativeVideoAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required; a missing id makes it throw, naming the quoted field.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
        target.forbidHintView = Utils.findRequiredView(source, R.id.forbid_hint_view, "field 'forbidHintView'");
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again after the holder was cleared throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.coverIv = null;
        target.durationTv = null;
        target.forbidHintView = null;
        target.itemLayout = null;

        this.target = null;
    }
}
