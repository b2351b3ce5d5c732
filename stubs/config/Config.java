package config;

/**
 * Stand-in for the Alipay SDK's reporting config (the SDK is not served): which app and key the
 * reports are for.
 */
public class Config {
    public final String packageName;
    public final String appKey;

    public Config(String packageName, String appKey) {
        this.packageName = packageName;
        this.appKey = appKey;
    }
}
