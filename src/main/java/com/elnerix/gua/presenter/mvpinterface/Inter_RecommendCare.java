/*
 * Delivers a list of user models with no first-load flag, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.UserModel;

import java.util.List;

public interface Inter_RecommendCare extends CommonInter {
    void showDataList(List<UserModel> list);
    void noData();
}
