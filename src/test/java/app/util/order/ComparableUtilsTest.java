/*
 * Checks that compareNullable puts null before any value, treats two nulls as equal and otherwise
 * uses natural order. It then checks that the natural-order comparator sorts [3,1,2] upward, that
 * its reverse sorts downward, and that reversing ReverseNaturalOrder yields the NaturalOrder
 * singleton itself.
 */
package app.util.order;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ComparableUtilsTest {

    @Test
    public void ordersNullsFirstAndNaturally() {
        assertEquals(0, ComparableUtils.compareNullable(null, null));
        assertTrue(ComparableUtils.compareNullable(null, "a") < 0);
        assertTrue(ComparableUtils.compareNullable("a", null) > 0);
        assertTrue(ComparableUtils.compareNullable("a", "b") < 0);

        List<Integer> list = new ArrayList<>(Arrays.asList(3, 1, 2));
        Comparator<Integer> natural = ComparableUtils.naturalOrderComparator();
        list.sort(natural);
        assertEquals(Arrays.asList(1, 2, 3), list);
        list.sort(natural.reversed());
        assertEquals(Arrays.asList(3, 2, 1), list);
        // assertEquals here expects the reversal to return the shared INSTANCE (or one equal to
        // it), not a wrapper.
        assertEquals(NaturalOrder.INSTANCE, ReverseNaturalOrder.INSTANCE.reversed());
    }
}
