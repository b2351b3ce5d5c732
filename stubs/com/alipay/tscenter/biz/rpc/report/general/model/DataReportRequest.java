package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the Alipay SDK's data-report request (the SDK is not served): datareport only passes
 * it on, so it has no members.
 */
public class DataReportRequest {
}
