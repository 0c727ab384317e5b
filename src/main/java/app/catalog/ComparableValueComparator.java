package app.catalog;

import be.Pair;
import be.Triple;

import java.util.Comparator;

import y7.c_2;

public final class ComparableValueComparator implements Comparator {

    // Orders descending by the third value of each pair's Triple.
    @Override
    public final int compare(Object first, Object second) {
        // Arguments go in swapped, second before first. Elements must be Pairs holding a Triple,
        // or the casts fail.
        return c_2.f((Comparable) ((Triple) ((Pair) second).second).third, (Comparable) ((Triple) ((Pair) first).second).third);
    }
}
