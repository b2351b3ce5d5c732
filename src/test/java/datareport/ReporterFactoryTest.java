/*
 * Tests the data reporter against a gateway address that the test expects to fail, and checks that
 * overlapping report calls keep their results apart. The second test swaps the reporter's
 * dataReportService field for a lambda that parks on one chosen request, then restores the field
 * in finally.
 */
package datareport;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(AppRunner.class)
public class ReporterFactoryTest {

    @Test
    public void reportToTheUnreachableServiceAnswersFailure() throws Exception {
        DataReporter reporter = ReporterFactory.getReporter(RuntimeEnvironment.getApplication(), "https://mobilegw.alipay.com/mgw.htm");
        DataReportResult result = reporter.report(new DataReportRequest());
        assertNotNull(result);
        assertFalse(result.success);
        // A null request yields null rather than a failed result. Log collection answers false
        // both for JSON text and for blank text.
        assertNull(reporter.report(null));
        assertFalse(reporter.logCollect("{\"bug\":\"crash\"}"));
        assertFalse(reporter.logCollect(" "));
        // Without a context, no reporter is built.
        assertNull(ReporterFactory.getReporter(null, "https://mobilegw.alipay.com/mgw.htm"));
    }

    @Test
    public void overlappingReportsEachGetTheirOwnResult() throws Exception {
        DataReporterImpl reporter = DataReporterImpl.getInstance(RuntimeEnvironment.getApplication(), "https://mobilegw.alipay.com/mgw.htm");
        DataReportService service = reporter.dataReportService;
        DataReportRequest slow = new DataReportRequest();
        // The replacement service labels each result by request identity, and only the slow
        // request parks, for 0.4 s.
        reporter.dataReportService = request -> {
            DataReportResult result = new DataReportResult();
            if (request == slow) {
                LockSupport.parkNanos(400_000_000L);
            }
            result.resultCode = request == slow ? "slow" : "fast";
            return result;
        };
        try {
            FutureTask<DataReportResult> first = new FutureTask<>(() -> reporter.report(slow));
            new Thread(first).start();
            // The 100 ms pause lets the slow call enter the service first, so the fast call
            // overlaps it. Each call must still get its own resultCode.
            Thread.sleep(100);
            assertEquals("fast", reporter.report(new DataReportRequest()).resultCode);
            assertEquals("slow", first.get().resultCode);
        } finally {
            // The original service is put back so that later uses of the instance from getInstance
            // see it unchanged.
            reporter.dataReportService = service;
        }
    }
}
