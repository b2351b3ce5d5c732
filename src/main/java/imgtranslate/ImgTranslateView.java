package imgtranslate;

/**
 * Photo translation screen: the rights check passed for the given action.
 */
public interface ImgTranslateView {
    /**
     * type is the action that was checked: TYPE_CAMERA or TYPE_ALBUM.
     */
    void onQuotaChecked(int type);
}
