/*
 * Fieldless Serializable marker; nothing but its type reaches the receiver.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 报比赛视频上传完成
 *
 */
public class RaceVideoFinishEveBus implements Serializable {

    public RaceVideoFinishEveBus() {

    }
}
