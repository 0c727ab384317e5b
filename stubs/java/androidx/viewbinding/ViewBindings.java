// Stand-in for androidx.viewbinding (the ViewBinding runtime, not on the class path): only the members this app calls.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookup helper used by generated bindings for views inside included layouts. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** Searches the direct children of {@code rootView} (each with findViewById) and returns the first hit. */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            T found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
