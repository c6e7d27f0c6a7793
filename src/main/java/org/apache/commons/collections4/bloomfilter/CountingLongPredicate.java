/*
 * Walks a long array in step with a stream of tested values, passing each pair to a two-argument
 * predicate; processRemaining tests leftover entries against 0.
 */
package org.apache.commons.collections4.bloomfilter;

import java.util.function.LongPredicate;

class CountingLongPredicate implements LongPredicate {

    private int idx;
    private final long[] ary;
    private final LongBiPredicate func;

    CountingLongPredicate(long[] ary, LongBiPredicate func) {
        this.ary = ary;
        this.func = func;
    }

    boolean processRemaining() {
                   int i = idx;
        final long[] a = ary;
        final int len = a.length;
        while (i != len && func.test(a[i], 0)) {
            i++;
        }
        return i == len;
    }

    @Override
    public boolean test(long value) {
        // Past the array's end, values are paired with 0.
        return func.test(idx == ary.length ? 0 : ary[idx++], value);
    }
}
