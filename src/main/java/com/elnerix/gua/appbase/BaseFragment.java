/*
 * Keeps a flag for support fragments that onDestroyView raises and onViewCreated lowers, so it
 * follows each view the fragment builds. Its default is false, so it also reads false before the
 * first view exists.
 */
package com.elnerix.gua.appbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the support fragments; subclasses inflate and bind their own views.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True between onDestroyView and the next onViewCreated, while the bound views are unbound.
     */
    protected boolean mIsViewDestroyed;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewDestroyed = false;
    }

    @Override
    public void onDestroyView() {
        mIsViewDestroyed = true;
        super.onDestroyView();
    }
}
