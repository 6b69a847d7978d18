/*
 * Delivers video models with a hasNext flag, or signals noData, with no progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;

import java.util.List;

public interface Inter_WorksList {
    void showVideoList(List<VideoModel> list,boolean hasNext);
    void noData();
}
