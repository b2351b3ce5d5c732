package app.payment.util;

import params.EventParams;
import params.ParamException;

import java.util.Iterator;

public class ParamMerger {
    public static EventParams merge(EventParams param1, EventParams param2) {
        EventParams ret = new EventParams();

        try {
            int idx = 0;
            EventParams[] params = new EventParams[]{param1, param2};

            while (idx < 2) {

                if (params[idx] != null) {

                    Iterator<String> keys = params[idx].keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        ret.put(key, params[idx].get(key));
                    }
                }

                idx++;
            }
        } catch (ParamException e) {
            PayLogger.logThrowable(e);
        }

        return ret;
    }
}
