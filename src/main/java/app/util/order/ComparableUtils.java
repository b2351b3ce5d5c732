/*
 * Provides a null-tolerant comparison and typed access to the shared natural-order comparator.
 */
package app.util.order;

import java.util.Comparator;

public class ComparableUtils {

    // Nulls sort before non-null values; the same reference compares equal.
    public static final <T extends Comparable<?>> int compareNullable(T a, T b){
        if(a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        // An unchecked cast compares the two values, so values of incompatible types throw
        // ClassCastException.
        return ((Comparable<Object>) a).compareTo(b);
    }

    public static final <T extends Comparable<? super T>> Comparator<T> naturalOrderComparator(){
        // A raw cast reuses the one NaturalOrder instance for every T.
        return (Comparator<T>) (Comparator) NaturalOrder.INSTANCE;
    }
}
