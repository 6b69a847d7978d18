/*
 * One record of money in or out, read through getters only. Because amount is in fen, a value of
 * 150 stands for 1.50 yuan.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 收支记录model，金额单位为分
 */
public class MoneyAmountModel implements Serializable {
    private int amount;
    private long createTime;
    private int payStatus;//1收入 2提现
    private UserInvite userInvite;

    public int getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public UserInvite getUserInvite() {
        return userInvite;
    }

    /**
     * Wraps only the id of the other user of an invite. userInvite stays null when not filled.
     */
    public static class UserInvite implements Serializable {
        private long targetUserId;

        public long getTargetUserId() {
            return targetUserId;
        }
    }
}
