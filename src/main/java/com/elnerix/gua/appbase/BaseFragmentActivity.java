/*
 * Gives FragmentActivity hosts the same destroyed flag as the plain activity base. It becomes true
 * when onDestroy starts, before the superclass teardown, and is never reset.
 */
package com.elnerix.gua.appbase;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the activities that host support fragments; subclasses set their own content view.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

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
