// Stand-in for androidx.viewbinding (the ViewBinding runtime, not on the class path): only the members this app calls.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding class: gives access to the root view of the layout it binds. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
