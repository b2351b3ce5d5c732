package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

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
        assertNull(reporter.report(null));
        assertFalse(reporter.logCollect("{\"bug\":\"crash\"}"));
        assertFalse(reporter.logCollect(" "));
        assertNull(ReporterFactory.getReporter(null, "https://mobilegw.alipay.com/mgw.htm"));
    }
}
