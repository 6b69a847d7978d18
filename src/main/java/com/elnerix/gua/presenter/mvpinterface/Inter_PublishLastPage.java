/*
 * Passes a long progress value, and a toast message with an int duration, to the view.
 */
package com.elnerix.gua.presenter.mvpinterface;

public interface Inter_PublishLastPage extends CommonInter {
    void showProgressRate(long progress);
    void showToast(String msg,int duration);
}
