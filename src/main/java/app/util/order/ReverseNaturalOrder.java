/*
 * A singleton comparator for descending order that swaps its arguments, so compare(1, 2) evaluates
 * 2.compareTo(1), which is positive; reversed returns NaturalOrder.INSTANCE.
 */
package app.util.order;

import java.util.Comparator;

public final class ReverseNaturalOrder implements Comparator<Comparable<Object>>{
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed(){
        return NaturalOrder.INSTANCE;
    }

}
