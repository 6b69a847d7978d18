/*
 * Account-binding view callbacks: show the current bind state as a model, or confirm a bind for
 * one share-media type.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.model.AccountBindModel;

public interface Inter_AccountManage extends CommonInter {
    void showBindStatus(AccountBindModel accountBindModel);
    void bindSuccess(SHARE_MEDIA type);
}
