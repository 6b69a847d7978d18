/*
 * Serializable message wrapping one UserModel; the reference is stored as given, so it may be null
 * or shared.
 */
package com.elnerix.gua.model.eventbus;

import com.elnerix.gua.model.UserModel;

import java.io.Serializable;

/**
 * 描述: 用户信息更新
 *
 */
public class UpdateUserInfoEveBus implements Serializable {

    public UserModel userModel;

    public UpdateUserInfoEveBus(UserModel userModel) {
        this.userModel = userModel;
    }

}
