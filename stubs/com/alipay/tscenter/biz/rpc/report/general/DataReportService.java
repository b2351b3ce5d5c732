package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Stand-in for the Alipay SDK's data-report RPC interface (the SDK is not served).
 */
public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
