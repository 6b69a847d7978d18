/*
 * Binds the six view fields of a ScanSinglePhotoActivity from a source view and later clears them,
 * following ButterKnife's Unbinder contract. The constructor resolves each field by resource id
 * and expected type, and unbind nulls the same six fields before dropping the target, so each
 * binding can be unbound only once.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class ScanSinglePhotoActivity_ViewBinding<T extends ScanSinglePhotoActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so Utils.findRequiredViewAsType throws if the id is absent from the
     * layout or the view is of another type, naming the field in its message.
     */
    @UiThread
    public ScanSinglePhotoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'photoImage'", ImageView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
        target.scanPhotoActivity = Utils.findRequiredViewAsType(source, R.id.scan_photo_activity, "field 'scanPhotoActivity'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photoImage = null;
        target.leftImage = null;
        target.rightImage = null;
        target.topBarLayout = null;
        target.scanPhotoActivity = null;
        target.progressBar = null;

        // Dropping the target is what makes the check above fail on a second call.
        this.target = null;
    }
}
