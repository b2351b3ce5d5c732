/*
 * Attaches suppressed exceptions through Kotlin's platform hook, using the native
 * Throwable.addSuppressed when the Android SDK level is at least 19 and the superclass fallback
 * otherwise. SdkVersion reads android.os.Build$VERSION.SDK_INT once, by reflection, when the class
 * initializes. An unknown level counts as new enough, so on a plain JVM the native method is used.
 */
package compat;

import java.lang.reflect.Field;

import kotlin.internal.PlatformImplementations;

public class ThrowableSuppressor extends PlatformImplementations {
    @Override
    public void addSuppressed(final Throwable caller, final Throwable suppressed) {
        if (isSdkAtLeast(19)) {
            caller.addSuppressed(suppressed);
        } else {
            super.addSuppressed(caller, suppressed);
        }
    }

    public final boolean isSdkAtLeast(final int version) {
        Integer sdkInt = SdkVersion.sdkInt;
        // A null level means unknown and passes any check; for example, SDK 18 with version 19
        // gives false.
        return sdkInt == null || sdkInt >= version;
    }

    public static final class SdkVersion {
        public static final Integer sdkInt;

        static {
            new SdkVersion();
            Integer tempSdkVersion;
            try {
                Class<?> buildVersionClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildVersionClass.getField("SDK_INT");
                Object value = sdkIntField.get(null);
                tempSdkVersion = value instanceof Integer ? (Integer) value : null;
            } catch (final Throwable e) {
                tempSdkVersion = null;
            }
            // Zero or negative values are treated as unknown.
            sdkInt = tempSdkVersion != null && tempSdkVersion > 0
                    ? tempSdkVersion
                    : null;
        }
    }
}
