package app.catalog;

import kotlin.Pair;
import kotlin.Triple;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ComparableValueComparator implements Comparator {

    // Orders descending by the third value of each pair's Triple.
    @Override
    public final int compare(Object first, Object second) {
        // Arguments go in swapped, second before first. Elements must be Pairs holding a Triple,
        // or the casts fail.
        return ComparisonsKt.compareValues((Comparable) ((Triple) ((Pair) second).getSecond()).getThird(), (Comparable) ((Triple) ((Pair) first).getSecond()).getThird());
    }
}
