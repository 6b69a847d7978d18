/*
 * Video list callbacks outside CommonInter: a list with a hasNext flag, a play token, or noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;

import java.util.List;

public interface Inter_SingleVideoList {
    void showVideoList(List<VideoModel> list,boolean hasNext);
    void showPlayTokenInfo(VideoToken videoToken);
    void noData();
    /**
     * The default does nothing, so overriding it is optional.
     */
    default void showNewVideoUrl(String newVideoUrl, int position) {}
}
