package app.core;

import android.content.Context;

import com.zenletec.wd.common.bean.AppListBean;
import com.zenletec.wd.common.bean.Payments;
import com.zenletec.wd.common.util.IJump;

/**
 * What the app knows of itself and the device, filled at start-up and sent with the requests.
 */
public class AppConfig {

    public final Context context;
    private IJump jumpHandler;

    /**
     * These four start as "" so they can be sent before they are known. The other strings and
     * objects stay null until set.
     */
    public String androidId = "";
    public String oaid = "";
    public String signId = "";
    public String userAgent = "";
    /** The app version. */
    public String versionName;
    /** The app's display name. */
    public String displayName;
    /** The app's code on the server. */
    public String appCode;
    /** MD5 of the signing certificate. */
    public String signatureMd5;
    /** The installer package. */
    public String installerPackage;
    /** Build.MODEL */
    public String model;
    /** Build.BRAND */
    public String brand;
    /** Build.VERSION.RELEASE */
    public String androidVersion;
    public String appId;
    public String channel;
    public String sim;
    public String memorySize;
    public String storageSize;
    public String batteryHealth;
    public String screenResolution;
    public String networkInfo;
    public String regMethod2;
    public boolean alipayReg;
    public boolean aliPayInstalled;
    /** The app's version code, set once at start-up; sent as pversion and appver. */
    public int versionCode;
    /** The launcher icon's resource id. */
    public int launcherIcon;
    public Number firstOpenTime;
    public AppListBean appList;
    public Payments payments;

    public AppConfig(Context context) {
        // The config outlives screens, so only the application context is kept.
        this.context = context.getApplicationContext();
    }

    public IJump getJumpHandler() {
        // Null until setJumpHandler runs; AnalyticsManager.getJumpHandler passes it on as is.
        return jumpHandler;
    }

    public void setJumpHandler(IJump jumpHandler) {
        this.jumpHandler = jumpHandler;
    }
}
