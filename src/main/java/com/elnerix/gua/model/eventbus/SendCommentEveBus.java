/*
 * Serializable message carrying comment text, a list of hint names, a list of Long hint ids and an
 * int fromWhere code; the constructor keeps both list references and never compares their sizes.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 发表评论事件
 *
 */
public class SendCommentEveBus implements Serializable {
    public String commentContent;
    public List<String> hintNames;
    public List<Long> hintIds;
    public int fromWhere;

    public SendCommentEveBus(String commentContent, List<String> hintNames,List<Long> hintIds, int fromWhere) {
        this.commentContent = commentContent;
        this.hintNames = hintNames;
        this.hintIds = hintIds;
        this.fromWhere = fromWhere;
    }
}
