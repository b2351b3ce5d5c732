/*
 * Builds a new JSONObject with every key of param1 and then every key of param2, skipping null
 * inputs. Because put replaces an existing key, param2 wins on duplicates: {a:1} and {a:2, b:3}
 * give {a:2, b:3}.
 */
package app.payment.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ParamMerger {
    public static JSONObject merge(JSONObject param1, JSONObject param2) {
        JSONObject ret = new JSONObject();

        try {
            int idx = 0;
            JSONObject[] params = new JSONObject[]{param1, param2};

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
        } catch (JSONException e) {
            PayLogger.logThrowable(e);
        }

        return ret;
    }
}
