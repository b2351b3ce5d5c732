/*
 * Builds the app's network requests. Most request methods put their arguments into a new
 * EventParams and pass its toString() text to the matching ApiService method from RetrofitClient.
 * Every request method composes switchThread, so the call subscribes on Schedulers.io() and
 * delivers results on the Android main thread. One shared instance comes from SingletonHolder and
 * is reachable through instance, getInstance or companion. buildDeviceInfo assembles a nested
 * description of the app and device, which uploadPrivacy sends alone and submitPayResult extends
 * with payment fields.
 */
package network;

import app.core.AnalyticsManager;
import app.core.AppConfig;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.Payments;
import com.zenletec.wd.common.bean.RechargeP;
import com.zenletec.wd.common.bean.RechargetResultP;
import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.bean.RefundP;
import com.zenletec.wd.common.bean.TranslateRecordBean;
import com.zenletec.wd.common.bean.UserConfig;
import com.zenletec.wd.common.bean.UserData;
import com.youdao.sdk.ydtranslate.Translate;

import event.EventParams;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description 网络请求配置类
 */
public final class RemoteRepository {

    /**
     * Gives a second route to the shared repository, through getInstance2.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Same object as SingletonHolder.repository, fetched through the holder's INSTANCE when this
     * class initializes.
     */
    public static final RemoteRepository instance = SingletonHolder.INSTANCE.getRepository();

    /**
     * Public, so callers can still create instances apart from the shared one; with no instance
     * fields, such instances behave the same.
     */
    public RemoteRepository() {
    }

