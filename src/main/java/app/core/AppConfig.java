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

    public String androidId = "";
    public String oaid = "";
    public String signId = "";
    public String userAgent = "";
    /** The app version. */
    public String extra;
    /** The app's display name. */
    public String deviceName;
    /** The app's code on the server. */
    public String appName;
    /** MD5 of the signing certificate. */
    public String osVersion;
    /** The installer package. */
    public String sessionToken;
    /** Build.MODEL */
    public String sessionId;
    /** Build.BRAND */
    public String deviceId;
    /** Build.VERSION.RELEASE */
    public String region;
    public String appId;
    public String channel;
    public String language;
    public String bdDid;
    public String appVersion;
    public String osName;
    public String packageName;
    public String installSource;
    public String regMethod2;
    public boolean alipayReg;
    public boolean aliPayInstalled;
    /** The app's version code, set once at start-up; sent as pversion and appver. */
    public int launchCount;
    /** The launcher icon's resource id. */
    public int state;
    public Number firstOpenTime;
    public AppListBean appList;
    public Payments payments;

    public AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public IJump getJumpHandler() {
        return jumpHandler;
    }

    public void setJumpHandler(IJump jumpHandler) {
        this.jumpHandler = jumpHandler;
    }
}
