package app.handlers2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zalvalix.app.R;
import com.zalvalix.app.activities.MainActivity;
import com.zalvalix.app.databinding.ActivityMainBinding;

/**
 * Shared listener for the main navigation buttons. _flag_public picks the action: 0 drawer, 1 TV
 * search, 2 home, 3 cats, 4 sports, any other value favourites.
 */
public final class MainNavClickListener implements View.OnClickListener {
    public final int _flag_public;
    public final MainActivity activity;

    public MainNavClickListener(MainActivity mainActivity, int some_value) {
        this._flag_public = some_value;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean z = false;
        switch (this._flag_public) {
            case 0:
                ve.o_2[] pv = MainActivity.delegatedProperties;
                ActivityMainBinding activityMainBinding = this.activity.getBinding2();
                // 8388611 is Gravity.START, so the drawer on the start edge is looked up.
                View drawerView = activityMainBinding.drawerLayout.e(8388611);
                // With no start drawer, !z is true and n() still runs. With one, n() runs only
                // when DrawerLayout.l reports false.
                if (drawerView != null ? !DrawerLayout.l(drawerView) : !z) {
                    activityMainBinding.drawerLayout.n();
                    return;
                }
                return;
            case 1:
                ve.o_2[] pv2 = MainActivity.delegatedProperties;
                this.activity.setTvSearchMode(true);
                return;
            case 2:
                ve.o_2[] pv3 = MainActivity.delegatedProperties;

                k4.v_2 current = this.activity.getNavController().b.f();
                // b.l runs only when there is no current destination or it is not home, so tapping
                // home while on home does nothing.
                if (current == null || current.y.a_2 != R.id.homeFragment) {
                    this.activity.getNavController().b.l(R.id.homeFragment, false);
                    return;
                }
                return;
            case 3:
                ve.o_2[] pv4 = MainActivity.delegatedProperties;

                // c navigates to the fragment only when b.l returns false for it; a true result
                // ends the click.
                if (!this.activity.getNavController().b.l(R.id.catsFragment, false)) {
                    this.activity.getNavController().c(R.id.catsFragment, null, null);
                    return;
                }
                return;
            case 4:
                ve.o_2[] pv5 = MainActivity.delegatedProperties;

                if (!this.activity.getNavController().b.l(R.id.sportsFragment, false)) {
                    this.activity.getNavController().c(R.id.sportsFragment, null, null);
                    return;
                }
                return;
            default:
                ve.o_2[] pv6 = MainActivity.delegatedProperties;

                if (!this.activity.getNavController().b.l(R.id.favFragment, false)) {
                    this.activity.getNavController().c(R.id.favFragment, null, null);
                }
        }
    }
}
