/*
 * Race list view callbacks: three single banners passed together, a top banner list, and race
 * models with an isFirstTime flag, or noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.BannerModel;
import com.elnerix.gua.model.RaceModel;

import java.util.List;

public interface Inter_RaceList extends CommonInter {
    void showSingleBanner(BannerModel top,BannerModel right_1,BannerModel right_2);
    void showTopBanner(List<BannerModel> list);
    void showRaceList(List<RaceModel> list,boolean isFirstTime);
    void noData();
}