    /**
     * The marker is ignored. This overload just chains to the no-argument constructor, and it is
     * the one SingletonHolder uses.
     */
    public RemoteRepository(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Returns the static field, the same object that getInstance2 and
     * SingletonHolder.INSTANCE.getRepository() return.
     */
    public static final RemoteRepository getInstance() {
        return instance;
    }

    public final static class Companion {

        public Companion() {
        }

        /**
         * Ignores its marker and delegates to the no-argument constructor; the companion field is
         * built with it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Delegates to the static getInstance, so the same repository comes back whichever path is
         * used.
         */
        public final RemoteRepository getInstance2() {
            return RemoteRepository.getInstance();
        }
    }

    public final static class SingletonHolder {
        /**
         * The holder object through which RemoteRepository reads the shared repository.
         */
        public final static SingletonHolder INSTANCE = new SingletonHolder();

        /**
         * Created when SingletonHolder is first initialized, which happens while
         * RemoteRepository's static instance field is being set.
         */
        public static final RemoteRepository repository = new RemoteRepository(null);

        private SingletonHolder() {
        }

        public final RemoteRepository getRepository() {
            return repository;
        }

    }

    /**
     * Returns a fresh transformer on each call, typed with T so that compose keeps each
     * Observable's element type; applySchedulers does the work.
     */
    public final <T> ObservableTransformer<T, T> switchThread() {
        return upstream -> applySchedulers(upstream);
    }

   /**
    * subscribeOn(Schedulers.io()) runs the subscription, and so the request, on a background
    * thread. observeOn moves onNext, onError and onComplete to the main thread, so observers such
    * as ApiObserver get results there. Raw types let one method serve every response type.
    */
   public static final ObservableSource applySchedulers(Observable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<BaseBean> verifyAuthCode(String authCode) {
        // authCode must be non-null, and it is sent under the key authCode.
        Intrinsics.checkNotNullParameter(authCode, "authCode");
        EventParams jsonObject = new EventParams();
        jsonObject.putValue("authCode", authCode);
        // RetrofitClient is asked for its ApiService on each call rather than having it cached
        // here.
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.verifyAuthCode(jsonObject2).compose(switchThread());
        // Throws if compose returned null; the message is only a label. Most methods below end
        // with the same check.
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    public final Observable<UserData> getUserData() {
        // An EventParams with no keys is still serialized and sent as the request body.
        EventParams jsonObject = new EventParams();
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getUserData(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /**
     * Same empty-parameter pattern as getUserData, routed to getUserConfig.
     */
    public final Observable<UserConfig> getUserConfig() {
        EventParams jsonObject = new EventParams();
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getUserConfig(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    public final Observable<RechargeP> getRecharge(String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        EventParams jsonObject = new EventParams();
        // from is sent unchanged under its own key.
        jsonObject.putValue("from", from);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getRecharge(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    public final Observable<BaseBean> uploadJson(String jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // The caller's string goes straight to ApiService, with no EventParams step.
        Observable observable = RetrofitClient.getInstance().getApi().uploadJson(jsonObject).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    public final Observable<BaseBean> getTranslateType(int translateType) {
        EventParams jsonObject = new EventParams();
        // Stored with putInt, unlike the string values that other methods set with putValue.
        jsonObject.putInt("translateType", translateType);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getTranslateType(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    //上传设备与应用信息
    public final Observable<BaseBean> uploadPrivacy() {
        ApiService api = RetrofitClient.getInstance().getApi();
        // The whole body is buildDeviceInfo's nested object, with no extra keys added.
        String jsonObject = buildDeviceInfo().toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject, "initJsonPrivacy().toString()");
        Observable observable = api.uploadPrivacy(jsonObject).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    public final Observable<BaseBean> unmarkRecord(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        EventParams jsonObject = new EventParams();
        // id is sent as recordId. deleteCollect posts to this same ApiService method with type and
        // ids keys instead.
        jsonObject.putValue("recordId", id);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.unmarkRecord(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    public final Observable<TranslateRecordBean> uploadTranslateRecord(Translate translate) {
        EventParams jsonObject = new EventParams();
        String translation = null;
        // A null translate sends originalText as null.
        jsonObject.putValue("originalText", translate != null ? translate.getQuery() : null);
        List<String> translations;
        // A non-null translation list must hold at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        if (translate != null && (translations = translate.getTranslations()) != null) {
            translation = translations.get(0);
        }

        // String.valueOf turns a missing translation into the text null, so the server receives
        // those four letters rather than an absent value. contentUrl below is handled the same
        // way.
        jsonObject.putValue("translatedText", String.valueOf(translation));
        String speakUrl = translate != null ? translate.getResultSpeakUrl() : null;
        jsonObject.putValue("contentUrl", String.valueOf(speakUrl));
        // translateType is fixed at 1 for every uploaded record.
        jsonObject.putInt("translateType", 1);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        // The body string goes to uploadTranslateRecord, whose reply is typed TranslateRecordBean.
        Observable observable = api.uploadTranslateRecord(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }


    //通过androidId和oaid获取用户信息
    public final Observable<UserData> getUserDataByDevice() {
        EventParams jsonObject = new EventParams();
        // Both identifiers are read from AnalyticsManager's config at call time.
        jsonObject.putValue("androidId", AnalyticsManager.getManager().getConfig().androidId);
        jsonObject.putValue("oaid", AnalyticsManager.getManager().getConfig().oaid);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getUserDataByDevice(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    public final Observable<AliBeanP> getPayConfig() {
        // Empty parameters, as in getUserData, sent to getPayConfig.
        EventParams jsonObject = new EventParams();
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getPayConfig(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /* 查询支付宝交易信息payTagId ,pay_scene */
    public final Observable<AliBeanP> getAliPayInfo(long payTagId, String payScene) {
        Intrinsics.checkNotNullParameter(payScene, "payScene");
        EventParams jsonObject = new EventParams();
        // The user id is sent as text. After ApiObserver handles code 4002 it is -1, which is sent
        // as "-1".
        jsonObject.putValue("user_id", String.valueOf(UserData.Companion.getInstance().getUserId()));
        // payTagId becomes its decimal string; for example, 42 becomes "42".
        jsonObject.putValue("payTagId", String.valueOf(payTagId));
        jsonObject.putValue("pay_scene", payScene);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getAliPayInfo(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /*
    提交支付宝支付结果
     */
    public final Observable<Payments> submitPayResult(RechargetResultP payResult, String status, String memo) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(memo, "memo");
        // Starts from a fresh buildDeviceInfo object, so the three payment keys sit beside
        // apkinfo, deviceInfo and specialInfo at the top level.
        EventParams jsonObject = buildDeviceInfo();
        // A null payResult sends payInfo as null.
        jsonObject.putValue("payInfo", payResult != null ? payResult.getPayInfo() : null);
        jsonObject.putValue("resultStatus", status);
        jsonObject.putValue("memo", memo);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.submitPayResult(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /*
    查询用户退款记录
     */
    public final Observable<RefundP> getRefund() {
        // Empty parameters, routed to getRefund.
        EventParams jsonObject = new EventParams();
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getRefund(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /* 上传自定义json格式 */
    public final Observable<BaseBean> postJsonObject(EventParams jsonObject) {
        // The caller builds the EventParams; this method just serializes it and sends it.
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.postJsonObject(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /* 上传自定义json格式 */
    public final Observable<BaseBean> postJson(String jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // The raw string is passed through as in uploadJson, but to ApiService.postJson.
        Observable observable = RetrofitClient.getInstance().getApi().postJson(jsonObject).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /*根据page分页查询记录*/
    public final Observable<RecordListP> getRecordsByPage(int page) {
        EventParams jsonObject = new EventParams();
        // page is passed unchanged, with no range check here.
        jsonObject.putInt("page", page);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getRecordsByPage(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /*根据type和recordId收藏记录*/
    public final Observable<BaseBean> markRecord(int type, String ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        EventParams jsonObject = new EventParams();
        // type is sent as an int, and ids goes under recordId, the same key unmarkRecord uses.
        jsonObject.putInt("type", type);
        jsonObject.putValue("recordId", ids);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.markRecord(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /*根据type和ids批量删除记录*/
    public final Observable<BaseBean> deleteByIds(int type, String ids) {
        // ids goes under the key ids, unlike markRecord.
        Intrinsics.checkNotNullParameter(ids, "ids");
        EventParams jsonObject = new EventParams();
        // type and ids are passed through without any check on their format.
        jsonObject.putInt("type", type);
        jsonObject.putValue("ids", ids);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.deleteByIds(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /*根据type和ids批量取消收藏*/
    public final Observable<BaseBean> deleteCollect(int type, String ids) {
        // Same {type, ids} shape as deleteByIds, posted to /translation/unmark.
        Intrinsics.checkNotNullParameter(ids, "ids");
        EventParams jsonObject = new EventParams();
        jsonObject.putInt("type", type);
        jsonObject.putValue("ids", ids);
        // Unlike unmarkRecord, the body carries type and ids, and toString() is passed inline
        // without a separate null check.
        Observable observable = RetrofitClient.getInstance().getApi().unmarkRecord(jsonObject.toString()).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }

    /**
     * Builds a new object on each call, so callers such as submitPayResult can add keys without
     * affecting other requests. Values are read from AnalyticsManager's config and context at call
     * time.
     */
    public final EventParams buildDeviceInfo() {
        AppConfig appConfig = AnalyticsManager.getManager().getConfig();
        EventParams jsonObject = new EventParams();
        EventParams apkInfo = new EventParams();
        apkInfo.putValue("pname", AnalyticsManager.getManager().getContext().getPackageName());
        // versionCode is converted to its string form before sending.
        apkInfo.putValue("pversion", String.valueOf(appConfig.versionCode));
        apkInfo.putValue("signature_md5", appConfig.signatureMd5);
        apkInfo.putValue("install_source", appConfig.installerPackage);
        apkInfo.putValue("channel_id", appConfig.channel);
        // apkinfo, deviceInfo and specialInfo are nested EventParams objects, while applist and
        // alipay sit directly at the top level.
        jsonObject.putValue("apkinfo", apkInfo);
        jsonObject.putValue("applist", appConfig.appList);
        jsonObject.putBoolean("alipay", appConfig.aliPayInstalled);

        // deviceInfo copies hardware and network fields from the config unchanged.
        EventParams deviceInfo = new EventParams();
        deviceInfo.putValue("brands", appConfig.brand);
        deviceInfo.putValue("model", appConfig.model);
        deviceInfo.putValue("aversion", appConfig.androidVersion);
        deviceInfo.putValue("sim", appConfig.sim);
        deviceInfo.putValue("memorySize", appConfig.memorySize);
        deviceInfo.putValue("storageSize", appConfig.storageSize);
        deviceInfo.putValue("batteryHealth", appConfig.batteryHealth);
        deviceInfo.putValue("screenResolution", appConfig.screenResolution);
        deviceInfo.putValue("NetworkInfo", appConfig.networkInfo);

        jsonObject.putValue("deviceInfo", deviceInfo);

        // specialInfo groups the device identifiers, the user agent and the first-open time.
        EventParams specialInfo = new EventParams();
        specialInfo.putValue("sign_id", appConfig.signId);
        specialInfo.putValue("android_id", appConfig.androidId);
        specialInfo.putValue("OAID", appConfig.oaid);
        specialInfo.putValue("ua", appConfig.userAgent);
        Number firstOpenTime = appConfig.firstOpenTime;
        // firstOpenTime must be non-null, or this check throws before the request is built.
        Intrinsics.checkNotNullExpressionValue(firstOpenTime, "appConfig.firstInstallTime");
        // Sent as a long under the key exactly as spelled here.
        specialInfo.putLong("first_Iinstall_time", firstOpenTime.longValue());

        jsonObject.putValue("specialInfo", specialInfo);
        return jsonObject;
    }


    /*根据page查询列表*/
    public final Observable<RecordListP> getRecords(int page) {
        EventParams jsonObject = new EventParams();
        // Same page body as getRecordsByPage, but sent through ApiService.getRecords.
        jsonObject.putInt("page", page);
        ApiService api = RetrofitClient.getInstance().getApi();
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        Observable observable = api.getRecords(jsonObject2).compose(switchThread());
        Intrinsics.checkNotNullExpressionValue(observable, "getInstance().apiService\u2026 .compose(switchThread())");
        return observable;
    }


}
