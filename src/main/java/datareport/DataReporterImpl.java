/*
 * report blocks its caller: it clears lastResult, starts an UploadTask and polls that field until
 * a result appears or about 300 seconds pass. logCollect instead calls the log service directly on
 * the calling thread and reads the success flag from the reply. getInstance keeps one shared
 * reporter, built by its first call from a context and URL that configure both RPC proxies.
 */
package datareport;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import event.EventParams;

import util.CommonUtils;

/**
 * Reports run on a separate thread, one at a time, and their outcome is handed back through the
 * static lastResult field.
 */
public class DataReporterImpl implements DataReporter {
	public w rpcFactory = null;
	public BugTrackMessageService bugTrackService = null;
	public DataReportService dataReportService = null;
	public static DataReporterImpl instance;
	/**
	 * Volatile so that the poll loop in report sees the value the upload thread writes.
	 */
	public static volatile DataReportResult lastResult = null;


	public DataReporterImpl(Context context, String rpcUrl) {
		aa rpcConfig = new aa();
		rpcConfig.a(rpcUrl);
		this.rpcFactory = new h(context);
		this.bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcConfig);
		this.dataReportService = rpcFactory.a(DataReportService.class, rpcConfig);
	}

	public static DataReportResult getLastResult() {
		return lastResult;
	}

	public static DataReportResult setLastResult(DataReportResult result) {
		lastResult = result;
		return lastResult;
	}

	public static DataReportService getDataReportService(DataReporterImpl reporter) {
		return reporter.dataReportService;
	}

	/**
	 * Only the first call's context and URL are used; later calls get the same instance whatever
	 * they pass.
	 */
	public synchronized static DataReporterImpl getInstance(Context context, String rpcUrl) {
		if (instance == null) {
			instance = new DataReporterImpl(context, rpcUrl);
		}
		return instance;
	}

	public synchronized DataReportResult report(DataReportRequest dataReportRequest) throws InterruptedException {
		if (dataReportRequest == null) {
			return null;
		}
		if (this.dataReportService != null) {
			// Cleared first so that a result left by an earlier report cannot end this wait at
			// once.
			lastResult = null;
			new Thread(new UploadTask(this, dataReportRequest)).start();
			// Poll every 50 ms, for about 300 seconds at most, until the upload thread stores a result.
			int i = 0;
			while (true) {
				// i counts sleep time in ms; the loop stops after 6001 sleeps at i = 300050, and
				// lastResult is then returned even if it is still null.
				if (lastResult != null || i > 300000) {
					break;
				} else {
					int interval = 50;
					Thread.sleep(interval);
					i += interval;
				}
			}
		}
		return lastResult;
	}


	public boolean logCollect(String bugTrackMessageData) {
		boolean succ = false;
		String result = null;
		// A blank message is rejected before any RPC is made.
		if (CommonUtils.isBlank(bugTrackMessageData)) {
			return false;
		}
		if (this.bugTrackService != null) {
			try {
				String encodedLogData = CommonUtils.encode(bugTrackMessageData);
				result = this.bugTrackService.logCollect(encodedLogData);
			} catch (Throwable th) {
			}
			// Any failure in encoding or in the call leaves result null, so the method then
			// returns false.
			if (!CommonUtils.isBlank(result)) {
				succ = (Boolean) new EventParams(result).get("success");
			}
		}
		return succ;
	}

}
