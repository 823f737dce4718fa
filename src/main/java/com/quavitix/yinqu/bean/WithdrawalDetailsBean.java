/*
 * Holds one money record row: ids, an income-or-expense type, subject, note, creation time, a
 * display amount and a status label, all set at once by the constructor.
 */
package com.quavitix.yinqu.bean;

public class WithdrawalDetailsBean {

    public int moneyId;//记录ID
    public int userId;//用户ID
    /**
     * type becomes WithdrawalDetailsItem's row type, whose INCOME and EXPENSES constants match the
     * values 1 and 2.
     */
    public int type;//1收入 2支出
    public String reason;//主题
    public String other;//说明
    public String createdate;//创建时间
    /**
     * The amount and date are kept as display strings, so no arithmetic or date handling applies
     * to them here.
     */
    public String moneyStr;//展示金额
    public String statusName;//状态

    /**
     * Assigns every field directly with no null or range checks; the setters can change any of
     * them later, including type.
     */
    public WithdrawalDetailsBean(int moneyId, int userId, int type, String reason, String other, String createdate, String moneyStr, String statusName) {
        this.moneyId = moneyId;
        this.userId = userId;
        this.type = type;
        this.reason = reason;
        this.other = other;
        this.createdate = createdate;
        this.moneyStr = moneyStr;
        this.statusName = statusName;
    }

    public String getCreatedate() {
        return createdate;
    }

    public int getMoneyId() {
        return moneyId;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public String getOther() {
        return other;
    }

    public String getReason() {
        return reason;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setMoneyId(int moneyId) {
        this.moneyId = moneyId;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
