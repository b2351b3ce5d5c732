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

import lang.Language;

import pay.PayManager;

import runtime.Preconditions;

import core.AppContext;

/**
 * Jump targets that open each screen from the activity the app manager reports as current.
 */
public final class NavigatorImpl implements IJump {

    /**
     * Fails with an exception instead of returning null when no activity is current, so every
     * navigation call below needs one to exist.
     */
    public final AppCompatActivity getCurrentActivity() {
        AppCompatActivity activity = AppContext.getManager().getActivity();
        Preconditions.checkExpressionNotNull(activity, "getInstance().currentActivity");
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
        Preconditions.checkParameterNotNull(from, "from");
        ImgTranslateActivity.Companion.launch(getCurrentActivity(), from);
    }

    @Override
    public final void gotoMain() {
        MainActivity.Companion2.start(getCurrentActivity());
    }

    /**
     * All four arguments are checked before the current activity is looked up, so a null argument
     * fails before any screen is opened.
     */
    @Override
    public final void gotoPhotoActivity(byte[] bytes, Language from, Language to, String fromContent) {
        Preconditions.checkParameterNotNull(bytes, "bytes");
        Preconditions.checkParameterNotNull(from, "from");
        Preconditions.checkParameterNotNull(to, "to");
        Preconditions.checkParameterNotNull(fromContent, "fromContent");
        PhotoActivity.Companion.open(getCurrentActivity(), bytes, from, to, fromContent);
    }

    @Override
    public final void gotoPreviewText(RecordBean record) {
        Preconditions.checkParameterNotNull(record, "record");
        PreViewTextActivity.Companion2.launch(getCurrentActivity(), record);
    }

    @Override
    public final void gotoRecharge(String from) {
        Preconditions.checkParameterNotNull(from, "from");
        RechargeActivity.Companion.launch(getCurrentActivity(), from);
    }

    @Override
    public void gotoRechargeSuccess() {
        RechargeSuccessActivity.Companion2.start(getCurrentActivity());
    }

    @Override
    public final void gotoRecordList() {
        TranslateRecordActivity.Companion.start(getCurrentActivity());
    }

    @Override
    public final void gotoRefund(RefundBean refundBean) {
        Preconditions.checkParameterNotNull(refundBean, "refundBean");
        RefundActivity.Companion.launch(getCurrentActivity(), refundBean);
    }

    @Override
    public final void gotoRefundList() {
        RefundListActivity.Companion.start(getCurrentActivity());
    }

    @Override
    public final void gotoTextTraslate(String from) {
        Preconditions.checkParameterNotNull(from, "from");
        TextTranslateActivity.Companion.launch(getCurrentActivity(), from);
    }

    @Override
    public final void gotoTranslateInfo(RecordBean record) {
        Preconditions.checkParameterNotNull(record, "record");
        RecordInfoActivity.LAUNCHER.launch(getCurrentActivity(), record);
    }

    /**
     * type is an int and so cannot be null; it is passed on unchecked.
     */
    @Override
    public final void gotoUserPolicy(int type) {
        UserPolicyActivity.Companion.launch(getCurrentActivity(), type);
    }

    @Override
    public final void gotoVoiceActivity(String from) {
        Preconditions.checkParameterNotNull(from, "from");
        VoiceTranslateActivity.Companion.launch(getCurrentActivity(), from);
    }

    @Override
    public final void gotoVoiceConcurrentActivity(String from) {
        Preconditions.checkParameterNotNull(from, "from");
        ConcurrentTranslateActivity.Companion.launch(getCurrentActivity(), from);
    }

    /**
     * Delegates to the shared PayManager instance instead of opening a screen, so
     * getCurrentActivity is never consulted.
     */
    @Override
    public final void startAliAuth(String authInfo) {
        Preconditions.checkParameterNotNull(authInfo, "authInfo");
        PayManager.Companion.getInstance().auth(authInfo);
    }

    /**
     * A null payInfo fails the check here, before PayManager is reached.
     */
    @Override
    public final void startAliPay(String payInfo) {
        Preconditions.checkParameterNotNull(payInfo, "payInfo");
        PayManager.Companion.getInstance().pay(payInfo);
    }
}
