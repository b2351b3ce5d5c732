/*
 * Static entry points that return a config or the shared reporter for a context, or null when the
 * context is null.
 */
package datareport;

import android.content.Context;

import config.Config;
import config.ConfigProvider;

public class ReporterFactory {
    public static String getDefaultAppKey() {
        return null;
    }

    public static Config createConfig(Context context, String appKey) {
        if (context == null) {
            return null;
        }
        return ConfigProvider.get(context, appKey);
    }

    public static DataReporter getReporter(Context context, String appKey) {
        if (context == null) {
            return null;
        }
        // The appKey is passed on as the reporter's RPC URL.
        return DataReporterImpl.getInstance(context, appKey);
    }
}
