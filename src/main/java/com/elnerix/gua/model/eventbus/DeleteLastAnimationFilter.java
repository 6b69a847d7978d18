/*
 * Serializable marker with no fields; receivers tell it apart by type only.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述:删除上一个滤镜
 *
 */
public class DeleteLastAnimationFilter implements Serializable {

    public DeleteLastAnimationFilter(){

    }
}
