/*
 * Supplies one of the activity's view-model hooks, picked by kind: 0 gives the default provider
 * factory, 1 the ViewModelStore, and any other value the default creation extras. Each invoke
 * queries the activity anew.
 */
package app.handlers2;

import com.zalvalix.app.activities.MainActivity;

public final class ViewModelSupplier implements pe.a {
    public final int kind;
    public final MainActivity activity;

    public ViewModelSupplier(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return this.activity.getDefaultViewModelProviderFactory();
            case 1: return this.activity.getViewModelStore();
            default: return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
