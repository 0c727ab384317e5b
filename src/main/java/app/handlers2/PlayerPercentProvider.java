package app.handlers2;

import androidx.media3.common.C;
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
        long duration = this.player.getDuration();
        long bufferedPosition = this.player.getBufferedPosition();
        // Returns 0 while the duration is unset or bufferedPosition is not positive. In the
        // fallback, bufferedPosition 30000 and duration 120000 give 25, clamped to 0..100.
        if (duration != C.TIME_UNSET && bufferedPosition > 0) {
            try {
                return super.getBufferedPercentage();
            } catch (Exception e) {
                // Computes the percentage directly when the wrapped player fails.
                return (int) RangesKt.coerceIn((bufferedPosition * 100) / duration, 0L, 100L);
            }
        }
        return 0;
    }
}
