/*
 * Assigns the seven @BindView fields of SelectLoginWayActivity, including the VideoFullScreen
 * view, from a source view and later clears them, following ButterKnife's Unbinder contract. The
 * constructor resolves each field by resource id and expected type. unbind nulls the same seven
 * fields and then drops the target, so a binding can be unbound only once.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.VideoFullScreen;

public class SelectLoginWayActivity_ViewBinding<T extends SelectLoginWayActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if its id is missing or the view has another type, so the layout must
     * hold all seven views with the types declared here.
     */
    @UiThread
    public SelectLoginWayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoFullScreen.class);
        target.videoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
        target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
        target.phoneCodeLoginTv = Utils.findRequiredViewAsType(source, R.id.phone_code_login_tv, "field 'phoneCodeLoginTv'", TextView.class);
        target.weixinLoginLayout = Utils.findRequiredViewAsType(source, R.id.weixin_login_layout, "field 'weixinLoginLayout'", FrameLayout.class);
        target.codeLoginLayout = Utils.findRequiredViewAsType(source, R.id.code_login_layout, "field 'codeLoginLayout'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A repeated unbind finds target null and throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoView = null;
        target.videoRl = null;
        target.registerTv = null;
        target.phoneCodeLoginTv = null;
        target.weixinLoginLayout = null;
        target.codeLoginLayout = null;
        target.progressBar = null;

        // Dropping the target is what makes the check above fail on a second call.
        this.target = null;
    }
}
