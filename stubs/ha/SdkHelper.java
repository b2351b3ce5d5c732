package ha;

/**
 * Stand-in for the Youdao SDK's application settings, named ha.SdkHelper in the held
 * OcrTranslateHelper (the SDK is not served).
 */
public class SdkHelper {

    /** This app uses the mainland service, never the international one. */
    public static boolean isInternational() {
        return false;
    }
}
