package contract;

/**
 * VIP purchase page: products arrived, a product was picked, a payment was settled.
 */
public interface RechargeView {
    void bindData();

    void showItemDescription(int index);

    /**
     * The settled payment's status and memo, both passed as strings.
     */
    void onPayResult(String resultStatus, String memo);

    void onResumeData();

    void dismissLoading();

    void showLoading();

    void hideLoading();
}
