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
 * Deferred navigation to the player activity. It carries the player's arguments (slug, type,
 * selected index, live flag and related items) and returns Unit.
 */
public final class PlayerLaunchAction implements Function0<Unit> {

    public final MainActivity activity;

    public final String slug;

    public final int type;

    public final int selected;

    public final boolean isLive;

    public final List related;

    /**
     * Argument order differs from field order: type and selected come first, then activity, slug,
     * related and isLive.
     */
    public PlayerLaunchAction(int type, int selected, MainActivity activity, String slug, List related, boolean isLive) {
        this.activity = activity;
        this.slug = slug;
        this.type = type;
        this.selected = selected;
        this.isLive = isLive;
        this.related = related;
    }

    @Override
    public final Unit invoke() {
        NavController navController = this.activity.getNavController();

        // Every list item must be Parcelable, or toArray throws ArrayStoreException.
        Parcelable[] parcelableArr = (Parcelable[]) this.related.toArray(new Parcelable[0]);

        Bundle bundle = new PlayerActivityArgs(this.slug, this.type, this.selected, this.isLive, parcelableArr, null, null, null).toBundle();

        navController.navigate(R.id.playerActivity, bundle, null);

        return Unit.INSTANCE;
    }
}
