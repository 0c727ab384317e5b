/*
 * Runs one of several single-argument callbacks, chosen by the integer kind fixed at construction.
 * Each branch casts the stored target and the argument to the types it expects, and returns either
 * Unit or a computed value. The branches cover dependency-injection startup, splash and list
 * screen state rendering, navigation from a category, tab building, serializer descriptor
 * building, type projection rendering and small forwarding calls. Branch 0 builds a context module
 * by running a second instance with kind 19, which falls into the else branch, before it loads
 * appModule. A kind paired with the wrong target or argument type throws ClassCastException at the
 * casts.
 */
package app.handlers

import a4.h_2
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.a1
import androidx.lifecycle.g1_2
import base.BaseListFragment
import bb.f_2
import c.c0_2
import ce.j_2
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetUnknownHostException
import com.drake.net.exception.NetworkingException
import com.zalvalix.app.App
import com.zalvalix.app.R
import com.zalvalix.app.activities.SplashActivity
import com.zalvalix.app.databinding.ActivitySplashBinding
import com.zalvalix.app.databinding.ErrorLyBinding
import com.zalvalix.app.ui.fragments.CatsFragment
import com.zalvalix.app.ui.fragments.FavFragment
import com.zalvalix.app.ui.fragments.PlaylistFragment
import com.google.android.gms.internal.measurement.j5_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.material.tabs.TabLayout
import common.Failure
import common.Loading
import common.Success
import common.UiState
import common.Utils
import di.appModule
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.a0_2
import l2.h0_2
import listeners.DownloadClickListener
import listeners.DownloadProgressHandler
import listeners.FunctionObserver
import listeners.OldAppCancelListener
import listeners.OldAppDialogListener
import listeners.OpenUrlClickListener
import models.AppConfig
import models.Category
import models.Setting
import of.h1_2
import of.i1_2
import viewmodels.PlaylistViewModel
import xe.t_2
import ye.c_2
import ye.i

/**
 * Runs one of several small callbacks, chosen by [kind], against [target].
 */
