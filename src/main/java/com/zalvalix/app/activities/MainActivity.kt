/*
 * Hosts the app's navigation container and adapts the screen to the device. On TV it shows a
 * custom top bar wired to click and text listeners; otherwise it shows a toolbar, drawer and
 * bottom navigation bound to the nav controller, plus a dialog and an ad. Searching and filtering
 * reach the current screen through the NavHostFragment found by the binding's id. The companion
 * gathers form values into a settings list, which saveEncodedSettings stores, and decides whether
 * a sponsor link opens before a player action runs.
 */
package com.zalvalix.app.activities

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.ads.AdLifecycleObserver
import app.ads.AdManager
import app.dispatch.MultiCallback
import com.zalvalix.app.R
import com.zalvalix.app.databinding.ActivityMainBinding
import com.zalvalix.app.databinding.InputLyBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.fragments.FilterableFragment
import app.fragments.SearchableFragment
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.handlers2.BackPressCallback
import app.handlers2.DialogButtonListener
import app.handlers2.DialogClickHandler
import app.handlers2.DialogClickListener
import app.handlers2.MainActivityRef
import app.handlers2.MainNavClickListener
import app.handlers2.NavigationListener
import app.handlers2.PlayerLaunchAction
import app.handlers2.SearchExpandListener
import app.handlers2.SearchTextWatcher
import app.models.Sponsor
import org.koin.android.ext.android.get
import net.jalvovia.QueryTextListener
import app.download.AppUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import app.catalog.EventViewModel

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    /**
     * Public so that runWithAd in the companion can read the toolbar title through the activity it
     * receives.
     */
    val binding by viewBinding(ActivityMainBinding::class.java)
    /**
     * The flag kept in its savedStateHandle is what stops onCreate from showing the join dialog
     * again for the same saved state.
     */
    private val viewModel: EventViewModel by viewModels()

    /**
     * The fragment is looked up again on each call, and the cast throws if the view at that id is
     * not a NavHostFragment.
     */
    fun getNavController(): NavController {
        val navHost = supportFragmentManager.findFragmentById(binding.navHostFragment.id) as NavHostFragment
        return navHost.navController
    }

    /**
     * Leaving search restores the top bar and clears the text and focus, so the next search starts
     * empty; entering search only swaps visibility and keeps any existing text.
     */
    fun setTvSearchMode(isSearchActive: Boolean) {
        val tvSearchBar = binding.tvTopLy
        if (!isSearchActive) {
            tvSearchBar.tvTopLy.visibility = View.VISIBLE
            tvSearchBar.searchLayout.visibility = View.GONE
            tvSearchBar.tvSearchInput.setText("")
            tvSearchBar.searchLayout.clearFocus()
        } else {
            tvSearchBar.tvTopLy.visibility = View.GONE
            tvSearchBar.searchLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The list becomes JSON and then Base64 text stored under "nsv", so listOf("a", null) is saved
     * as the Base64 of ["a",null]; Base64.DEFAULT also inserts line breaks.
     */
    fun saveEncodedSettings(settings: List<String?>) {
        val sharedPref = get<SharedPreferences>()
        val editor = sharedPref.edit()
        val userSettings = get<Json>().encodeToString(settings)

        try {
            val bytes = userSettings.toByteArray(Charsets.UTF_8)
            val base64Settings = Base64.encodeToString(bytes, Base64.DEFAULT)
            editor.putString("nsv", base64Settings)
        } catch (e: Exception) {
            editor.putString("nsv", userSettings)
        }

        // apply writes to disk asynchronously and does not report failure.
        editor.apply()
    }

    fun shareApp() {
        val appPath = applicationInfo.sourceDir
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "*/*"
        }
        val oldFile = File(appPath)
        try {
            var outputPath = cacheDir.toString() + "/ExtractedApk"
            val outputFolder = File(outputPath)
            // Continues only if the folder already exists or mkdirs creates it.
            if (outputFolder.isDirectory || outputFolder.mkdirs()) {
                outputPath = outputFolder.path + "/" + AppUtils.getApkFileName(this)
                val newFile = File(outputPath)
                // An existing file is reused, and copyTo with overwrite replaces its contents on
                // each share.
                if (newFile.exists() || newFile.createNewFile()) {
                    oldFile.copyTo(newFile, overwrite = true)
                    println("File copied.")

                    // The authority "<packageName>.provider" must match a FileProvider declared
                    // for the app, or getUriForFile throws and lands in the catch.
                    sendIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            applicationContext, "$packageName.provider", newFile
                        )
                    )
                    startActivity(Intent.createChooser(sendIntent, "Share app via"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first child fragment of the nav host is treated as the current screen; fragments of
     * any other type ignore the query.
     */
    fun filterFragments(query: String) {
        val navHostFragment = supportFragmentManager.findFragmentById(binding.navHostFragment.id) as NavHostFragment
        val fragments = navHostFragment.childFragmentManager.fragments
        val fragment = fragments.firstOrNull()

        if (fragment != null) {
            if (fragment is SearchableFragment) {
                // Searchable screens get the lowercased query, so "NBA" becomes "nba", while
                // filterable screens receive it unchanged.
                val filterQuery = query.lowercase()
                val filterProvider = fragment.viewModel.query
                filterProvider.value = filterQuery
            } else if (fragment is FilterableFragment) {
                fragment.filter(query)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge and the insets listener are set only on API 35 and above; on older versions
        // this code leaves insets alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, MultiCallback(25))
        }

        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // TV mode depends only on the UI mode type and decides which of the two navigation setups
        // is built below.
        val isTVmode = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        binding.appBar.visibility = if (isTVmode) View.GONE else View.VISIBLE
        binding.bottomNavigation.visibility = if (isTVmode) View.GONE else View.VISIBLE
        binding.tvTopContainer.visibility = if (isTVmode) View.VISIBLE else View.GONE

        if (!isTVmode) {
            val bottomNav = binding.bottomNavigation
            val navController = getNavController()
            bottomNav.setupWithNavController(navController)

            val toolbar = binding.toolbar

            // These three destinations show the drawer toggle instead of an Up arrow.
            val topLevelDestination = setOf(R.id.homeFragment, R.id.catsFragment, R.id.sportsFragment)
            val appBarConfiguration = AppBarConfiguration(
                topLevelDestination,
                binding.drawerLayout,
            )
            toolbar.setupWithNavController(navController, appBarConfiguration)

            val sharedPref = get<SharedPreferences>()
            // Defaults to true, so the dialog stays enabled until "tgd" is stored as false.
            val tgDialogstatus = sharedPref.getBoolean("tgd", true)
            if (tgDialogstatus) {
                viewModel.apply {
                    // The dialog is shown once per saved state
                    if (savedStateHandle.get<Boolean>("tg") != true) {
                        // The flag is set before the dialog is built, so recreating the activity
                        // with this saved state does not show the dialog again.
                        savedStateHandle.set("tg", true)
                        val builder = MaterialAlertDialogBuilder(this@MainActivity, R.style.DialogTheme)
                        builder.setTitle(R.string.join_tg_title)
                        builder.setMessage(R.string.join_tg_message)
                        builder.setIcon(R.drawable.ic_tg)
                        builder.setPositiveButton(R.string.join_now, DialogClickListener(0, this@MainActivity, sharedPref))
                        builder.setNegativeButton(R.string.later, DialogButtonListener(4))
                        builder.setNeutralButton(R.string.dsa, DialogClickHandler(sharedPref, 0))
                        AppUtils.showDialog(builder)
                    }
                }
            }
            val adManager = get<AdManager>()
            adManager.loadAd(1, this, binding.adContainer)
        } else {
            // Each of the six TV buttons gets the same listener type with its own index from 0 to
            // 5.
            val tvSearchBar = binding.tvTopLy
            binding.tvTopLy.tvSearchInput.addTextChangedListener(SearchTextWatcher(this, 0))
            tvSearchBar.menuButton.setOnClickListener(MainNavClickListener(this, 0))
            tvSearchBar.searchButton.setOnClickListener(MainNavClickListener(this, 1))
            tvSearchBar.eventsButton.setOnClickListener(MainNavClickListener(this, 2))
            tvSearchBar.catsButton.setOnClickListener(MainNavClickListener(this, 3))
            tvSearchBar.sportsButton.setOnClickListener(MainNavClickListener(this, 4))
            tvSearchBar.favButton.setOnClickListener(MainNavClickListener(this, 5))
        }

        // These listeners are attached in both modes, including on TV, where the toolbar is
        // hidden.
        binding.navigationView.setNavigationItemSelectedListener(MainActivityRef(this))
        binding.toolbar.setOnMenuItemClickListener(MainActivityRef(this))
        val menu = binding.toolbar.menu

        val searchItem = menu.findItem(R.id.item_search)
        // The expand listener receives the whole menu, not just the search item.
        searchItem.setOnActionExpandListener(SearchExpandListener(menu))

        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(QueryTextListener(this, 2))

        getNavController().addOnDestinationChangedListener(NavigationListener(this))

        // The Ref holders keep mutable state across back presses, sharing the last press time and
        // the current toast with the callback.
        val toastRef = Ref.ObjectRef<Toast?>()
        val lastBackTime = Ref.LongRef()
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = BackPressCallback(
                this, isTVmode, lastBackTime, toastRef
            )
        )

        // Opened from an event reminder: the event plays.
        intent.getStringExtra(SplashActivity.OPEN_SLUG)?.let {
            // This launch calls PlayerLaunchAction directly with no related items, so the sponsor
            // check in runWithAd is skipped.
            PlayerLaunchAction(0, 0, this, it, emptyList<Parcelable>(), true).invoke()
        }
    }

    companion object {
        /**
         * Collects the values from the input layout fields.
         * @param inputBinding The input layout binding.
         * @return A list of strings containing the collected values.
         */
        @JvmStatic
        fun collectFormValues(inputBinding: InputLyBinding): List<String?> {
            // Positions are fixed: URL, user agent, referer, origin, licence and checkbox. The
            // three middle headers turn empty text into null, the URL is always a string, the
            // licence may be "" or null, and the checkbox becomes "true" or "false".
            return listOf(
                inputBinding.urlInput.text.toString(),
                inputBinding.uaInput.text?.toString()?.takeIf { it.isNotEmpty() },
                inputBinding.refInput.text?.toString()?.takeIf { it.isNotEmpty() },
                inputBinding.originInput.text?.toString()?.takeIf { it.isNotEmpty() },
                inputBinding.licenceInput.text?.toString(),
                inputBinding.advCheckBox.isChecked.toString()
            )
        }

        /**
         * Runs an action, potentially displaying an ad first.
         */
        @JvmStatic
        fun runWithAd(
            selected: Int, type: Int, activity: MainActivity, slug: String,
            related: List<Parcelable>, isLive: Boolean
        ) {
            // The toolbar title becomes the per-screen preference key, so "Home" reads
            // "last_execution_time_0_home".
            val name = activity.binding.toolbar.title.toString()
            val adManager = activity.get<AdManager>()
            var sponsorToShow: Sponsor? = null
            val lifecycle = activity.lifecycle
            val action = PlayerLaunchAction(type, selected, activity, slug, related, isLive)
            val context = adManager.context
            val sponsors = adManager.config.sponsors
            if (sponsors != null) {
                // Only the first sponsor in the config is considered.
                val sponsor = sponsors.firstOrNull()
                if (sponsor != null) {
                    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                    // Sponsors are never shown in TV mode, and they are shown only when enabled.
                    if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION && sponsor.enabled) {
                        val interval = sponsor.showTime
                        val preferences = adManager.prefs
                        val key = name.lowercase()
                        // A missing key reads as 0, so a screen that was never stamped always
                        // passes the interval check.
                        val lastShown = preferences.getLong("last_execution_time_0_$key", 0L)
                        // showTime counts minutes: 30 gives 1,800,000 ms, and a stamp 20 minutes
                        // old is too recent.
                        val intervalMillis = TimeUnit.MINUTES.toMillis(interval.toLong())
                        // Only show the sponsor again once its interval has passed
                        if (System.currentTimeMillis() - lastShown >= intervalMillis) {
                            sponsorToShow = sponsor
                        }
                    }
                    // When a sponsor is due, the player action is handed to the lifecycle observer
                    // instead of running here, and the method returns right after opening the
                    // link.
                    if (sponsorToShow != null) {
                        val shown = Ref.BooleanRef()
                        lifecycle.addObserver(AdLifecycleObserver(shown, lifecycle, adManager, name, action))
                        AppUtils.openUrl(context, sponsorToShow.link, true)
                        return
                    }
                }
            }
            // Reached when there are no sponsors, the sponsor is disabled, the device is a TV or
            // the interval has not passed.
            action.invoke()
        }
    }
}
