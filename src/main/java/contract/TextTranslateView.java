package contract;

/**
 * Text translation screen: the rights check passed, and the result was favourited or unfavourited.
 */
public interface TextTranslateView {
    /**
     * The rights check passed, so translation can go ahead.
     */
    void onAccessGranted();

    void onCollectSuccess();

    void onDeleteSuccess();
}
