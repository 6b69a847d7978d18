/*
 * Passes three long counters, or a message list with an isAll flag and an int message type, or
 * signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.MessageModel;

import java.util.List;

public interface Inter_MainMessage extends CommonInter {
    void showMessageUpdate(long newComment,long newLike,long newFollow);
    void showMainMessage(List<MessageModel> list,boolean isAll,int messageType);
    void noData();
}
