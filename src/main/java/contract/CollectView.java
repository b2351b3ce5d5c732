package contract;

/**
 * Favourites list: a page of favourites arrived, or favourites were removed.
 */
public interface CollectView {
    void onDataChanged();

    /**
     * Reports removed favourites, separately from a page arriving.
     */
    void onActionDone();
}
