package app.handlers2;

import r1.v0_2;

public final class PlayerPercentProvider extends d3.e_2 {

    public final z1.v_2 player;

    public PlayerPercentProvider(z1.v_2 player) {
        super(player, 5);
        this.player = player;
    }

    @Override
    public final int s() {
        z1.v_2 pVar = this.player;
        long duration = pVar.getDuration();
        long b0 = pVar.b0();
        // Returns 0 while the duration is the unset marker or b0 is not positive. In the fallback,
        // b0 30000 and duration 120000 give 25, clamped to 0..100.
        if (duration != -9223372036854775807L && b0 > 0) {
            try {
                return ((v0_2) this.y).s();
            } catch (Exception e) {
                // Computes the percentage directly when the wrapped player fails.
                return (int) cb.a.g((b0 * 100) / duration, 0L, 100L);
            }
        }
        return 0;
    }
}
