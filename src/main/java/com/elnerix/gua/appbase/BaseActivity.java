/*
 * Gives plain activities a flag that turns true when onDestroy starts, before the superclass
 * teardown, and never resets.
 */
package com.elnerix.gua.appbase;

import android.app.Activity;

/**
 * Base of the plain activities; subclasses set their own content view and bind it.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Set in onDestroy; callbacks that arrive later check it before touching views.
     */
    protected boolean mIsViewDestroyed;

    @Override
    protected void onDestroy() {
        mIsViewDestroyed = true;
        super.onDestroy();
    }
}
