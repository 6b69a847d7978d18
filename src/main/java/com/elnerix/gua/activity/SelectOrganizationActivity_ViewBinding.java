/*
 * Connects SelectOrganizationActivity's view fields to the views in its layout and later releases
 * them. The constructor looks up each id under source, casts it to the field's type and stores it
 * on the target. Utils.findRequiredViewAsType reports the quoted field description if a view is
 * missing or of another type. unbind nulls every field and then the target reference, so a second
 * unbind throws instead of running twice.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class SelectOrganizationActivity_ViewBinding<T extends SelectOrganizationActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind and serves as the marker
   * that the bindings were released.
   */
  protected T target;

  /**
   * Runs on the UI thread and sets all nine fields, so the activity may use them as soon as this
   * returns.
   */
  @UiThread
  public SelectOrganizationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.oneIv = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'oneIv'", ImageView.class);
    target.clearTextIv = Utils.findRequiredViewAsType(source, R.id.clear_text_iv, "field 'clearTextIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.organizationListLv = Utils.findRequiredViewAsType(source, R.id.organization_list_lv, "field 'organizationListLv'", ListView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.selectOrgLayout = Utils.findRequiredViewAsType(source, R.id.select_org_layout, "field 'selectOrgLayout'", RelativeLayout.class);
  }

  /**
   * CallSuper obliges any subclass that overrides this to call it, so the target's fields still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelTv = null;
    target.searchTv = null;
    target.oneIv = null;
    target.clearTextIv = null;
    target.searchEt = null;
    target.organizationListLv = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.selectOrgLayout = null;

    // Dropping the reference releases the activity and arms the double-unbind check above.
    this.target = null;
  }
}
