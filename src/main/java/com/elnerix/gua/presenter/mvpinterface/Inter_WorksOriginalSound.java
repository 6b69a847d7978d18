/*
 * Passes one MusicModel to the view, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.MusicModel;

public interface Inter_WorksOriginalSound extends CommonInter {
    void showMusicDetail(MusicModel musicModel);
    void noData();
}
