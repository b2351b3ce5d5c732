/*
 * Checks the three-second window of ClickThrottle on Robolectric's shadow clock. A first call
 * passes. A repeat 2999 ms later is refused. One more millisecond, exactly 3000 ms after the last
 * passed call, passes again, so the window's end is not included.
 */
package app.payment.util;

import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ClickThrottleTest {

    @Test
    public void refusesRepeatsWithinThreeSeconds() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(ClickThrottle.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2999));
        assertTrue(ClickThrottle.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ClickThrottle.isThrottled());
    }
}
