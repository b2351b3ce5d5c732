/*
 * A single process-wide instance holds the application context, the current activity, the
 * AppConfig with its jump handler, the UserConfig and the analytics session state. initChannel
 * must run before anything else, since prefs, loadOaid and getJumpHandler dereference the context
 * and config it sets. initSdks turns reporting on only once the stored consent flag is true. Until
 * then reportEvent and every wrapper over it drop their events.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.zenletec.wd.common.bean.UserConfig;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.common.util.IJump;
import com.zenletec.wd.common.util.OAIDHelper;

import java.util.UUID;

import event.EventParams;

/**
 * The app's one manager: context, current screen, config, navigation, the saved user and its
 * config, privacy consent and the analytics SDKs, which start only after consent.
 */
public final class AnalyticsManager {

    /** Copies of session values that other screens read. */
    public static final class AppState {
        public String ssid;
    }

    /**
     * This is a file apart from SpUtil's "wd_config", so these keys cannot clash with the other
     * settings.
     */
    private static final String PREFS = "wd_manager";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_CSJ_INIT_TIME = "csj_init_time";
    private static final String KEY_AUDIO_AUTO_READ = "audio_auto_read";

    /**
     * The instance is built when the class loads, so getManager and getInstance hand every thread
     * the same object without locking.
     */
    private static final AnalyticsManager MANAGER = new AnalyticsManager();

    private Context context;
    private AppCompatActivity activity;
    private AppConfig config;
    private UserConfig userConfig;
    private final AppState appState = new AppState();
    private String ssid;
    /**
     * Only initSdks sets this, and nothing here clears it, so once true it lets events through for
     * the rest of the process.
     */
    private boolean sdksStarted;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getManager() {
        return MANAGER;
    }

    public static AnalyticsManager getInstance() {
        return MANAGER;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // The application context is kept, not the one passed in, so the long-lived instance does
        // not pin an activity.
        this.context = context.getApplicationContext();
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        // The cast throws ClassCastException for an activity that is not an AppCompatActivity.
        this.activity = (AppCompatActivity) activity;
    }

    public AppConfig getConfig() {
        return config;
    }

    public AppConfig getAppConfig() {
        return config;
    }

    public IJump getJumpHandler() {
        // This throws NullPointerException until initChannel has set config.
        return config.getJumpHandler();
    }

    public IJump getNavigator() {
        return getJumpHandler();
    }

    public AppState getAppState() {
        return appState;
    }

    /** The analytics session id, set when the SDKs start. */
    public String getSsid() {
        return ssid;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    /**
     * Copies a user the server answered into the saved user.
     */
    public void saveUser(UserData data) {
        // Fields are copied into the shared UserData instance rather than replacing it, so code
        // already holding that instance sees the new values.
        UserData user = UserData.Companion.getInstance();
        user.setToken(data.getToken());
        user.setUserId(data.getUserId());
        user.setUserName(data.getUserName());
        user.setHeadUrl(data.getHeadUrl());
        user.setVipLevel(data.getVipLevel());
        user.setAuthZfb(data.isAuthZfb());
        user.setNewUser(data.isNewUser());
        user.setVipStrategyImgUrl(data.getVipStrategyImgUrl());
        user.setVipContent(data.getVipContent());
        user.setPayMethodId(data.getPayMethodId());
        // A null or empty markId leaves the earlier uid in place.
        if (!TextUtils.isEmpty(data.getMarkId())) {
            user.setUId(data.getMarkId());
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isPrivacyAgreed() {
        // Consent defaults to false, so initSdks does nothing until setPrivacyAgreed(true) has
        // been stored.
        return prefs().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        prefs().edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    public boolean isAudioAutoRead() {
        // Auto-read counts as on when the key was never written.
        return prefs().getBoolean(KEY_AUDIO_AUTO_READ, true);
    }

    /**
     * Keeps the config and takes the channel from the manifest's UMENG_CHANNEL meta-data.
     */
    public void initChannel(Context context, AppConfig config) {
        setContext(context);
        this.config = config;
        // The default is set before the lookup. A manifest without the meta-data bundle or without
        // the key keeps "official".
        config.channel = "official";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.getString("UMENG_CHANNEL") != null) {
                config.channel = metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the default channel stays
        }
    }

    /**
     * Starts the analytics SDKs once, and only after privacy consent.
     */
    public void initSdks() {
        // A repeat call is ignored. A call before consent leaves sdksStarted false, so a call
        // after setPrivacyAgreed(true) can still start.
        if (sdksStarted || !isPrivacyAgreed()) {
            return;
        }
        sdksStarted = true;
        // A fresh random UUID is made at the one successful start, so each process gets its own
        // session id.
        ssid = UUID.randomUUID().toString();
    }

    public void loadOaid() {
        String oaid = OAIDHelper.getOAID(context);
        // A null answer is stored as "" to keep the field non-null.
        config.oaid = oaid == null ? "" : oaid;
    }

    public void reportEvent(String event, EventParams params) {
        if (sdksStarted) {
            // Events sent before the SDKs start are dropped, not queued.
            MobclickAgent.onEvent(context, event, params.toString());
        }
    }

    public void reportTranslateEvent(String event, String source) {
        reportEvent(event, new EventParams().put("source", source));
    }

    public void reportTranslateFail(String event, String source, String code) {
        reportEvent(event, new EventParams().put("source", source).put("code", code));
    }

    public void setProfile(EventParams profile) {
        reportEvent("profile_set", profile);
    }

    /** Marks the CSJ attribution SDK as started now; the time is kept for the 24 h limit. */
    public void initCsj() {
        // Each call overwrites the stored time, so it holds the most recent start.
        prefs().edit().putLong(KEY_CSJ_INIT_TIME, System.currentTimeMillis()).apply();
    }

    /** When initCsj ran, -1 if never. */
    public Long getCsjInitTime() {
        return prefs().getLong(KEY_CSJ_INIT_TIME, -1L);
    }

    public void uploadEventCsj(String eventKey) {
        // This goes through reportEvent with empty params, so it is dropped before consent as
        // well.
        reportEvent(eventKey, new EventParams());
    }
}
