/*
 * Binds the report screen's views to fields of a ReportActivity, and later clears them, as a
 * Butter Knife Unbinder. The constructor looks up each view by resource id under the given root
 * view and assigns it to the matching target field. unbind nulls those same fields and drops the
 * target reference. The calls must come in that order, once each: unbind after construction, and a
 * second unbind throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same fields. It is set to null after unbinding, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread, with source being a root view that contains every id below.
   */
  @UiThread
  public ReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class. The quoted
    // field name goes into the error message. A layout that drops or retypes one of these views
    // therefore fails here, before the activity uses the field.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.reportTitleTv = Utils.findRequiredViewAsType(source, R.id.report_title_tv, "field 'reportTitleTv'", TextView.class);
    // The nine numbered rows bind in pairs: a status icon, then its container layout. Adding a row
    // needs both lookups here and both nulls in unbind.
    target.oneStatusIv = Utils.findRequiredViewAsType(source, R.id.one_status_iv, "field 'oneStatusIv'", ImageView.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.one_ll, "field 'oneLl'", LinearLayout.class);
    target.twoStatusIv = Utils.findRequiredViewAsType(source, R.id.two_status_iv, "field 'twoStatusIv'", ImageView.class);
    target.twoLl = Utils.findRequiredViewAsType(source, R.id.two_ll, "field 'twoLl'", LinearLayout.class);
    target.threeStatusIv = Utils.findRequiredViewAsType(source, R.id.three_status_iv, "field 'threeStatusIv'", ImageView.class);
    target.threeLl = Utils.findRequiredViewAsType(source, R.id.three_ll, "field 'threeLl'", LinearLayout.class);
    target.fourStatusIv = Utils.findRequiredViewAsType(source, R.id.four_status_iv, "field 'fourStatusIv'", ImageView.class);
    target.fourLl = Utils.findRequiredViewAsType(source, R.id.four_ll, "field 'fourLl'", LinearLayout.class);
    target.fiveStatusIv = Utils.findRequiredViewAsType(source, R.id.five_status_iv, "field 'fiveStatusIv'", ImageView.class);
    target.fiveLl = Utils.findRequiredViewAsType(source, R.id.five_ll, "field 'fiveLl'", LinearLayout.class);
    target.sixStatusIv = Utils.findRequiredViewAsType(source, R.id.six_status_iv, "field 'sixStatusIv'", ImageView.class);
    target.sixLl = Utils.findRequiredViewAsType(source, R.id.six_ll, "field 'sixLl'", LinearLayout.class);
    target.sevenStatusIv = Utils.findRequiredViewAsType(source, R.id.seven_status_iv, "field 'sevenStatusIv'", ImageView.class);
    target.sevenLl = Utils.findRequiredViewAsType(source, R.id.seven_ll, "field 'sevenLl'", LinearLayout.class);
    target.eightStatusIv = Utils.findRequiredViewAsType(source, R.id.eight_status_iv, "field 'eightStatusIv'", ImageView.class);
    target.eightLl = Utils.findRequiredViewAsType(source, R.id.eight_ll, "field 'eightLl'", LinearLayout.class);
    target.nineStatusIv = Utils.findRequiredViewAsType(source, R.id.nine_status_iv, "field 'nineStatusIv'", ImageView.class);
    target.nineLl = Utils.findRequiredViewAsType(source, R.id.nine_ll, "field 'nineLl'", LinearLayout.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.textCountTv = Utils.findRequiredViewAsType(source, R.id.text_count_tv, "field 'textCountTv'", TextView.class);
    target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
    // reportBt is looked up as a TextView and progressBar as a RelativeLayout, so the layout must
    // declare these ids with compatible view types.
    target.reportBt = Utils.findRequiredViewAsType(source, R.id.report_bt, "field 'reportBt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  /**
   * Releases the view references held in the activity's fields. Subclasses that override this must
   * call through, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the fields the constructor set. Activity code that touches them afterwards
    // sees null.
    target.leftImage = null;
    target.titleText = null;
    target.reportTitleTv = null;
    target.oneStatusIv = null;
    target.oneLl = null;
    target.twoStatusIv = null;
    target.twoLl = null;
    target.threeStatusIv = null;
    target.threeLl = null;
    target.fourStatusIv = null;
    target.fourLl = null;
    target.fiveStatusIv = null;
    target.fiveLl = null;
    target.sixStatusIv = null;
    target.sixLl = null;
    target.sevenStatusIv = null;
    target.sevenLl = null;
    target.eightStatusIv = null;
    target.eightLl = null;
    target.nineStatusIv = null;
    target.nineLl = null;
    target.contentEt = null;
    target.textCountTv = null;
    target.editRl = null;
    target.reportBt = null;
    target.progressBar = null;

    // Clearing the target last is what makes the next unbind hit the guard above.
    this.target = null;
  }
}
