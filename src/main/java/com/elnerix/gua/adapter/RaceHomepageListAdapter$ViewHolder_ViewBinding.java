/*
 * Generated ButterKnife binder for RaceHomepageListAdapter's row holder. It runs once for each
 * newly inflated row, when the holder is built, so recycled rows reuse fields already found. The
 * constructor assigns the five view fields from the row view, and unbind nulls them and the
 * target.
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

@SuppressWarnings("ALL")
public class RaceHomepageListAdapter$ViewHolder_ViewBinding<T extends RaceHomepageListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RaceHomepageListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the ID or holds a view of another class; the
        // quoted field name goes into that error message.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.officalIv = Utils.findRequiredViewAsType(source, R.id.offical_iv, "field 'officalIv'", ImageView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.coverIv = null;
        target.titleText = null;
        target.officalIv = null;
        target.descriptionText = null;
        target.itemLayout = null;

        this.target = null;
    }
}
