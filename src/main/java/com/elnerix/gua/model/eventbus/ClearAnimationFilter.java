/*
 * Serializable marker with no fields; receivers can only act on its type.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述:清除滤镜
 *
 */
public class ClearAnimationFilter implements Serializable {

    public ClearAnimationFilter(){

    }
}
