/*
 * Application startup that builds the shared AppConfig from fixed values, string resources and
 * device properties, gives it to AnalyticsManager, and reports it to the server. onCreate fills
 * the config, calls initChannel, then uploadConfig, and starts the SDKs only after privacy
 * consent. uploadConfig reads the values back through the manager, nests them in an EventParams
 * payload and posts it as JSON, with UserInfoCallback handling the reply.
 */
package com.raldanor.wd;

import android.os.Build;
import android.os.StrictMode;

import app.core.AnalyticsManager;
import app.core.AppConfig;
import app.navigation.NavigatorImpl;

import com.zenletec.wd.common.BaseApplication;
import com.zenletec.wd.common.bean.AppListBean;
import com.zenletec.wd.common.util.Util;
import com.umeng.umzid.R;

import event.EventParams;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class App extends BaseApplication {

    private final void uploadConfig() {
        // Device identifiers are filled in only after the user has agreed to the privacy terms;
        // without consent these fields keep whatever they held and are still sent.
        if (AnalyticsManager.getManager().isPrivacyAgreed()) {
            AnalyticsManager.getManager().getConfig().androidId = Util.getAndroidId(this);
            AnalyticsManager.getManager().loadOaid();
            AnalyticsManager.getManager().getConfig().signId = Util.getSignId(this);
            AnalyticsManager.getManager().getConfig().userAgent = System.getProperty("http.agent");
        }
        AppConfig appConfig = AnalyticsManager.getManager().getConfig();
        // params is the root object, and apkinfo, deviceInfo and specialInfo are nested under it
        // by key.
        EventParams params = new EventParams();
        EventParams apkinfo = new EventParams();
        apkinfo.put("pname", getPackageName());
        // "pversion" is sent from versionCode, which onCreate sets to 100, so the sent value is "100".
        apkinfo.put("pversion", String.valueOf(appConfig.versionCode));
        apkinfo.put("signature_md5", appConfig.signatureMd5);
        apkinfo.put("install_source", appConfig.installerPackage);
        apkinfo.put("channel_id", appConfig.channel);
        params.put("apkinfo", apkinfo);
        EventParams deviceInfo = new EventParams();
        deviceInfo.put("brands", appConfig.brand);
        deviceInfo.put("model", appConfig.model);
        deviceInfo.put("aversion", appConfig.androidVersion);
        deviceInfo.put("sim", appConfig.sim);
        params.put("deviceInfo", deviceInfo);
        EventParams specialInfo = new EventParams();
        specialInfo.put("sign_id", appConfig.signId);
        specialInfo.put("android_id", appConfig.androidId);
        specialInfo.put("OAID", appConfig.oaid);
        specialInfo.put("ua", appConfig.userAgent);
        Number firstOpenTime = appConfig.firstOpenTime;
        // Throws if firstOpenTime is null, so nothing is posted in that case; the value is sent as
        // a long under the key "first_Iinstall_time".
        Intrinsics.checkNotNullExpressionValue(firstOpenTime, "appConfig.firstInstallTime");
        specialInfo.put("first_Iinstall_time", firstOpenTime.longValue());
        params.put("specialInfo", specialInfo);
        // The whole payload is posted as one JSON string, and the reply goes to UserInfoCallback,
        // which stores the returned id.
        ApiHolder.provider.getService().postJson(params.toString()).subscribe(new UserInfoCallback());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs only on API level 24 and above.
        if (Build.VERSION.SDK_INT > 23) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        AppConfig appConfig = new AppConfig(this);
        appConfig.appList = new AppListBean();
        appConfig.versionCode = 100;
        appConfig.versionName = "1.0.0";
        appConfig.launcherIcon = 2131623938;
        appConfig.setJumpHandler(new NavigatorImpl());
        appConfig.displayName = getString(R.string.app_name);
        appConfig.appCode = getString(R.string.connect_server);
        appConfig.signatureMd5 = Util.getKeystoreMD5(this);
        appConfig.installerPackage = Util.getAppInstallSource(this);
        appConfig.model = Build.MODEL;
        appConfig.brand = Build.BRAND;
        appConfig.androidVersion = Build.VERSION.RELEASE;
        appConfig.firstOpenTime = Util.getInstallationTime(this);
        appConfig.appId = "YOUR_APP_ID";
        // Must come before uploadConfig and initSdks, which read this config back through the
        // manager.
        AnalyticsManager.getManager().initChannel(this, appConfig);
        uploadConfig();
        // Only the SDK start waits for consent; uploadConfig above runs either way.
        if (AnalyticsManager.getManager().isPrivacyAgreed()) {
            AnalyticsManager.getManager().initSdks();
        }
    }
}
