/*
 * Handles an activity result on SplashActivity and ignores the result value itself. Kind 0 sets
 * permissionChecked in the view model's saved state, granted or not. Other kinds, from Android
 * 8.0, install the APK when package installs are allowed or else show a toast, and do nothing on
 * older versions.
 */
package app.handlers2

import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.zalvalix.app.activities.SplashActivity

class PermissionResultHandler(private val activity: SplashActivity, private val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                activity.viewModel.savedStateHandle["permissionChecked"] = true
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (activity.packageManager.canRequestPackageInstalls()) activity.installApk()
                    else Toast.makeText(activity, "App install permission required, for installing update!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
