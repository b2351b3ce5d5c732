/*
 * Declares one navigation or payment entry point per screen or flow. Callers hold only this
 * interface and pass the data each target needs, such as a record, a refund entry, a type string
 * or an order string.
 */
package com.zenletec.wd.common.util;

import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.RefundBean;

import com.youdao.sdk.app.Language;

public interface IJump {
    void gotoMain();
    void gotoAboutMe();
    void gotoRecordList();
    void gotoVoiceActivity(String type);
    void gotoVoiceConcurrentActivity(String type);
    void gotoImgTraslate(String type);
    void gotoTextTraslate(String type);
    /**
     * Carries the raw image bytes, the source and target languages and any text already recognised
     * to the photo screen.
     */
    void gotoPhotoActivity(byte[] bytes, Language from, Language to, String fromContent);
    void gotoUserPolicy(int type);
    void gotoTranslateInfo(RecordBean data);
    void gotoCollect();
    void gotoRefundList();
    void gotoPreviewText(RecordBean data);
    void gotoRecharge(String type);
    void gotoRechargeSuccess();

    void gotoRefund(RefundBean data);
    void startAliPay(String orderStr);
    void startAliAuth(String authInfo);
}
