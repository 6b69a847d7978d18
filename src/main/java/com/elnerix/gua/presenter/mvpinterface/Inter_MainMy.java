/*
 * Passes one UserModel to the view, plus the inherited progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.UserModel;

public interface Inter_MainMy extends CommonInter {
    void showUserInfo(UserModel userModel);
}
