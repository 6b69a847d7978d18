/*
 * Delivers a friend list of user models, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.UserModel;

import java.util.List;

public interface Inter_RemindFriendList extends CommonInter {
    void showFriendList(List<UserModel> list);
    void noData();
}
