/*
 * Checks that ThrowableSuppressor.addSuppressed attaches the second throwable to the first, so it
 * becomes the only entry that getSuppressed returns.
 */
package compat;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class ThrowableSuppressorTest {

    @Test
    public void addsSuppressedException() {
        Throwable main = new RuntimeException("main");
        Throwable hidden = new IllegalStateException("close failed");
        new ThrowableSuppressor().addSuppressed(main, hidden);
        assertArrayEquals(new Throwable[]{hidden}, main.getSuppressed());
    }
}
