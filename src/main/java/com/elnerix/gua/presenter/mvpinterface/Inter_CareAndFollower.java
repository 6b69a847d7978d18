/*
 * Delivers a page of user models with an isFirstTime flag, or signals noData, besides the
 * inherited progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.UserModel;

import java.util.List;

public interface Inter_CareAndFollower extends CommonInter {
    void noData();
    void showDataList(List<UserModel> list,boolean isFirstTime);
}
