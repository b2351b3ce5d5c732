/*
 * Turns each navigation request of the IJump interface into a start call on the target screen,
 * launched from whichever activity the analytics manager currently reports. Every method first
 * applies Kotlin's null checks to its object parameters, then asks getCurrentActivity for the
 * host, then hands its arguments unchanged to that screen's companion starter. No state is kept
 * between calls, so the host activity is looked up afresh each time. The two payment methods skip
 * the activity lookup and pass their string to the shared PayManager instance.
 */
package app.navigation;

import androidx.appcompat.app.AppCompatActivity;

import com.zenletec.wd.activity.RechargeActivity;
import com.zenletec.wd.collect.activity.CollectActivity;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.RefundBean;
import com.zenletec.wd.common.util.IJump;
import com.zenletec.wd.home.activity.RecordInfoActivity;
import com.zenletec.wd.home.activity.TranslateRecordActivity;
import com.zenletec.wd.img.activity.ImgTranslateActivity;
import com.zenletec.wd.img.activity.PhotoActivity;
import com.zenletec.wd.main.activity.MainActivity;
import com.zenletec.wd.main.activity.RechargeSuccessActivity;
import com.zenletec.wd.main.activity.UserPolicyActivity;
import com.zenletec.wd.me.activity.AboutMeActivity;
import com.zenletec.wd.me.activity.RefundActivity;
import com.zenletec.wd.me.activity.RefundListActivity;
import com.zenletec.wd.text.activity.PreViewTextActivity;
import com.zenletec.wd.text.activity.TextTranslateActivity;
import com.zenletec.wd.voice.activity.ConcurrentTranslateActivity;
import com.zenletec.wd.voice.activity.VoiceTranslateActivity;

import com.youdao.sdk.app.Language;

import pay.PayManager;

import kotlin.jvm.internal.Intrinsics;

import app.core.AnalyticsManager;

public final class NavigatorImpl implements IJump {

    /**
     * Reads the tracked activity from the AnalyticsManager singleton; if it is null,
     * checkNotNullExpressionValue throws NullPointerException, so every goto method fails before
     * any screen is started when no activity is tracked.
     */
    public final AppCompatActivity getCurrentActivity() {
        AppCompatActivity activity = AnalyticsManager.getManager().getActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "getInstance().currentActivity");
        return activity;
    }

    @Override
    public final void gotoAboutMe() {
        AboutMeActivity.Companion.start(getCurrentActivity());
    }

    @Override
    public final void gotoCollect() {
        CollectActivity.Companion.start(getCurrentActivity());
    }

    @Override
    public final void gotoImgTraslate(String from) {
        // Throws NullPointerException naming the parameter when from is null, before the activity
        // lookup runs; the other string and bean checks below work the same way.
        Intrinsics.checkNotNullParameter(from, "from");
        ImgTranslateActivity.Companion.launch(getCurrentActivity(), from);
    }

    @Override
    public final void gotoMain() {
        MainActivity.Companion.start(getCurrentActivity());
    }

    @Override
    public final void gotoPhotoActivity(byte[] bytes, Language from, Language to, String fromContent) {
        // All four arguments must be non-null; the image bytes and both languages are passed to
        // the photo screen without being read here.
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(fromContent, "fromContent");
        PhotoActivity.Companion.start(getCurrentActivity(), bytes, from, to, fromContent);
    }

    @Override
    public final void gotoPreviewText(RecordBean record) {
        Intrinsics.checkNotNullParameter(record, "record");
        PreViewTextActivity.Companion.startActivity(getCurrentActivity(), record);
    }

    @Override
    public final void gotoRecharge(String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        // The from string is forwarded to the recharge screen as given.
        RechargeActivity.Companion.start(getCurrentActivity(), from);
    }

    @Override
    public void gotoRechargeSuccess() {
        RechargeSuccessActivity.Companion.start(getCurrentActivity());
    }

    @Override
    public final void gotoRecordList() {
        TranslateRecordActivity.Companion.start(getCurrentActivity());
    }

    @Override
    public final void gotoRefund(RefundBean refundBean) {
        Intrinsics.checkNotNullParameter(refundBean, "refundBean");
        RefundActivity.Companion.start(getCurrentActivity(), refundBean);
    }

    @Override
    public final void gotoRefundList() {
        RefundListActivity.Companion.start(getCurrentActivity());
    }

    @Override
    public final void gotoTextTraslate(String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        TextTranslateActivity.Companion.start(getCurrentActivity(), from);
    }

    @Override
    public final void gotoTranslateInfo(RecordBean record) {
        Intrinsics.checkNotNullParameter(record, "record");
        RecordInfoActivity.Companion.start(getCurrentActivity(), record);
    }

    @Override
    public final void gotoUserPolicy(int type) {
        // The int type needs no null check and is forwarded as given; the policy screen decides
        // what each value means.
        UserPolicyActivity.Companion.start(getCurrentActivity(), type);
    }

    @Override
    public final void gotoVoiceActivity(String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        VoiceTranslateActivity.Companion.start(getCurrentActivity(), from);
    }

    @Override
    public final void gotoVoiceConcurrentActivity(String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        ConcurrentTranslateActivity.Companion.start(getCurrentActivity(), from);
    }

    @Override
    public final void startAliAuth(String authInfo) {
        Intrinsics.checkNotNullParameter(authInfo, "authInfo");
        // Uses no activity; the auth string goes straight to the PayManager singleton.
        PayManager.Companion.getInstance().auth(authInfo);
    }

    @Override
    public final void startAliPay(String payInfo) {
        Intrinsics.checkNotNullParameter(payInfo, "payInfo");
        // Likewise forwards the payment string to the same PayManager instance without touching
        // the current activity.
        PayManager.Companion.getInstance().pay(payInfo);
    }
}
