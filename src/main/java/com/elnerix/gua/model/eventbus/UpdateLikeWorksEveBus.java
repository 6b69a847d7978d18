/*
 * Serializable marker without fields; its type is the entire payload.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 获取个人作品总数和点赞总数
 *
 */
public class UpdateLikeWorksEveBus implements Serializable {

    public UpdateLikeWorksEveBus(){

    }
}
