/*
 * Carries the values an Alipay login request needs: partner ID, app ID, RSA2 private key and the
 * current user's target ID, each behind a plain getter and setter. Every field is null until its
 * setter runs. Nothing here checks the values or signs anything with the key, and toString prints
 * the other values as they are.
 */
package com.zenletec.wd.common.bean;

/**
 * Inherits the BaseBean fields, so a login request also carries the mark id, error code and
 * message, and event names alongside the Alipay values.
 */
public class AliLoginP  extends BaseBean {


    /**
     * 支付宝合作身份ID
     */
    private String pid;
    /**
     * 支付宝开放平台应用标志
     */
    private String appId;
    /**
     * 支付宝RSA2签名私钥
     */
    private String rsa2Private;
    /**
     * 当前登录用户唯一标识
     */
    private String targetId;


    public String getPid() {
        return pid;
    }

    public String getAppId() {
        return appId;
    }

    public String getRsa2Private() {
        return rsa2Private;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRsa2Private(String rsa2Private) {
        this.rsa2Private = rsa2Private;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        // The private key is masked, so no log or string built from this object carries it.
        return "AliLoginP{" +
                "pid='" + pid + '\'' +
                ", appId='" + appId + '\'' +
                ", rsa2Private='" + (rsa2Private == null ? null : "***") + '\'' +
                ", targetId='" + targetId + '\'' +
                '}';
    }
}
