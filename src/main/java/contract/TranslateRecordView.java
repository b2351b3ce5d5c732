package contract;

/**
 * History screen: a page of records arrived, or records were deleted.
 */
public interface TranslateRecordView {
    void onRecordsLoaded();

    /**
     * Called after records were deleted, not when a page loads.
     */
    void onRecordsChanged();
}
