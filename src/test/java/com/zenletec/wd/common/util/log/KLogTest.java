/*
 * Checks that KLog prints only after init(true), splits long messages into 4000-character log
 * entries, and frames JSON in a box. The @After method sets init(false) again so later tests start
 * quiet.
 */
package com.zenletec.wd.common.util.log;

import android.util.Log;

import com.zenletec.wd.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class KLogTest {

    @After
    public void quiet() {
        KLog.INSTANCE.init(false);
    }

    @Test
    public void longMessagesAreChunkedAndJsonIsBoxed() {
        // Before init(true), nothing is logged.
        KLog.d("klog", "hidden");
        assertTrue(ShadowLog.getLogsForTag("klog").isEmpty());

        KLog.INSTANCE.init(true);
        // The 9000 characters split into entries of 4000, 4000 and 1000, each at DEBUG level.
        KLog.d("klog", "a".repeat(4000) + "b".repeat(4000) + "c".repeat(1000));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("klog");
        assertEquals(3, logs.size());
        assertEquals("b".repeat(4000), logs.get(1).msg);
        assertEquals("c".repeat(1000), logs.get(2).msg);
        assertEquals(Log.DEBUG, logs.get(0).type);

        // JSON is still detected with a leading space. It is pretty-printed inside a box whose
        // first line starts with ╔, whose last line starts with ╚, and whose lines in between
        // start with ║.
        KLog.d("json", " {\"errorCode\":0}");
        List<String> lines = ShadowLog.getLogsForTag("json").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(lines.get(0).startsWith("╔"));
        assertTrue(lines.contains("║     \"errorCode\": 0"));
        assertTrue(lines.get(lines.size() - 1).startsWith("╚"));
    }
}
