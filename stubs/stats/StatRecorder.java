package stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tracking.TrackingContext;

/**
 * Stand-in for the Alipay SDK's statistics recorder (the SDK is not served): keeps the records in
 * memory instead of uploading them.
 */
public final class StatRecorder {
    /** One line per record: "type,sub,exception". */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<>());

    public static void recordException(TrackingContext context, String type, String sub, Throwable e) {
        records.add(type + "," + sub + "," + e);
    }
}
