/*
 * Holds a user's payment and contract state behind plain accessors. This covers contract status,
 * id and source, payment success time, renewal status, discount, and the new-user and Alipay
 * authorisation flags. No field has an initialiser, so the ints read 0 and the strings read null
 * until they are set.
 */
package com.zenletec.wd.common.bean;

public class Payments extends BaseBean {


    /**
     * Accessors follow the snake_case field names, such as getContract_status, so renaming a field
     * means renaming its getter and setter with it.
     */
    private int contract_status;
    /**
     * Stored as a plain int, with no conversion or range check in this class.
     */
    private int pay_success_time;
    private String contract_id;
    private String contract_source;
    /**
     * 续费状态
     */
    private int renewal_status;
    /**
     * 专属福利
     */
    private int discount;
    /**
     * 是否是新用户
     */
    private int isNewUser;
    /**
     * 是否授权支付宝连续包月
     */
    private int isAuthZfb;


    public int getContract_status() {
        return contract_status;
    }


    public String getContract_id() {
        return contract_id;
    }

    public String getContract_source() {
        return contract_source;
    }

    public int getRenewal_status() {
        return renewal_status;
    }

    public int getDiscount() {
        return discount;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setContract_status(int contract_status) {
        this.contract_status = contract_status;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public void setContract_source(String contract_source) {
        this.contract_source = contract_source;
    }

    public void setRenewal_status(int renewal_status) {
        this.renewal_status = renewal_status;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * Returns this bean's own value; it has no link to the field of the same name in UserData.
     */
    public int getIsAuthZfb() {
        return isAuthZfb;
    }

    public void setIsAuthZfb(int isAuthZfb) {
        this.isAuthZfb = isAuthZfb;
    }

    public int getPay_success_time() {
        return pay_success_time;
    }

    public void setPay_success_time(int pay_success_time) {
        this.pay_success_time = pay_success_time;
    }
}
