/*
 * Delivers user search results, plus the inherited progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.UserModel;

import java.util.List;

public interface Inter_SearchUser extends CommonInter {
    void showSearchResult(List<UserModel> list);

    /**
     * Default is a no-op, so implementors may skip it, and calls then do nothing.
     */
    default void showToast(String msg) {}
}
