/*
 * Delivers race search results, plus the inherited progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.RaceModel;

import java.util.List;

public interface Inter_SearchRace extends CommonInter {
    void showSearchResult(List<RaceModel> list);

    /**
     * Default is a no-op, so implementors may skip it, and calls then do nothing.
     */
    default void showToast(String msg) {}
}
