/*
 * Keeps string values in a shared static map, each stamped with its storage time and a
 * time-to-live, so get returns a value only while its age is under that limit and removes it
 * otherwise.
 */
package app.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TimedStringCache {
    public static final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static String get(String key) {
        Map<String, Entry> map = entries;
        if (map == null) {
            return null;
        }
        Entry entry = map.get(key);
        if (entry == null) {
            return null;
        }

        long createdAt = entry.storedAt;
        long ttl = entry.ttlMillis;
        // An entry stored at 1000 with a ttl of 5000 is returned through time 5999 and removed
        // from 6000 on.
        if (System.currentTimeMillis() - createdAt < ttl && entry.value != null) {
            return entry.value;
        }

        // Expired or empty entries are dropped on read
        map.remove(key);
        return null;
    }

    public static void put(String key, String value) {
        if (value == null) {
            value = "";
        }
        Map<String, Entry> map = entries;
        // An existing entry is updated in place, so a second put restarts its age.
        Entry entry = map.get(key);
        if (entry == null) {
            entry = new Entry();
        }
        entry.value = value;
        // Entries live for one day
        entry.ttlMillis = 24L * 60L * 60L * 1000L;
        entry.storedAt = System.currentTimeMillis();
        map.put(key, entry);
    }

    public static final class Entry {
        public String value;
        public long storedAt;
        public long ttlMillis;
    }
}
