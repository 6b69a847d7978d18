package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;

import java.util.List;

public interface Inter_VideoList {
    void showVideoList(List<VideoModel> list,boolean hasNext);
    /**
     * isReplay is true when the token was renewed to replay the current video, false when the
     * list is to be loaded.
     */
    void showPlayTokenInfo(VideoToken videoToken,boolean isReplay);
    void noData();
}
