/*
 * Carries the data for one payment order: amount, payment id and number, notify and result URLs,
 * keys, partner and seller, product name, an app pay request string, paid status and app id.
 * Callers fill it through the setters and call isPaidSuccess to learn whether paid_status has
 * reached the success code.
 */
package com.zenletec.wd.common.bean;

public class PaymentsP  extends BaseBean {


    /**
     * 等待支付
     */
    public final int PAID_STATUS_WAIT=0;
    /**
     * 支付成功状态
     */
    public final int PAID_STATUS_SUCCESS=1;
    /**
     * A float that starts at 0, so an order whose amount was never set reads as zero.
     */
    private float amount=0;
    /**
     * Every String field except app_id starts as an empty string, so its getter returns "" rather
     * than null until a setter replaces it. A setter can still store null.
     */
    private String payment_id="";
    private String payment_no="";
    private String notify_url="";
    private String public_key="";
    private String secret_key="";
    private String partner="";
    private String seller="";
    private String product_name="";
    private String result_url="";
    private String url="";
    private String appPayRequest="";
    private int paid_status=0;//0未支付,1支付
    /**
     * Unlike the fields above, app_id has no initialiser and stays null until setApp_id runs.
     */
    private String app_id;


    public float getAmount() {
        return amount;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPayment_no() {
        return payment_no;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPublic_key() {
        return public_key;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public String getPartner() {
        return partner;
    }

    public String getSeller() {
        return seller;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getResult_url() {
        return result_url;
    }

    public String getUrl() {
        return url;
    }

    public String getAppPayRequest() {
        return appPayRequest;
    }

    public int getPaid_status() {
        return paid_status;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_no(String payment_no) {
        this.payment_no = payment_no;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setResult_url(String result_url) {
        this.result_url = result_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppPayRequest(String appPayRequest) {
        this.appPayRequest = appPayRequest;
    }

    public void setPaid_status(int paid_status) {
        this.paid_status = paid_status;
    }


    /**
     * Leaves every field at its declared default.
     */
    public PaymentsP() {
    }

    @Override
    public String toString() {
        // Prints both status constants and every field except appPayRequest and app_id.
        return "PaymentsP{" +
                "PAID_STATUS_WAIT=" + PAID_STATUS_WAIT +
                ", PAID_STATUS_SUCCESS=" + PAID_STATUS_SUCCESS +
                ", amount=" + amount +
                ", payment_id='" + payment_id + '\'' +
                ", payment_no='" + payment_no + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", public_key='" + public_key + '\'' +
                ", secret_key='" + secret_key + '\'' +
                ", partner='" + partner + '\'' +
                ", seller='" + seller + '\'' +
                ", product_name='" + product_name + '\'' +
                ", result_url='" + result_url + '\'' +
                ", url='" + url + '\'' +
                ", paid_status=" + paid_status +
                '}';
    }

    /**
     * True only when paid_status equals PAID_STATUS_SUCCESS (1). After setPaid_status(1) it
     * returns true, while the default 0 or any other code, such as 2, gives false.
     */
    public boolean isPaidSuccess() {
        return paid_status==PAID_STATUS_SUCCESS;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
