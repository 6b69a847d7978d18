/*
 * Passes three long counts and an int total in one call, with no progress-bar callbacks.
 */
package com.elnerix.gua.presenter.mvpinterface;

public interface Inter_MainPage {
    void updateMessageStatus(long comment,long like,long follow,int total);
}