class CaseLambda(@JvmField val target: Any?,
    @JvmField val kind: Int) : (Any?) -> Any? {
    @Override
    override fun invoke(p: Any?): Any? {
        // Any kind without its own branch, including the 19 used by branch 0, reaches the else
        // branch, which registers the target Context into the module passed in.
        when (kind) {
            0 -> {
                val app: App = target as App
                val koinApplication: zf.a = p as zf.a
                val koin: h_2 = koinApplication.a
                val logger: f_2 = koin.x as f_2
                // The level is fixed at NONE, so both INFO checks below depend only on how eg.a
                // orders NONE against INFO.
                val level: eg.a = eg.a.NONE
                if (level.compareTo(eg.a.INFO) <= 0) {
                    logger.z(eg.a.INFO, "[init] declare Android Context")
                }
                val contextModule: fg.a = fg.a()
                // The kind 19 instance runs the else branch, which registers Application and
                // Context definitions into contextModule before it is handed to koin.q.
                CaseLambda(app, 19).invoke(contextModule)
                // The context module is passed to koin.q before appModule, with true as the second
                // argument; appModule instead gets the flag read from koinApplication.b.
                koin.q(l4_2.t(contextModule), true)
                val modules: fg.a = appModule
                val flatten: List<*> = l4_2.t(modules)
                val createEagerInstances: Boolean = koinApplication.b
                // Module loading is timed only when the log level allows INFO
                if (level.compareTo(eg.a.INFO) <= 0) {
                    val start = i.b()
                    koin.q(flatten, createEagerInstances)
                    val elapsed = ye.k_2.a(start)
                    // The definition count is read from the concurrent map inside koin.A after
                    // loading, so it includes both modules.
                    val size: Int = ((koin.A as g1_2).z as ConcurrentHashMap<*, *>).size
                    // Builds a message like "Started 12 definitions in 1.5 ms": the elapsed time
                    // in microseconds divided by 1000.0 gives milliseconds, so 1500 microseconds
                    // becomes 1.5.
                    h0_2.m(size, "Started ", " definitions in ")
                        .append(ye.a.h(elapsed, c_2.MICROSECONDS) / 1000.0)
                        .append(" ms")
                        .toString()
                } else {
                    koin.q(flatten, createEagerInstances)
                }
                return Unit
            }
            1 -> {
                val context: SplashActivity = target as SplashActivity
                val it: UiState = p as UiState
                // This is captured before the branches so the final visibility step can hide the
                // loading layout and force the error container visible on Failure.
                val isError: Boolean = it is Failure
                val binding: ErrorLyBinding = context.binding.errorLy
                val shortMessage: TextView = binding.errorText
                val textViewTitle: TextView = binding.errorTitle
                val errorImageView: ImageView = binding.errorIcon
                val errorContainer: View = binding.errorLyContainer
                val progressBar: View = binding.pb
                // Loading hides both the progress bar and the error container; the loading layout
                // itself is shown by the final visibility step.
                if (it is Loading) {
                    progressBar.visibility = View.GONE
                    errorContainer.visibility = View.GONE
                } else if (it is Failure) {
                    val throwable: Throwable =
                        it.error
                    progressBar.visibility = View.GONE
                    errorContainer.visibility = View.VISIBLE
                    // Connection, networking and unknown-host exceptions from the Net library get
                    // the no-internet icon and texts, and any other throwable gets the generic
                    // connection error.
                    if ((throwable is NetConnectException)
                        || (throwable is NetworkingException)
                        || (throwable is NetUnknownHostException)
                    ) {
                        errorImageView.setImageResource(R.drawable.ic_wifi_error)
                        textViewTitle.setText(R.string.no_internet_title)
                        shortMessage.setText(R.string.no_internet_text)
                    } else {
                        errorImageView.setImageResource(R.drawable.ic_warning)
                        textViewTitle.setText(R.string.connection_error_title)
                        shortMessage.setText(R.string.connection_error_text)
                    }
                } else if (it is Success) {
                    progressBar.visibility = View.GONE
                    errorContainer.visibility = View.GONE
                    val tvEmpty: View = binding.emptyError
                    val obj: Any? =
                        it.data
                    // Data counts as empty when it is an empty List or a Pair whose second element
                    // is an empty List; anything else, such as an AppConfig, counts as not empty.
                    val isEmpty: Boolean =
                        if (obj is List<*>) obj.isEmpty() else if (obj is Pair<*, *>) (obj.second as? List<*>)?.isEmpty() == true else false
                    tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    // The cast throws if Success carries anything other than an AppConfig.
                    val api: AppConfig = (it.data as AppConfig)
                    // Nothing below runs unless Utils.isActive reports true for the activity, so
                    // preferences, dialogs and navigation are all skipped otherwise.
                    if (Utils.isActive(context)) {
                        val settingsByKey =
                            api.settings.associateBy({ setting -> setting.key.lowercase() }, { setting -> setting.value })
                        val edit: SharedPreferences.Editor =
                            (l4_2.l(context).a(SharedPreferences::class, null) as SharedPreferences).edit()
                        edit.putString("ads", api.ads)
                        val arrayList: ArrayList<Setting> = ArrayList<Setting>()
                        for (setting in api.settings) {
                            val versionKey: String = setting.key.lowercase()
                            // Result is not used; only "ul" entries are filtered out
                            versionKey.equals("version")
                            val key: String = setting.key.lowercase()
                            // Every setting except ul is kept for storing in preferences.
                            if (!key.equals("ul")) {
                                arrayList.add(setting)
                            }
                        }
                        for (setting in arrayList) {
                            // Preference keys are trimmed, spaces become underscores, and the
                            // result is lowercased, so " Min Version " becomes "min_version".
                            val prefKey: String = setting.key.trim().replace(" ", "_").lowercase()
                            edit.putString(prefKey, setting.value)
                        }
                        edit.apply()
                        // Throws NullPointerException if no setting has the key version in any
                        // case, and parseLong below throws NumberFormatException on a non-numeric
                        // value.
                        val str: String = settingsByKey.get("version")!!
                        // An update is offered only when the remote version is newer than the installed one
                        if (java.lang.Long.parseLong(str) <= Utils.getVersionCode(context)) {
                            val packageManager: PackageManager =
                                context.getPackageManager()
                            // With no newer version, the user either gets a dialog about the other
                            // package named here or goes straight to the main screen.
                            if (Utils.isPackageInstalled(packageManager, "com.example.oldapp")) {
                                // The Uninstall and Later buttons both use OldAppDialogListener,
                                // told apart by 0 and 1, and the message inserts the app name into
                                // the old_message string.
                                val builder: oa.b_2 = oa.b_2(context, 0)
                                builder.e(R.string.uninstall_old_title)
                                val message: String =
                                    context.getString(R.string.old_message, context.getString(R.string.app_name))
                                val alertController: h.d_2 = builder.a_2
                                alertController.g = message
                                builder.d("Uninstall", OldAppDialogListener(context, 0))
                                val laterListener: OldAppDialogListener =
                                    OldAppDialogListener(context, 1)
                                alertController.j = "Later"
                                alertController.k = laterListener
                                alertController.n = false
                                alertController.p = OldAppCancelListener(context, 0)
                                builder.create().show()
                            } else {
                                context.navigateToMain()
                            }
                        } else {
                            // In the update path both ul and website must be present, or the !!
                            // throws; ul was left out of preferences but is still read here from
                            // the map.
                            val downloadUrl: String = settingsByKey.get("ul")!!
                            val websiteUrl: String = settingsByKey.get("website")!!
                            val activitySplashBinding: ActivitySplashBinding =
                                context.binding
                            // The loading layout is hidden (8 is View.GONE) and the update layout
                            // is shown, which also keeps loadingLy hidden in the final step.
                            activitySplashBinding.loadingLy.visibility = 8
                            activitySplashBinding.updateLy.visibility = View.VISIBLE
                            activitySplashBinding.websiteBtn.setOnClickListener(OpenUrlClickListener(0, context, websiteUrl))
                            // The same downloadRef object goes to both the update button listener
                            // and the progress handler, so both work on one shared reference.
                            val downloadRef = kotlin.jvm.internal.s_2()
                            activitySplashBinding.updateBtn.setOnClickListener(DownloadClickListener(
                                downloadRef, context, downloadUrl, 2))
                            // Observes the view model's downloadState with this activity as
                            // lifecycle owner and sends each value to DownloadProgressHandler.
                            a1.a(context.viewModel.downloadState).d(context, FunctionObserver(DownloadProgressHandler(activitySplashBinding, downloadRef, context, 0), 1))
                        }
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }
                val splashActivityBinding: ActivitySplashBinding =
                    context.binding
                // 0 is View.VISIBLE: loading stays hidden on error or while the update layout
                // shows, and is shown otherwise.
                splashActivityBinding.loadingLy.visibility = if ((isError || splashActivityBinding.updateLy.visibility == 0)) 8 else View.VISIBLE
                // The error container is visible only on Failure, overriding whatever the Loading
                // and Success branches set.
                splashActivityBinding.errorLy.errorLyContainer.visibility = if (isError) View.VISIBLE else 8
                return Unit
            }
            2 -> {
                // Renders one element for a collection's string form, printing a placeholder
                // instead of recursing when the collection contains itself.
                return if (p === target) "(this Collection)" else p.toString()
            }
            3 -> {
                val viewModel: PlaylistViewModel = target as PlaylistViewModel
                val integer: Int = p as Int
                // Pushes the selected tab index into the view model's selectedTab holder.
                viewModel.selectedTab.g(null, integer)
                return Unit
            }
            4 -> {
                val state: UiState = p as UiState
                val notNull: BaseListFragment = target as BaseListFragment
                // The swipe spinner's refreshing state is changed only while swipeRefresh.z is
                // true.
                if (notNull.binding.swipeRefresh.z) {
                    notNull.binding.swipeRefresh.setRefreshing(state is Loading)
                }
                val errorLyBinding: ErrorLyBinding =
                    notNull.binding.errorLy
                val shortMessage2: TextView = errorLyBinding.errorText
                val textViewTitle2: TextView = errorLyBinding.errorTitle
                val errorImageView2: ImageView = errorLyBinding.errorIcon
                val errorContainer2: View = errorLyBinding.errorLyContainer
                val progressBar2: View = errorLyBinding.pb
                val refreshing: Boolean = notNull.binding.swipeRefresh.z
                if (state is Loading) {
                    // While Loading, the central progress bar stays hidden if swipeRefresh.z is
                    // true and shows otherwise.
                    progressBar2.visibility = if (refreshing) View.GONE else View.VISIBLE
                    errorContainer2.visibility = View.GONE
                } else if (state is Failure) {
                    val throwable2: Throwable =
                        state.error
                    progressBar2.visibility = View.GONE
                    errorContainer2.visibility = View.VISIBLE
                    if ((throwable2 is NetConnectException)
                        || (throwable2 is NetworkingException)
                        || (throwable2 is NetUnknownHostException)
                    ) {
                        errorImageView2.setImageResource(R.drawable.ic_wifi_error)
                        textViewTitle2.setText(R.string.no_internet_title)
                        shortMessage2.setText(R.string.no_internet_text)
                    } else {
                        errorImageView2.setImageResource(R.drawable.ic_warning)
                        textViewTitle2.setText(R.string.connection_error_title)
                        shortMessage2.setText(R.string.connection_error_text)
                    }
                } else if (state is Success) {
                    progressBar2.visibility = View.GONE
                    errorContainer2.visibility = View.GONE
                    val tvEmpty2: View = errorLyBinding.emptyError
                    val obj2: Any? =
                        state.data
                    val isEmpty2: Boolean =
                        if (obj2 is List<*>) obj2.isEmpty() else if (obj2 is Pair<*, *>) (obj2.second as? List<*>)?.isEmpty() == true else false
                    tvEmpty2.visibility = if (isEmpty2) View.VISIBLE else 8
                    // Success data must be a List here; any other type throws ClassCastException.
                    notNull.adapter.setItems((state.data as List<Any?>))
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            5 -> {
                val fragment: CatsFragment = target as CatsFragment
                val category: Category = p as Category
                val title: String = category.title
                // Nothing happens when fragment.g0 is null.
                val view: View? = fragment.g0
                if (view != null) {
                    val navController: k4.y_2 = y7.d_2.j(view)
                    val backStack: n4.h_2 = navController.b
                    val path: String? = category.path
                    // A non-empty path that passes the t_2.Z check against "http" opens the
                    // playlist screen with title and path, and anything else opens channels with
                    // only the title.
                    if (path != null && path.length != 0 && t_2.Z(path, "http", false)) {
                        val destination: k4.v_2? = backStack.f()
                        // Navigation is skipped when the current destination already has the
                        // target id, so a repeated tap does not push the same screen twice.
                        if (destination == null || destination.y.a_2 != R.id.playlistFragment) {
                            navController.c(R.id.action_catsFragment_to_playlistFragment,
                                j5_2.e(Pair("title", title), Pair("path", path)), null)
                        }
                    } else {
                        val destination: k4.v_2? = backStack.f()
                        if (destination == null || destination.y.a_2 != R.id.channelsFragment) {
                            navController.c(R.id.action_catsFragment_to_channelsFragment, j5_2.e(Pair("title", title)),
                                null)
                        }
                    }
                }
                return Unit
            }
            6 -> {
                val fragment: FavFragment = target as FavFragment
                val list: List<Any?> = p as List<Any?>
                val emptyError: View = fragment.binding.errorLy.emptyError
                // 8 is View.GONE; the empty view shows only for an empty list.
                emptyError.visibility = if (list.isEmpty()) View.VISIBLE else 8
                fragment.adapter.setItems(list)
                return Unit
            }
            7 -> {
                val playlistFragment: PlaylistFragment = target as PlaylistFragment
                val titles: List<String> = p as List<String>
                // Tabs are rebuilt only for three or more titles; with two or fewer, the tab
                // layout keeps its previous visibility and tabs.
                if (titles.size > 2) {
                    val tabLayout: TabLayout =
                        playlistFragment.binding.tabLayout
                    tabLayout.visibility = View.VISIBLE
                    tabLayout.h()
                    // One tab per title
                    for (title in titles) {
                        val tab: fb.i = tabLayout.f()
                        // The first check is on null and so always passes, which means the content
                        // description is set for every non-empty title.
                        if (TextUtils.isEmpty(null as CharSequence?) && !TextUtils.isEmpty(title)) {
                            tab.e.setContentDescription(title)
                        }
                        tab.a = title
                        val tabView: fb.l_2? = tab.e
                        tabView?.d()
                        // The second argument is true only while tabLayout.y is empty.
                        tabLayout.a(tab, tabLayout.y.isEmpty())
                    }
                }
                return Unit
            }
            8 -> {
                val serializer: kf.d_2 = target as kf.d_2
                val builder: mf.a = p as mf.a
                // Describes a polymorphic serializer as two elements, type and value; the value
                // descriptor's name embeds the base class name, as in
                // kotlinx.serialization.Polymorphic<Foo>.
                mf.a.a(builder, "type", h1_2.b)
                mf.a.a(
                    builder,
                    "value",
                    android.support.v4.media.session.b_2.e(
                        "kotlinx.serialization.Polymorphic<" + serializer.a_2.c() + ">", mf.i.c, arrayOf<mf.g_2>())
                )
                return Unit
            }
            9 -> {
                val typeReference: a0_2 = target as a0_2
                val projection: ve.r_2 = p as ve.r_2
                val variance: ve.s_2? = projection.a
                val type: ve.p_2? = projection.b
                // A null variance renders as the star projection.
                if (variance == null) {
                    return "*"
                }
                val reference: a0_2? = type as? a0_2
                // Types that are a0_2 render through a(true), and any other type uses toString.
                val rendered: String = reference?.a(true) ?: type.toString()
                val ordinal: Int = variance.ordinal
                // Ordinal 0 renders the type unchanged, 1 prefixes in and 2 prefixes out, so
                // ordinal 1 with String gives "in String".
                if (ordinal == 0) return rendered
                if (ordinal == 1) return "in $rendered"
                if (ordinal != 2) throw NoWhenBranchMatchedException()
                return "out $rendered"
            }
            10 -> {
                val owner: m4.f_2 = target as m4.f_2
                val entry: k4.h_2 = p as k4.h_2
                return c.g_2(1, owner, entry)
            }
            11 -> {
                val cache: m6.e_2 = target as m6.e_2
                val exception: IOException = p as IOException
                // Any IOException passed here sets cache.H to true, without inspecting the
                // exception.
                cache.H = true
                return Unit
            }
            12 -> {
                val arrayList: ArrayList<String> = target as ArrayList<String>
                val value: String = p as String
                // Appends each string it receives to the target list.
                arrayList.add(value)
                return Unit
            }
            13 -> {
                val descriptor: mf.g_2 = target as mf.g_2
                val index: Int = p as Int
                // Joins descriptor.f(index) and descriptor.h(index).a() with a colon and a space.
                return descriptor.f(index) + ": " + descriptor.h(index).a()
            }
            14 -> {
                val serializer: i1_2 = target as i1_2
                val builder: mf.a = p as mf.a
                // Adds three elements named first, second and third, each taken from the matching
                // inner serializer.
                mf.a.a(builder, "first", serializer.a.d())
                mf.a.a(builder, "second", serializer.b.d())
                mf.a.a(builder, "third", serializer.c.d())
                return Unit
            }
            15 -> {
                val roomDatabase: w4.s_2 = target as w4.s_2
                val db: g5.a = p as g5.a
                roomDatabase.g = db
                return Unit
            }
            16 -> {
                val openDelegate: w4.x_2 = target as w4.x_2
                val config: w4.a = p as w4.a
                return openDelegate.g(config)
            }
            17 -> {
                val callback: c0_2 = target as c0_2
                // Ignores the argument and returns whatever the wrapped callback returns.
                return callback.invoke()
            }
            18 -> {
                val owner: xe.i = target as xe.i
                val index: Int = p as Int
                return owner.b(index)
            }
            else -> {
                val context2: Context = target as Context
                val module: fg.a = p as fg.a
                // An Application is registered as an Application singleton that is also bound to
                // Context, while any other Context is registered only under Context.
                val isApplication: Boolean = context2 is Application
                val singleton: bg.c_2 = bg.c_2.Singleton
                val qualifier: ig.b_2 = jg.b_2.e
                if (isApplication) {
                    val definition: yf.a = yf.a(context2, 0)
                    val beanDefinition: bg.b_2 = bg.b_2(
                        qualifier,
                        Application::class,
                        definition,
                        singleton
                    )
                    val factory: dg.d_2 = dg.d_2(beanDefinition)
                    module.a(factory)
                    // Also register the application under the Context type
                    val kClass = Context::class
                    // Adds Context to the definition's extra types and maps the Context key to the
                    // same factory.
                    beanDefinition.e = j_2.W(beanDefinition.e as Collection<*>, kClass)
                    // The key is the class name, then two colons, then the qualifier.
                    val mapping: String = mg.a.a(kClass) + "::" + qualifier
                    module.c.put(mapping, factory)
                } else {
                    val beanDefinition: bg.b_2 = bg.b_2(
                        qualifier,
                        Context::class,
                        yf.a(context2, 1),
                        singleton
                    )
                    module.a(dg.d_2(beanDefinition))
                }
                return Unit
            }
        }
    }
}
