/*
 * Contract for sending a data report and a log message; report may be interrupted while it waits,
 * and logCollect returns success.
 */
package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReporter {
	DataReportResult report(DataReportRequest dataReportRequest) throws InterruptedException;

	boolean logCollect(String bugTrackMessageData);

}
