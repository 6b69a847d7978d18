/*
 * Delivers money-amount models with an isFirstTime flag, or signals noData, plus the inherited
 * progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.MoneyAmountModel;

import java.util.List;

public interface Inter_MoneyAmount extends CommonInter {
    void noData();
    void showDataList(List<MoneyAmountModel> list,boolean isFirstTime);
}
