/*
 * Music list callbacks that do not extend CommonInter, so implementors need no progress-bar
 * methods.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.MusicModel;

import java.util.List;

public interface Inter_MusicList {
    void showMusicList(List<MusicModel> list,boolean isFirstTime);
    void noData();
}
