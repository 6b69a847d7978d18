/*
 * Classify view callbacks: deliver the type list, a toast message with an int duration, and a long
 * progress value.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.ClassifyModel;

import java.util.List;

public interface Inter_ClassifyData extends CommonInter {
    void showClassifyType(List<ClassifyModel> list);
    void showToast(String msg,int duration);
    void showProgressRate(long progress);
}
