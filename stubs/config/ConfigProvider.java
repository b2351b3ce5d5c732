package config;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK's config provider (the SDK is not served): builds the config of this
 * app for the given key.
 */
public final class ConfigProvider {
    public static Config get(Context context, String appKey) {
        return new Config(context.getPackageName(), appKey);
    }
}
