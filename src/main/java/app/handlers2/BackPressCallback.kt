/*
 * Handles back presses in MainActivity by doing the first step that applies. It closes the open
 * start drawer, then collapses the toolbar's expanded action view when exitOnBack is false or
 * leaves TV search mode when it is true, then navigates up, and only after that leaves the app.
 * lastBackTime and toastRef are Ref holders kept by the caller, so the double-press state survives
 * between calls.
 */
package app.handlers2

import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import com.zalvalix.app.activities.MainActivity
import kotlin.jvm.internal.Ref

class BackPressCallback(
    val activity: MainActivity,
    val exitOnBack: Boolean,
    val lastBackTime: Ref.LongRef,
    val toastRef: Ref.ObjectRef<Toast?>
) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        val currentActivity = this.activity
        val drawerLayout = currentActivity.binding.drawerLayout
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers()
            return
        }
        if (!exitOnBack) {
            val toolbar = currentActivity.binding.toolbar
            if (toolbar.hasExpandedActionView()) {
                toolbar.collapseActionView()
                return
            }
        } else if (currentActivity.binding.tvTopLy.searchLayout.visibility == View.VISIBLE) {
            currentActivity.setTvSearchMode(false)
            return
        }
        val navController = currentActivity.getNavController()
        if (!navController.navigateUp()) {
            if (!exitOnBack) {
                // A second back press within two seconds exits the app
                val now = SystemClock.elapsedRealtime()
                // lastBackTime holds a deadline, not the time of the last press: a press at 10000
                // ms stores 12000, so a press at 11500 exits, while one at 12500 shows the toast
                // again.
                if (this.lastBackTime.element < now) {
                    val toast = Toast.makeText(currentActivity, "Press back again to exit", Toast.LENGTH_SHORT)
                    toast.show()
                    this.toastRef.element = toast
                    this.lastBackTime.element = now + 2000
                } else {
                    this.toastRef.element?.cancel()
                    currentActivity.finishAffinity()
                }
            } else {
                currentActivity.finishAffinity()
            }
        }
    }
}
