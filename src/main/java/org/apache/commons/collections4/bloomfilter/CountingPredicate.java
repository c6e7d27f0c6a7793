/*
 * Walks an object array in step with a stream of tested items, passing each pair to a two-argument
 * predicate; processRemaining tests leftover entries against null.
 */
package org.apache.commons.collections4.bloomfilter;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

class CountingPredicate<T> implements Predicate<T> {

    private int idx;
    private final T[] ary;
    private final BiPredicate<T, T> func;

    CountingPredicate(T[] ary, BiPredicate<T, T> func) {
        this.ary = ary;
        this.func = func;
    }

    boolean processRemaining() {
         int i         = idx;
        final T[] a   = ary;
        final int len = a.length;
        while (i != len && func.test(a[i], null)) {
            i++;
        }
        return i == len;
    }

    @Override
    public boolean test(final T t) {
        // Past the array's end, items are paired with null.
        return func.test(idx == ary.length ? null : ary[idx++], t);
    }
}
