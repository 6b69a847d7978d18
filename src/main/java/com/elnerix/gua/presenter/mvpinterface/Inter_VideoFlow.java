/*
 * Delivers video models with an isFirstLoad flag, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;

import java.util.List;

public interface Inter_VideoFlow extends CommonInter {
    void noData();
    void showDataList(List<VideoModel> list,boolean isFirstLoad);
}
