/*
 * Serializable message pairing an int fromWhere code with a share SDK SHARE_MEDIA platform value;
 * the constructor takes fromWhere first, then the platform.
 */
package com.elnerix.gua.model.eventbus;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * 描述: 发布完成
 *
 */
public class PublishVideoFinishEveBus implements Serializable {

    //第三方平台分享
    public SHARE_MEDIA sharePlatform;
    public int fromWhere;

    public PublishVideoFinishEveBus(int fromWhere,SHARE_MEDIA sharePlatform) {
        this.fromWhere = fromWhere;
        this.sharePlatform = sharePlatform;
    }
}
