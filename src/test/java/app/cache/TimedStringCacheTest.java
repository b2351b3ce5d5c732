/*
 * Checks that the string cache keeps values for one day from the time they are stored and then
 * forgets them.
 */
package app.cache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class TimedStringCacheTest {

    @Test
    public void keepsValuesForOneDay() {
        TimedStringCache.put("oaid", "abc");
        // A stored null reads back as "", while a key that was never stored reads as null.
        TimedStringCache.put("empty", null);
        assertEquals("abc", TimedStringCache.get("oaid"));
        assertEquals("", TimedStringCache.get("empty"));
        assertNull(TimedStringCache.get("never"));

        // This backdates the entry to 60 s short of a day (86,400,000 ms), so it is still
        // readable; taking off 61,000 ms more puts it 1 s past a day, so get() returns null and
        // removes the entry.
        TimedStringCache.entries.get("oaid").storedAt = System.currentTimeMillis() - 24L * 3600 * 1000 + 60_000;
        assertEquals("abc", TimedStringCache.get("oaid"));
        TimedStringCache.entries.get("oaid").storedAt -= 61_000;
        assertNull(TimedStringCache.get("oaid"));
        assertFalse(TimedStringCache.entries.containsKey("oaid"));

        TimedStringCache.put("oaid", "new");
        assertEquals("new", TimedStringCache.get("oaid"));
    }
}
