/*
 * Like and comment lists carry MessageModel while the follower list carries UserModel, each with
 * an isAll flag, beside noData and the inherited progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.MessageModel;
import com.elnerix.gua.model.UserModel;

import java.util.List;

public interface Inter_MessageBlockList extends CommonInter {
    void noData();
    void showLikeMessList(List<MessageModel> list,boolean isAll);
    void showCommentMessList(List<MessageModel> list,boolean isAll);
    void showFollowerMessList(List<UserModel> list,boolean isAll);
}
