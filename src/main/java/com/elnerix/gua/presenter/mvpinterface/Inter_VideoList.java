package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;

import java.util.List;

public interface Inter_VideoList {
    void showVideoList(List<VideoModel> list,boolean isReLoad);
    /**
     * isReLoad is passed to both the list and the token callbacks.
     */
    void showPlayTokenInfo(VideoToken videoToken,boolean isReLoad);
    void noData();
}
