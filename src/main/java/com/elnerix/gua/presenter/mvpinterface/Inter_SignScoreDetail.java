/*
 * Delivers video models through showListDatas with an isFirstTime flag, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;

import java.util.List;

public interface Inter_SignScoreDetail extends CommonInter {
    void showListDatas(List<VideoModel> list,boolean isFirstTime);
    void noData();
}
