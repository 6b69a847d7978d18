/*
 * Fieldless Serializable marker; its class is all a receiver gets.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 评论完成事件
 *
 */
public class VideoCommentFinishEveBus implements Serializable {

    public VideoCommentFinishEveBus() {

    }
}
