// Stand-in for the short-video SDK's editor callback (times in µs).
package com.aliyun.editor;

public interface EditorCallBack {
    void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    void onEnd(int state);

    void onError(int errorCode);

    int onCustomRender(int textureId, int width, int height);
}
