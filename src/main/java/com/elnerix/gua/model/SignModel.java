/*
 * Carries the result of a sign-in as a Serializable bean: experience gained, the user's total
 * experience, the consecutive-day count and a signed flag, plus phone binding, invite and publish
 * counts and a questionnaire string. The accessors only store and return values; nothing adds exp
 * into userExp or advances continuityCnt, so callers get these numbers exactly as they were set.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

public class SignModel implements Serializable {
    private int exp;//签到获取的经验
    private int userExp;//用户当前所获取到的总经验
    private boolean hasBindPhone;
    private int inviteUserCnt;
    private int publishVideoCnt;
    /**
     * The only reference field here, so it stays null until set, whereas the counts and flags
     * default to 0 and false.
     */
    private String questionnaire;
    private int continuityCnt;//连续签到天数
    private boolean hasSign;//已经签到

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getUserExp() {
        return userExp;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public boolean isHasBindPhone() {
        return hasBindPhone;
    }

    public void setHasBindPhone(boolean hasBindPhone) {
        this.hasBindPhone = hasBindPhone;
    }

    public int getInviteUserCnt() {
        return inviteUserCnt;
    }

    public void setInviteUserCnt(int inviteUserCnt) {
        this.inviteUserCnt = inviteUserCnt;
    }

    public int getPublishVideoCnt() {
        return publishVideoCnt;
    }

    public void setPublishVideoCnt(int publishVideoCnt) {
        this.publishVideoCnt = publishVideoCnt;
    }

    public String getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(String questionnaire) {
        this.questionnaire = questionnaire;
    }

    public int getContinuityCnt() {
        return continuityCnt;
    }

    public void setContinuityCnt(int continuityCnt) {
        this.continuityCnt = continuityCnt;
    }

    public boolean isHasSign() {
        return hasSign;
    }

    public void setHasSign(boolean hasSign) {
        this.hasSign = hasSign;
    }
}
