/*
 * View callbacks the race list presenter drives: list display with has-next flag, empty state and
 * toast.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.RaceModel;

import java.util.List;

public interface Inter_RaceHomepageList extends CommonInter {
    void showRaceList(List<RaceModel> raceList, boolean hasNext);
    void noData();
    void showToast(String msg);

}
