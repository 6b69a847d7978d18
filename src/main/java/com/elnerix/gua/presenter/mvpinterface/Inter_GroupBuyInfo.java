/*
 * Delivers shop models with an isFirstTime flag and a long total, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.ShopModel;

import java.util.List;

public interface Inter_GroupBuyInfo extends CommonInter {
    void showDataList(List<ShopModel> list,boolean isFirstTime,long total);
    void noData();
}
