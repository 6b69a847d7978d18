/*
 * Generated ButterKnife binder for RemindVideoActivity: the constructor fills the four annotated
 * view fields from the inflated source view, and unbind nulls them again. unbind may run only
 * once, because the first call clears target and a second call then throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

@SuppressWarnings("ALL")
public class RemindVideoActivity_ViewBinding<T extends RemindVideoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RemindVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view is not of
        // the given class, so a layout edit that breaks this shows up as soon as onCreate binds.
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.containerRemindVideoFl = Utils.findRequiredViewAsType(source, R.id.container_remind_video_fl, "field 'containerRemindVideoFl'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftImage = null;
        target.rightImage = null;
        target.titleText = null;
        target.containerRemindVideoFl = null;

        this.target = null;
    }
}
