/*
 * Binds the five child views of one photo grid item to a NativePhotoAdapter.ViewHolder and clears
 * them again. The constructor looks up each view by id in the source view and stores it in the
 * holder. unbind nulls those fields and drops the holder reference, so each binding can be unbound
 * only once.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class NativePhotoAdapter$ViewHolder_ViewBinding<T extends NativePhotoAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NativePhotoAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from the source view, the lookup throws
        // and the quoted field name appears in the error message.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
        target.selectedView = Utils.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
        target.count_cb = Utils.findRequiredViewAsType(source, R.id.count_cb, "field 'count_cb'", CheckBox.class);
        target.checkboxFl = Utils.findRequiredViewAsType(source, R.id.checkbox_fl, "field 'checkboxFl'", FrameLayout.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so the owner must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.coverIv = null;
        target.selectedView = null;
        target.count_cb = null;
        target.checkboxFl = null;
        target.itemLayout = null;

        this.target = null;
    }
}
