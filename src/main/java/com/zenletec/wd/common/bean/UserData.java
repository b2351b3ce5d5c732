/*
 * Keeps the current user's session and profile in one shared instance. The setters for token, user
 * id, pay method id and uId write their value to storage through SpUtil each time they run, and
 * the constructor reads those four back from the same keys. As a result these four are restored on
 * a new instance, while the name, head URL, VIP level and the other fields start at their
 * defaults. Callers reach the instance through getInstance, and isLogin and isVip derive their
 * answers from it.
 */
package com.zenletec.wd.common.bean;

import android.text.TextUtils;

import com.zenletec.wd.common.util.SpUtil;

import app.core.AnalyticsManager;

public final class  UserData extends BaseBean {


    /**
     * These are the storage keys. SP_MARKID holds uId, not the markId field inherited from
     * BaseBean, which nothing here stores.
     */
    public static final String SP_TOKEN = "token";
    public static final String SP_PAYMETHODID = "payMethodId";
    public static final String SP_USER_ID = "userId";

    public static final String SP_MARKID = "markId";

    private String token;
    /**
     * -1 means no stored user id, and the constructor's SpUtil.getLong call uses the same -1 as
     * its default.
     */
    private long userId = -1;
    private String userName = "";
    private String headUrl = "";
    /**
     * 会员等级
     */
    private int vipLevel;
    /**
     * 是否授权支付宝连续包月
     */
    private int isAuthZfb;
    private int isNewUser;
    /**
     * 会员策略图片
     */
    private String vipStrategyImgUrl = "";
    /**
     * 会员权益标题
     */
    private String vipContent = "";
    private String payMethodId;
    private String uId;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // A null token is stored as an empty string, while the field itself keeps null.
        SpUtil.putString(AnalyticsManager.getManager().getContext(), SP_TOKEN, token == null ? "" : token);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
        SpUtil.putLong(AnalyticsManager.getManager().getContext(), SP_USER_ID, userId);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Returns the stored int code rather than a boolean; setAuthZfb is its setter.
     */
    public int isAuthZfb() {
        return isAuthZfb;
    }

    public void setAuthZfb(int isAuthZfb) {
        this.isAuthZfb = isAuthZfb;
    }

    public int isNewUser() {
        return isNewUser;
    }

    public void setNewUser(int newUser) {
        isNewUser = newUser;
    }

    public String getVipStrategyImgUrl() {
        return vipStrategyImgUrl;
    }

    public void setVipStrategyImgUrl(String vipStrategyImgUrl) {
        this.vipStrategyImgUrl = vipStrategyImgUrl;
    }

    public String getVipContent() {
        return vipContent;
    }

    public void setVipContent(String vipContent) {
        this.vipContent = vipContent;
    }

    public String getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(String payMethodId) {
        this.payMethodId = payMethodId;

        // Unlike setToken, this passes a null value to SpUtil unchanged.
        SpUtil.putString(AnalyticsManager.getManager().getContext(), SP_PAYMETHODID, payMethodId);
    }

    public UserData() {

        // Calls the setters rather than assigning fields, so each value just read is written back
        // under its own key. Construction therefore needs
        // AnalyticsManager.getManager().getContext() to be usable.
        setToken(SpUtil.getString(AnalyticsManager.getManager().getContext(), SP_TOKEN, ""));
        setPayMethodId(SpUtil.getString(AnalyticsManager.getManager().getContext(), SP_PAYMETHODID, ""));
        setUserId(SpUtil.getLong(AnalyticsManager.getManager().getContext(), SP_USER_ID, -1));
        setUId(SpUtil.getString(AnalyticsManager.getManager().getContext(), SP_MARKID, ""));
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId=uId;
        SpUtil.putString(AnalyticsManager.getManager().getContext(), UserData.SP_MARKID, uId);
    }

    @Override
    public String toString() {
        return "userName:" + userName + ",token:" + token + ",userId:" + userId +
                ",headUrl:" + headUrl + ",vipLevel:" + vipLevel + ",isAuthZfb:" + isAuthZfb +
                "isNewUser:" + isNewUser + "vipStrategyImgUrl:" + vipStrategyImgUrl +
                "vipContent:" + vipContent + "payMethodId:" + payMethodId+"markID:"+uId;
    }

    public static final class Companion{
        private Companion(){

        }

        /**
         * Uses double-checked locking. The volatile instance is read once without a lock, and only
         * if it is null does the thread lock on this Companion and read it again, so concurrent
         * first calls still build one UserData.
         */
        public UserData getInstance(){
            UserData userData = instance;
            if (userData == null) {
                synchronized (this) {
                    userData = UserData.instance;
                    if (userData == null) {
                        userData = new UserData();
                        instance = userData;
                    }
                }
            }
            return userData;
        }

        public boolean isLogin(){
            // Needs a non-empty token and a user id above 1. The default -1 therefore reads as
            // logged out, and so does an id of exactly 1.
            return !TextUtils.isEmpty(getInstance().getToken())&&getInstance().getUserId()>1;
        }

        public boolean isVip(){
            // Any vipLevel above 0 counts as VIP; 0 and negative levels do not.
            return getInstance().getVipLevel()>0;
        }
 
    }


    private volatile static UserData instance;
    public static final Companion Companion = new Companion();


    /**
     * These static shortcuts delegate to the single Companion object, so callers need not go
     * through UserData.Companion.
     */
    public static final UserData getInstance(){return UserData.Companion.getInstance();}

    public static final boolean isLogin(){return UserData.Companion.isLogin();}
    public static final boolean isVip(){return UserData.Companion.isVip();}

}
