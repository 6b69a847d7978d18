/*
 * Delivers music search results, plus the inherited progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.MusicModel;

import java.util.List;

public interface Inter_SearchMusic extends CommonInter {
    void showSearchResult(List<MusicModel> list);
}
