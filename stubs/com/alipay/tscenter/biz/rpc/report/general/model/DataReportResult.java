package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the Alipay SDK's data-report result (the SDK is not served): the two fields
 * datareport writes.
 */
public class DataReportResult {
    public boolean success;
    public String resultCode;
}
