/*
 * Static logging helpers that turn a name and a message into a line, add a printed stack trace for
 * errors, and pass the result to writeLog. writeLog prefixes a tag and a timestamp and hands the
 * line to the shared sink. Nothing is written while sink is null, and writeLog swallows its own
 * failures.
 */
package app.payment.util;

import logging.LogSink;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayLogger {
    /**
     * Destination for every line; writeLog does nothing until this is set.
     */
    public static LogSink sink;

    public static void logMessage(String function, String msg) {
        String content = formatMessage(function, msg);
        writeLog(content);
    }

    public static void logEvent(String s, String e) {
        String content = formatMessage(s, e);

        writeLog(content);
    }

    public static void logError(String s, String code, Throwable e) {
        String msg = formatMessage(s, code);
        // The leading space keeps the stack trace apart from the formatted message.
        String error = " " + stackTraceOf(e);

        writeLog(msg + error);
    }

    /**
     * A null throwable is ignored, and any failure while printing or writing the trace is
     * swallowed.
     */
    public static void logThrowable(Throwable e) {
        if (e == null) {
            return;
        }

        try {
            String error = stackTraceOf(e);
            writeLog(error);
        } catch (Throwable ignored) {
        }
    }

    public static void writeLog(String content) {
        try {
            String timeStr = null;
            String tag = "[AlipaySDK]";

            if (sink != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("", Locale.getDefault());
                
                Date date = new Date();
                timeStr = formatter.format(date);
                sink.write(String.format("%s %s %s", tag, timeStr, content));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Captures the full printStackTrace output, including causes, as one string.
     */
    public static String stackTraceOf(Throwable exception) {
        StringWriter out = new StringWriter();
        exception.printStackTrace(new PrintWriter(out));

        return out.toString();
    }

    public static String formatMessage(String fp, String message) {

        String path = fp == null ? "" : fp;
        String msg = message == null ? "" : message;
        String format = "";

        return String.format(format, path, msg);
    }

    public static void logSummary(String s, String e) {
        String msg = formatMessage(s, e);
        writeLog(msg);
    }

    public static void logDetail(String s, String e) {

        String content = formatMessage(s, e);

        writeLog(content);
    }
}
