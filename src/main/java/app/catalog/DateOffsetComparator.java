/*
 * Breaks ties left by ComparableValueComparator's descending order by comparing the Date that is
 * first in each pair's Triple, earliest first. The same offset is subtracted from both times, so
 * with offset 1000 the times 5000 and 3000 become 4000 and 2000, and the second entry sorts ahead.
 */
package app.catalog;

import kotlin.Pair;
import kotlin.Triple;

import java.util.Comparator;
import java.util.Date;

import kotlin.comparisons.ComparisonsKt;

public final class DateOffsetComparator implements Comparator {
    public final ComparableValueComparator delegate;
    public final long offsetMillis;

    public DateOffsetComparator(ComparableValueComparator delegate, long offsetMillis) {
        this.delegate = delegate;
        this.offsetMillis = offsetMillis;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result = this.delegate.compare(first, second);
        if (result != 0) {
            return result;
        } else {
            long firstTime = ((Date) ((Triple) ((Pair) first).getSecond()).getFirst()).getTime();
            long offset = this.offsetMillis;
            long firstOffsetTime = firstTime - offset;
            long secondOffsetTime = ((Date) ((Triple) ((Pair) second).getSecond()).getFirst()).getTime() - offset;
            return ComparisonsKt.compareValues(firstOffsetTime, secondOffsetTime);
        }
    }
}
