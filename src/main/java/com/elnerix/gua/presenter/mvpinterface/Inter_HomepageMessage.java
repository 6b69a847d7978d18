/*
 * Delivers video models to showAtMessage with an isFirstTime flag, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;

import java.util.List;

public interface Inter_HomepageMessage extends CommonInter {
    void showAtMessage(List<VideoModel> list,boolean isFirstTime);
    void noData();
}
