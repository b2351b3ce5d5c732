package ye;

/**
 * Refund list and form: the refund orders arrived, or a refund request was accepted.
 */
public interface RefundView {
    /**
     * Called when the refund orders have arrived.
     */
    void onDataChanged();

    void onRefundSuccess();
}
