/*
 * Delivers comment models with an is_first flag, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.CommentModel;

import java.util.List;

public interface Inter_VideoComment extends CommonInter {
    void showCommentList(List<CommentModel> list,boolean is_first);
    void noData();
}
