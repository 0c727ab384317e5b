package app.handlers2;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.navigation.NavDestination;

import com.zalvalix.app.R;
import com.zalvalix.app.activities.MainActivity;
import com.zalvalix.app.databinding.ActivityMainBinding;

/**
 * Shared listener for the main navigation buttons. kind picks the action: 0 drawer, 1 TV
 * search, 2 home, 3 cats, 4 sports, any other value favourites.
 */
public final class MainNavClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainNavClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityMainBinding activityMainBinding = this.activity.getBinding();
                // The drawer opens only when it is not open already.
                if (!activityMainBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activityMainBinding.drawerLayout.open();
                    return;
                }
                return;
            case 1:
                this.activity.setTvSearchMode(true);
                return;
            case 2:

                NavDestination current = this.activity.getNavController().getCurrentDestination();
                // popBackStack runs only when there is no current destination or it is not home, so tapping
                // home while on home does nothing.
                if (current == null || current.getId() != R.id.homeFragment) {
                    this.activity.getNavController().popBackStack(R.id.homeFragment, false);
                    return;
                }
                return;
            case 3:

                // navigate runs only when popBackStack returns false for the fragment; a true
                // result ends the click.
                if (!this.activity.getNavController().popBackStack(R.id.catsFragment, false)) {
                    this.activity.getNavController().navigate(R.id.catsFragment, null, null);
                    return;
                }
                return;
            case 4:

                if (!this.activity.getNavController().popBackStack(R.id.sportsFragment, false)) {
                    this.activity.getNavController().navigate(R.id.sportsFragment, null, null);
                    return;
                }
                return;
            default:

                if (!this.activity.getNavController().popBackStack(R.id.favFragment, false)) {
                    this.activity.getNavController().navigate(R.id.favFragment, null, null);
                }
        }
    }
}
