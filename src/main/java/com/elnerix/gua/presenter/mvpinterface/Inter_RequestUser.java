/*
 * Passes an int total, a haveMoney flag and a message string to the view in one call.
 */
package com.elnerix.gua.presenter.mvpinterface;

public interface Inter_RequestUser extends CommonInter {
    void showMoneyInfo(int total,boolean haveMoney,String msg);
}
