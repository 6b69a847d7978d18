/*
 * Generated ButterKnife binder for RaceHomepageListFragment, created by ButterKnife.bind in
 * onCreateView and kept as the fragment's unbinder. The constructor fills the list, refresh
 * layout, hint text and progress bar fields from the inflated view; unbind, called from
 * onDestroyView, nulls them and the target.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

@SuppressWarnings("ALL")
public class RaceHomepageListFragment_ViewBinding<T extends RaceHomepageListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RaceHomepageListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.raceLv = Utils.findRequiredViewAsType(source, R.id.race_lv, "field 'raceLv'", ListView.class);
        // The refresh layout is looked up by its own widget class, so the layout must put that
        // type, or a subclass of it, under this ID.
        target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
        target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.raceLv = null;
        target.refreshTl = null;
        target.noDataHintTv = null;
        target.progressBar = null;

        this.target = null;
    }
}
