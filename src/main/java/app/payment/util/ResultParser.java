/*
 * Turns a ';'-separated result string of key={value} segments into a map. parseResultsSafely falls
 * back to a canceled-status map when parsing throws. matchGroup separately pulls the second
 * capture group out of text with a regex.
 */
package app.payment.util;

import stats.StatRecorder;
import status.ResultStatus;
import tracking.TrackingContext;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultParser {
    /**
     * The tag is used as a regex, so it needs at least two capture groups. A missing match, a bad
     * pattern or too few groups all end in "?".
     */
    public static String matchGroup(String content, String startTag) {
        try {
            String endTag = "";
            String regex2 = startTag + endTag;

            Pattern pattern = Pattern.compile(regex2);
            Matcher matcher = pattern.matcher(content);

            if (matcher.find()) {
                return matcher.group(2);
            }
        } catch (Throwable e) {
            PayLogger.logThrowable(e);
        }

        return "?";
    }

    // Splits "key={value}" segments separated by ';' into a map.
    public static Map<String, String> parseResults(String rawData) {
        String needle = ";";
        // Example: "a={1};b={}" splits into two segments and yields {a=1, b=}. A segment without
        // "={" gives index -1, so substring throws, and parseResultsSafely catches that.
        String[] segments = rawData.split(needle);

        Map<String, String> results = new HashMap<>();
        for (String segment : segments) {
            int idx = segment.indexOf("={");
            String key = segment.substring(0, idx);

            results.put(key, extractValue(segment, key));
        }
        
        return results;
    }

    public static Map<String, String> parseResultsSafely(TrackingContext trackingContext, String rawData) {
        // Preset so that the canceled map is what comes back if parseResults throws.
        Map<String, String> results = canceledResult();
        try {
            results = parseResults(rawData);
        } catch (Throwable e) {
            StatRecorder.recordException(trackingContext, "", "FormatResultEx", e);
        }

        return results;
    }

    public static Map<String, String> canceledResult() {
        int canceledCode = ResultStatus.CANCELED.getCode();
        ResultStatus canceledReq = ResultStatus.fromCode(canceledCode);
        Map<String, String> results = new HashMap<>();

        results.put("resultStatus", Integer.toString(canceledReq.getCode()));
        results.put("memo", canceledReq.getMemo());
        results.put("result", "");
        
        return results;
    }

    // Returns the text between "key={" and the last '}' of the segment.
    public static String extractValue(String segment, String key) {
        String prefix = key + "={";
        // Because lastIndexOf is used, "a={x}y}" yields "x}y". A segment with no '}' makes
        // substring throw.
        return segment.substring(segment.indexOf(prefix) + prefix.length(), segment.lastIndexOf("}"));
    }
}
