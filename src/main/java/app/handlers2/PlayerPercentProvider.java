package app.handlers2;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.ranges.RangesKt;

public final class PlayerPercentProvider extends ForwardingPlayer {

    public final ExoPlayer player;

    public PlayerPercentProvider(ExoPlayer player) {
        super(player);
        this.player = player;
    }

    @Override
    public final int getBufferedPercentage() {
        ExoPlayer pVar = this.player;
        long duration = pVar.getDuration();
        long b0 = pVar.getBufferedPosition();
        // Returns 0 while the duration is the unset marker or b0 is not positive. In the fallback,
        // b0 30000 and duration 120000 give 25, clamped to 0..100.
        if (duration != -9223372036854775807L && b0 > 0) {
            try {
                return super.getBufferedPercentage();
            } catch (Exception e) {
                // Computes the percentage directly when the wrapped player fails.
                return (int) RangesKt.coerceIn((b0 * 100) / duration, 0L, 100L);
            }
        }
        return 0;
    }
}
