/*
 * Helper functions shared across screens: opening links, decoding stored settings, filtering lists
 * by title, building chips, and setting image defaults. Others show a screen's load state on its
 * error layout, or read package and update-file details. The load-state view reacts to the
 * LoadingState, ErrorState and SuccessState classes.
 */
package app.download

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat
import app.models.Cat
import app.models.Channel
import app.models.EventCat
import app.models.EventChannel
import app.models.PlaylistItem
import coil.request.ImageRequest
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetUnknownHostException
import com.drake.net.exception.NetworkingException
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalvalix.app.R
import com.zalvalix.app.databinding.ErrorLyBinding
import org.koin.java.KoinJavaComponent

/** Helpers shared by the screens. */
object AppUtils {
    fun getApkFileName(context: Context) = context.getString(R.string.app_name) + ".apk"

    fun showDialog(builder: MaterialAlertDialogBuilder): AlertDialog = builder.show()

    /** Opens [url] in another app; [newTask] starts it in a task of its own. */
    fun openUrl(context: Context, url: String, newTask: Boolean) {
        // ACTION_VIEW lets the system pick an app for the link's scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A new task is required when starting from a context that is not an activity.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no app to handle the link, a short toast is shown instead of the exception
            // propagating.
            Toast.makeText(context, "No app found to open the link!", Toast.LENGTH_SHORT).show()
        }
    }

    /** Text written Base64-encoded (as saveEncodedSettings does) comes back decoded; plain text as it is. */
    fun decode(text: String): String =
        if (text.matches(Regex("[A-Za-z0-9+/=\\s]+"))) String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8) else text

    /** The items whose title or name contains [query], ignoring case. */
    fun <T> filterByQuery(query: String, items: List<T>): List<T> = items.filter {
        // Types without a known title field are matched by their toString text.
        val title = when (it) {
            is Cat -> it.title
            is Channel -> it.title
            is EventChannel -> it.title
            is EventCat -> it.title
            is PlaylistItem -> it.name
            else -> it.toString()
        }
        // A null title never matches, even for an empty query, where every other item does.
        title?.contains(query, ignoreCase = true) == true
    }

    fun applyImageDefaults(builder: ImageRequest.Builder) {
        // Crossfades the image in and uses the same placeholder while loading and on error.
        builder.crossfade(true).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
    }

    /**
     * Shows a load state on a screen's error layout. While loading, the progress bar shows only
     * with [showProgress]; a success hides both and shows the empty text for an empty payload.
     */
    fun showLoadState(binding: ErrorLyBinding, loadState: LoadState, showProgress: Boolean) {
        val errorTxt = binding.errorTxt
        val errorTitle = binding.errorTitle
        val errorImage = binding.errorImage
        val container = binding.errorLyContainer
        val progressBar = binding.pb

        // Only the success branch sets the empty view; loading and error leave it as last set.
        // Loading also leaves the error texts as they were.
        if (loadState is LoadingState) {
            progressBar.setVisibility(if (showProgress) View.VISIBLE else View.GONE)
            container.setVisibility(View.GONE)
        } else if (loadState is ErrorState) {
            progressBar.setVisibility(View.GONE)
            container.setVisibility(View.VISIBLE)
            val error = loadState.throwable
            // Connection, networking and unknown-host failures show the no-internet
            // message; every other error shows the generic connection error.
            if (error is NetConnectException || error is NetworkingException || error is NetUnknownHostException) {
                errorImage.setImageResource(R.drawable.ic_wifi_error)
                errorTitle.setText(R.string.no_internet_title)
                errorTxt.setText(R.string.no_internet_text)
            } else {
                errorImage.setImageResource(R.drawable.ic_warning)
                errorTitle.setText(R.string.connection_error_title)
                errorTxt.setText(R.string.connection_error_text)
            }
        } else if (loadState is SuccessState) {
            progressBar.setVisibility(View.GONE)
            container.setVisibility(View.GONE)
            val empty = binding.emptyError
            val data = loadState.data
            // For a Pair, emptiness is judged by its second element only; any other payload
            // that is not a List counts as non-empty.
            val isEmpty: Boolean = when (data) {
                is List<*> -> data.isEmpty()
                is Pair<*, *> -> (data.second as? List<*>)?.isEmpty() == true
                else -> false
            }
            empty.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
        }
    }

    /** One chip per title, [selected] checked; a tap hands its index to [onSelected]. */
    fun setupChips(chipGroup: ChipGroup, selected: Int, titles: List<*>, onSelected: (Any?) -> Any?) {
        // Clearing first lets the function be called again without stacking chips.
        chipGroup.removeAllViews()
        titles.forEachIndexed { index, title ->
            val chip = Chip(chipGroup.context)
            chip.text = title.toString()
            chip.isCheckable = true
            // An out-of-range selected index leaves every chip unchecked.
            chip.isChecked = index == selected
            // The callback gets the chip's position, boxed as Any?.
            chip.setOnClickListener { onSelected(index) }
            chipGroup.addView(chip)
        }
    }

    /** The downloaded update, named after the version it installs. */
    fun fileKey(context: Context) = "update_" + KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java).getString("version", "")

    /**
     * The update key followed by .apk.part, e.g. update_5.apk.part for version "5".
     */
    fun partFileName(context: Context) = fileKey(context) + ".apk.part"

    /**
     * True only while the activity is neither finishing nor destroyed, so UI work on it can go
     * ahead.
     */
    fun isActive(activity: Activity) = !activity.isFinishing && !activity.isDestroyed

    /**
     * Reads this app's own package info and returns its version code as a Long.
     */
    fun getVersionCode(context: Context) =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun isPackageInstalled(packageManager: PackageManager, packageName: String) = try {
        // getPackageInfo throws NameNotFoundException for a missing package, which is turned into
        // false.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
