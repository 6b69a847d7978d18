/*
 * Passes a RaceModel and a boolean care state to the view.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.RaceModel;

public interface Inter_RaceDetail extends CommonInter {
    void updateCareStatus(boolean isCare);
    void showRaceInfo(RaceModel raceModel);
}
