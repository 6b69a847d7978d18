// Stand-in for the Aliyun VOD player's error codes (com.alivc.player.AliyunErrorCode).
package com.alivc.player;

import android.content.Context;

public enum AliyunErrorCode {
    ALIVC_ERR_INVALID_INPUTFILE(4003, "视频源无效"),
    ALIVC_ERR_NO_STORAGE_PERMISSION(4024, "没有存储权限"),
    ALIVC_ERR_NO_NETWORK(4101, "网络不可用");

    private final int code;
    private final String description;

    AliyunErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription(Context context) {
        return description;
    }
}
