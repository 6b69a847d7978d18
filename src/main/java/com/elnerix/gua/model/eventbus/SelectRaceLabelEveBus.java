/*
 * Serializable message wrapping an ArrayList of ClassifyModel items; the constructor keeps the
 * caller's list, so later changes to it show through.
 */
package com.elnerix.gua.model.eventbus;

import com.elnerix.gua.model.ClassifyModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述: 选择比赛标签
 *
 */
public class SelectRaceLabelEveBus implements Serializable {
    public ArrayList<ClassifyModel> selectDatas;

    public SelectRaceLabelEveBus(ArrayList<ClassifyModel> selectDatas) {
        this.selectDatas = selectDatas;
    }
}
