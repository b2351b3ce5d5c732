/*
 * Runnable that performs one report call for DataReporterImpl.report on its own thread and stores
 * the outcome in the shared lastResult that report polls.
 */
package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import util.CommonUtils;

public class UploadTask implements Runnable {
    public final DataReporterImpl owner;
    public final DataReportRequest request;

    public UploadTask(DataReporterImpl dataReporterImpl, DataReportRequest dataReportRequest) {
        this.owner = dataReporterImpl;
        this.request = dataReportRequest;
    }

    public void run() {
        try {
            DataReporterImpl.setLastResult(DataReporterImpl.getDataReportService(this.owner).reportData(this.request));
        } catch (Throwable th) {
            DataReportResult result = new DataReportResult();
            result.success = false;
            result.resultCode = "static data rpc upload error, " + CommonUtils.getStackTrace(th);
            DataReporterImpl.setLastResult(result);
            CommonUtils.getStackTrace(th);
        }
    }
}
