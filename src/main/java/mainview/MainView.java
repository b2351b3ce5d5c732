package mainview;

/**
 * Main screen: results of the user bootstrap (register, refresh, config).
 */
public interface MainView {
    void onUserRefreshed();

    void onConfigLoaded();

    /**
     * Refreshing the user failed.
     */
    void onRefreshFailed();

    void onRegistered();
}
