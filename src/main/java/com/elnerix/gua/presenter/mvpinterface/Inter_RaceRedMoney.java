/*
 * View callbacks for the withdrawal presenter; its progress-bar calls come from CommonInter.
 */
package com.elnerix.gua.presenter.mvpinterface;

public interface Inter_RaceRedMoney extends CommonInter{

    void showMoneyInfo(int money,boolean isBind,String account);

    void bindAlipay();

    void showToast(String msg);
}
