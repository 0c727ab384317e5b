package app.handlers2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavController;

import com.zalvalix.app.R;
import com.zalvalix.app.activities.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred navigation to the player activity. It carries the item list, both indices and the
 * autoplay flag, and returns Unit.
 */
public final class PlayerLaunchAction implements Function0<Unit> {

    public final MainActivity activity;

    public final String name;

    public final int groupIndex;

    public final int trackIndex;

    public final boolean autoplay;

    public final List items;

    /**
     * Argument order differs from field order: the two indices come first, then activity, name,
     * list and autoplay.
     */
    public PlayerLaunchAction(int i, int i2, MainActivity mainActivity, String str, List list, boolean z) {
        this.activity = mainActivity;
        this.name = str;
        this.groupIndex = i;
        this.trackIndex = i2;
        this.autoplay = z;
        this.items = list;
    }

    @Override
    public final Unit invoke() {
        NavController holder = this.activity.getNavController();

        // Every list item must be Parcelable, or toArray throws ArrayStoreException.
        Parcelable[] parcelableArr = (Parcelable[]) this.items.toArray(new Parcelable[0]);

        String name = this.name;
        int validatedGroupIndex = this.groupIndex;
        int validatedTrackIndex = this.trackIndex;
        boolean startAutoplay = this.autoplay;

        Bundle bundle = new PlayerActivityArgs(name, validatedGroupIndex, validatedTrackIndex, startAutoplay, parcelableArr, null, null, null).toBundle();

        holder.navigate(R.id.playerActivity, bundle, null);

        return Unit.INSTANCE;
    }
}
