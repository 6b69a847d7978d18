/*
 * Binds the three child views of an AnimationFilterAdapter.ViewHolder by looking up their ids in
 * the row view, and clears those fields again on unbind.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class AnimationFilterAdapter$ViewHolder_ViewBinding<T extends AnimationFilterAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AnimationFilterAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // requested class, so a layout change fails at bind time rather than later.
        target.effectIv = Utils.findRequiredViewAsType(source, R.id.effect_iv, "field 'effectIv'", CircleImageView.class);
        target.selectedEffectIv = Utils.findRequiredViewAsType(source, R.id.selected_effect_iv, "field 'selectedEffectIv'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call throws here instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.effectIv = null;
        target.selectedEffectIv = null;
        target.nameText = null;

        this.target = null;
    }
}
