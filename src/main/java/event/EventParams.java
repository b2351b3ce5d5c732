package event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object builder for request bodies and analytics events. Its puts never throw, so callers
 * can chain them; nested EventParams are stored as JSON objects and toString() gives the JSON.
 */
public class EventParams {

    private final JSONObject json;

    public EventParams() {
        json = new JSONObject();
    }

    public EventParams(String source) {
        try {
            json = new JSONObject(source);
        } catch (JSONException e) {
            // Text that is not a valid JSON object becomes an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public EventParams put(String key, Object value) {
        try {
            // A nested EventParams is stored as its JSONObject, so it is written as an object, not
            // as a string.
            json.put(key, value instanceof EventParams ? ((EventParams) value).json : value);
        } catch (JSONException e) {
            // A JSONException, e.g. for a NaN value or a null key, is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public EventParams putValue(String key, Object value) {
        return put(key, value);
    }

    public EventParams putInt(String key, int value) {
        return put(key, value);
    }

    public EventParams putLong(String key, long value) {
        return put(key, value);
    }

    public EventParams putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public EventParams addProperty(String key, String value) {
        return put(key, value);
    }

    public Object get(String key) {
        // Returns null for a missing key.
        return json.opt(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
