/*
 * Delivers video models with an isFirstTime flag, or signals noData, plus the inherited
 * progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;

import java.util.List;

public interface Inter_FollowAndNearby extends CommonInter {
    void noData();
    void showListData(List<VideoModel> list,boolean isFirstTime);
}
