package contract;

/**
 * Home tab: the latest records arrived, or there are none to show.
 */
public interface HomeView {
    void showRecords();

    /**
     * Called instead of showRecords when there are no records.
     */
    void showEmptyState();
}
