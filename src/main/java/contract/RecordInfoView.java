package contract;

/**
 * Record detail screen: the favourite was set or cleared on the server.
 */
public interface RecordInfoView {
    /**
     * Called once the favourite has been cleared on the server.
     */
    void onDeleteSuccess();

    void onCollectSuccess();
}
