/*
 * A singleton comparator that delegates to compareTo; reversed returns the reverse singleton
 * instead of a wrapper, so reversing twice gives INSTANCE back.
 */
package app.util.order;

import java.util.Comparator;

public final class NaturalOrder implements Comparator<Comparable<Object>> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed(){
        return ReverseNaturalOrder.INSTANCE;
    }
}
