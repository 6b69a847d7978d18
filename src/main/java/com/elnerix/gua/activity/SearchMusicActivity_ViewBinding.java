/*
 * Assigns the seven @BindView fields of SearchMusicActivity from a source view and later clears
 * them, following ButterKnife's Unbinder contract. The constructor resolves each field by resource
 * id and expected type. unbind nulls the same seven fields and then drops the target, so a binding
 * can be unbound only once and the activity's null checks on progressBar see null afterwards.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class SearchMusicActivity_ViewBinding<T extends SearchMusicActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup throws if its id is missing from the layout or the view has another type, so
     * the layout must contain all seven ids.
     */
    @UiThread
    public SearchMusicActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        target.clearTextIv = Utils.findRequiredViewAsType(source, R.id.clear_text_iv, "field 'clearTextIv'", ImageView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'searchResultRv'", RecyclerView.class);
        target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws rather than clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cancelTv = null;
        target.searchTv = null;
        target.clearTextIv = null;
        target.searchEt = null;
        target.searchResultRv = null;
        target.noDataHintTv = null;
        target.progressBar = null;

        // Clearing the target here is what makes the check above fail on a repeated call.
        this.target = null;
    }
}
