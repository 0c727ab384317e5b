/*
 * A single shared instance; invoke returns Boolean true only for Chip instances, and false for
 * null.
 */
package app.handlers2;

import com.google.android.material.chip.Chip;

public final class ChipPredicate implements pe.l_2 {

    public static final ChipPredicate instance = new ChipPredicate();

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj instanceof Chip);
    }
}
