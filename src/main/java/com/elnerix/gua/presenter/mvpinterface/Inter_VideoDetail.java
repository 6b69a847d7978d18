/*
 * Video detail callbacks: a VideoModel with a long time, a like state, and a VideoToken, plus the
 * inherited progress-bar calls.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;

public interface Inter_VideoDetail extends CommonInter {
    void updateLikeStatus(boolean isLike);
    void showVideoDetail(VideoModel videoModel,long time);
    void showPlayTokenInfo(VideoToken videoToken);
}
