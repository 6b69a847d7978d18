/*
 * Progress-bar show and hide callbacks that most view interfaces in this package inherit.
 */
package com.elnerix.gua.presenter.mvpinterface;

public interface CommonInter {
    void showProgressBar();
    void hideProgressBar();
}
