/*
 * Fieldless Serializable marker; only its class distinguishes it from other messages.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 *描述：删除草稿箱
 *
 */

public class ClearDraftListEveBus implements Serializable {

    public ClearDraftListEveBus(){

    }
}
