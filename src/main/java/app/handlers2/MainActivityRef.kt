package app.handlers2

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.download.AppUtils
import app.fragments.FilterableFragment
import app.fragments.SearchableFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.zalvalix.app.R
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.databinding.InputLyBinding
import extensions.bindInputContainer
import kotlin.jvm.internal.Ref
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.get

/**
 * The drawer's and the toolbar's item listener of MainActivity.
 */
class MainActivityRef(@JvmField val activity: MainActivity) :
    NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener {

    /**
     * Each branch handles one drawer item, and all fall through to closing the drawer. True is
     * always returned, so the tapped item is displayed as selected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Preferences are looked up from Koin through the activity on every tap.
        val preferences = activity.get<SharedPreferences>()
        val itemId = menuItem.itemId

        // A non-null default is passed to getString, so the !! holds when the key is absent.
        if (itemId == R.id.telegram_nav) {
            AppUtils.openUrl(
                activity, preferences.getString(
                    "telegram", "https://google.com"
                )!!, false
            )
        } else if (itemId == R.id.network_stream_nav) {
            // One mutable box handed to both the spinner listener and the Play handler, so both
            // work on the same DRM scheme value; it starts null.
            val drmScheme = Ref.ObjectRef<String?>()

            // Inflated without a parent; it is attached to a frame further down.
            val inputLayout = InputLyBinding.inflate(activity.layoutInflater, null, false)
            val spinner = inputLayout.spinner
            val licence = inputLayout.licenceInput
            val origin = inputLayout.originInput
            val ref = inputLayout.refInput
            val ua = inputLayout.uaInput
            val url = inputLayout.urlInput
            val isAdv = inputLayout.advCheckBox
            // The listener is set before the saved flag is applied below, so restoring a checked
            // state also reaches it.
            isAdv.setOnCheckedChangeListener(CheckedChangeHandler(inputLayout, 0))

            // Holds the last form values and is read through AppUtils.decode, which passes plain
            // text through.
            val savedOptions = activity.get<SharedPreferences>()
                .getString("nsv", null)
            // The saved list is positional: 0 url, 1 user agent, 2 referrer, 3 origin, 4 licence,
            // 5 advanced flag. A short list leaves its missing fields empty through getOrNull.
            val optionsList: List<String?> = if (savedOptions != null) {
                // A JSON array of strings or nulls; text that does not parse throws here.
                activity.get<Json>().decodeFromString(
                    ListSerializer(String.serializer().nullable),
                    AppUtils.decode(savedOptions)
                )
            } else {
                emptyList()
            }
            // With nothing saved, the fields keep their inflated contents.
            if (optionsList.isNotEmpty()) {
                url.setText(optionsList.getOrNull(0))
                ua.setText(optionsList.getOrNull(1))
                ref.setText(optionsList.getOrNull(2))
                origin.setText(optionsList.getOrNull(3))
                licence.setText(optionsList.getOrNull(4))
                // Only "true", in any letter case, checks the box. Null or any other text leaves
                // it unchecked.
                isAdv.isChecked = optionsList.getOrNull(5)?.toBoolean() ?: false
            }

            // Each text field is tied to its container through an activity extension.
            activity.bindInputContainer(url, inputLayout.urlContainer)
            activity.bindInputContainer(ua, inputLayout.uaContainer)
            activity.bindInputContainer(ref, inputLayout.refContainer)
            activity.bindInputContainer(origin, inputLayout.originContainer)
            activity.bindInputContainer(licence, inputLayout.licenceContainer)

            // The listener is attached before the selection is set, so it sees the initial
            // position 1.
            spinner.onItemSelectedListener = SpinnerSelectListener(drmScheme, 0)
            spinner.setSelection(1)

            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.network_stream)
            // Wrap the form in a frame with margins before handing it to the dialog
            val scrollView = inputLayout.root
            val layout = FrameLayout(builder.context)
            layout.addView(scrollView)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Half of 16dp, so 8dp. At density 2.0 this is 16px. The side margins are 48 raw
            // pixels and are not scaled by density.
            params.topMargin = (16.0f / 2 * Resources.getSystem().displayMetrics.density).toInt()
            params.leftMargin = 48
            params.rightMargin = params.leftMargin
            layout.layoutParams = params
            // The outer frame is the parent whose FrameLayout.LayoutParams give the inner frame
            // its margins.
            val group: ViewGroup = FrameLayout(builder.context)
            group.addView(layout)
            builder.setView(group)
            // After show(), the Play button's click listener is replaced below. A Play tap
            // therefore goes to ClickActionHandler, and the dialog does not close by itself.
            builder.setPositiveButton(R.string.play, DialogButtonListener(0))
            builder.setNegativeButton(R.string.cancel, DialogButtonListener(1))
            // Gets the form whenever the dialog goes away, however it was dismissed.
            builder.setOnDismissListener(InputDismissListener(activity, inputLayout))
            // Built with create() rather than the builder's show(), so the dialog is at hand for
            // the window and button setup that follow.
            val dialog = builder.create()
            dialog.show()
            // Resizing keeps the form's fields above the soft keyboard while typing.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Must follow show(): AlertDialog creates its buttons only when shown, so getButton
            // returns null before that.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                ClickActionHandler(activity, inputLayout, drmScheme, 0)
            )
        } else if (itemId == R.id.force_low) {
            // A plain AlertDialog holding one switch for the forceLow preference.
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setTitle(R.string.enable_low_quality_mode)
            dialogBuilder.setMessage(R.string.low_quality_message)
            val container = LinearLayout(activity)
            container.orientation = LinearLayout.VERTICAL
            val horizontalPadding =
                container.resources.getDimensionPixelSize(R.dimen._20sdp)
            val verticalPadding = container.resources.getDimensionPixelSize(R.dimen._5sdp)
            container.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            val lowQuality = SwitchCompat(activity)
            lowQuality.text = lowQuality.context.getString(R.string.enable_low_quality_mode)
            // Reflects the stored forceLow value, false when unset. It is set before the listener
            // is attached, so it fires nothing.
            lowQuality.isChecked = preferences.getBoolean("forceLow", false)
            container.addView(lowQuality)
            // Changes go to a handler holding the preferences; the dialog has no save step of its
            // own.
            lowQuality.setOnCheckedChangeListener(
                CheckedChangeHandler(preferences, 1)
            )
            dialogBuilder.setView(container)
            // The Close button uses a hard-coded label rather than a string resource.
            dialogBuilder.setPositiveButton("Close", DialogButtonListener(3))
            val dialog = dialogBuilder.create()
            dialog.show()
        } else if (itemId == R.id.share_nav) {
            activity.shareApp()
        } else if (itemId == R.id.cr_nav) {
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.copyright)
            builder.setMessage(R.string.cp_message)
            builder.setPositiveButton(R.string.ok, DialogButtonListener(2))
            AppUtils.showDialog(builder)
        } else if (itemId == R.id.email_nav) {
            // SENDTO with a bare "mailto:" matches only email apps.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            // The recipient comes from the "email" preference, with a built-in fallback.
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(preferences.getString("email", "support@example.com")!!)
            )
            // The subject is the app name followed by " Support".
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " Support")
            // The check avoids an ActivityNotFoundException when no app can handle the intent.
            if (emailIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(emailIntent)
            } else {
                Toast.makeText(activity, "No mail apps found!", Toast.LENGTH_SHORT).show()
            }
        } else if (itemId == R.id.update_nav) {
            // Opened in a new task, unlike the other link item.
            AppUtils.openUrl(
                activity, preferences.getString(
                    "website", "https://google.com"
                )!!, true
            )
        } else if (itemId == R.id.exit_nav) {
            // Finishes this activity and all activities below it in the task.
            activity.finishAffinity()
        } else {
            // Any other item id is used directly as a navigation destination id. It must exist in
            // the graph, or navigate throws.
            activity.getNavController().navigate(
                menuItem.itemId,
                null,
                null
            )
        }
        // Runs for every handled item, including those that opened a dialog.
        activity.binding.drawerLayout.close()
        return true
    }

    /** Share, favourites, and refresh of the screen shown now. */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Handles toolbar items; unknown ids return false so the system can handle them.
        when (item.itemId) {
            R.id.share_btn -> activity.shareApp()
            // Navigates to the favourites destination from whichever screen is shown.
            R.id.fav_btn -> activity.getNavController().navigate(R.id.favFragment)
            R.id.refresh_btn -> {
                // The cast throws if the nav host id holds another kind of fragment.
                val host = activity.supportFragmentManager.findFragmentById(activity.binding.navHostFragment.id) as NavHostFragment
                // The nav host's first child is the destination on screen. A fragment of neither
                // kind is left alone, yet the tap still counts as handled.
                when (val fragment = host.childFragmentManager.fragments.firstOrNull()) {
                    is SearchableFragment -> fragment.viewModel.observeState()
                    is FilterableFragment -> fragment.reload()
                }
            }
            else -> return false
        }
        return true
    }
}
