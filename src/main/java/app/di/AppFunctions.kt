/*
 * Routes many small, unrelated operations through one function object whose integer mode picks the
 * branch that invoke runs. Some branches read whole tables into model lists or collect integer
 * ids. Others walk Android Context and View chains, pick out navigation objects, adjust outgoing
 * request builders, or register the dependency bindings for repositories, stores and view models.
 * Each call takes one untyped argument and casts it to the type its branch needs. It returns the
 * branch result or Unit, and nothing is kept between calls beyond the fixed mode.
 */
package app.di

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import app.ads.ViewModelFactory
import app.catalog.BannerViewModel
import app.catalog.ChannelViewModel
import app.catalog.FavoritesViewModel
import app.catalog.PlaylistsViewModel
import app.catalog.ProductViewModel
import app.catalog.RemoteConfigViewModel
import app.data.ConfigRepository
import app.data.LocalRepository
import app.factories.AppState
import app.data.ConfigStore
import app.factories.DefinitionFactory
import app.models.Channel
import app.models.M3UPlaylist
import app.models.PlaylistItem
import mapping.registry.MappingRegistry
import app.navhost.NavHostSupport
import app.navstate.NavViewModel
import app.remote.RemoteRepository
import com.zalvalix.app.R
import com.zalvalix.app.db.MyDB
import okhttp3.CacheControl
import java.lang.ref.WeakReference

/**
 * The mode is fixed at construction, and invoke compares it with literal values; any mode without
 * its own branch falls to the final Char test.
 */
class AppFunctions(@JvmField val mode: Int) : (Any?) -> Any? {

    /**
     * Always yields the mode 2 function, which reads the favorites table; the repository argument
     * is not kept.
     */
    constructor(repository: ConfigRepository) : this(2)

    /**
     * Each branch casts o to the type it expects, so passing another type throws
     * ClassCastException rather than returning null.
     */
    override fun invoke(o: Any?): Any? = when (mode) {

        2 -> {
            val _connection = o as f5.a
            val _sql = "SELECT * FROM favorites"
            val _stmt = _connection.c0(_sql)
            val _result: MutableList<Channel> = mutableListOf()
            try {
                // Column positions are looked up by name once, before the loop, so the row reads
                // below do not depend on the column order in the table.
                val _columnIndexOfId = y7.d_2.k(_stmt, "id")
                val _columnIndexOfTitle = y7.d_2.k(_stmt, "title")
                val _columnIndexOfImage = y7.d_2.k(_stmt, "image")
                val _columnIndexOfSlug = y7.d_2.k(_stmt, "slug")
                val _columnIndexOfFormats = y7.d_2.k(_stmt, "formats")
                // Loops while Y() returns true and adds one Channel per pass; an empty table
                // yields an empty list.
                while (_stmt.Y()) {
                    val id: Long = _stmt.getLong(_columnIndexOfId)
                    val title: String = _stmt.N(_columnIndexOfTitle)
                    val image: String = _stmt.N(_columnIndexOfImage)
                    val slug: String = _stmt.N(_columnIndexOfSlug)
                    val formats: String = _stmt.N(_columnIndexOfFormats)
                    // formats is stored as one string joined by '*': "a*b" splits to ["a", "b"],
                    // and an empty string splits to a one-element list holding "".
                    val _tmpFormats: List<String> = formats.split("*")
                    _result.add(Channel(id = id, title = title, image = image, slug = slug, formats = _tmpFormats))
                }
            } finally {
                // The finally block runs even when a read or cast throws mid-loop, so the
                // statement is closed before the exception leaves invoke.
                _stmt.close()
            }
            _result
        }

        3 -> {
            val _connection = o as f5.a
            val _sql = "SELECT * FROM playlists"
            val _stmt = _connection.c0(_sql)
            val _result: MutableList<M3UPlaylist> = mutableListOf()
            try {
                val _columnIndexOfId = y7.d_2.k(_stmt, "id")
                val _columnIndexOfTitle = y7.d_2.k(_stmt, "title")
                val _columnIndexOfPath = y7.d_2.k(_stmt, "path")
                while (_stmt.Y()) {
                    // A null id stays null; otherwise toInt keeps only the low 32 bits, so a
                    // stored 4294967297 becomes 1.
                    val id: Int? = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId).toInt()
                    val title: String = _stmt.N(_columnIndexOfTitle)
                    val path: String = _stmt.N(_columnIndexOfPath)
                    _result.add(M3UPlaylist(id = id, title = title, path = path))
                }
            } finally {
                _stmt.close()
            }
            _result
        }

        8 -> {
            val _connection = o as f5.a
            // Rows come back newest first, ordered by descending id.
            val _sql = "SELECT * FROM playlistFav ORDER BY id DESC"
            val _stmt = _connection.c0(_sql)
            val _result: MutableList<PlaylistItem> = mutableListOf()
            try {
                val _columnIndexOfName = y7.d_2.k(_stmt, "name")
                val _columnIndexOfGroupTitle = y7.d_2.k(_stmt, "groupTitle")
                val _columnIndexOfLogo = y7.d_2.k(_stmt, "logo")
                val _columnIndexOfLink = y7.d_2.k(_stmt, "link")
                val _columnIndexOfUserAgent = y7.d_2.k(_stmt, "userAgent")
                val _columnIndexOfReferrer = y7.d_2.k(_stmt, "referrer")
                val _columnIndexOfOrigin = y7.d_2.k(_stmt, "origin")
                val _columnIndexOfCookie = y7.d_2.k(_stmt, "cookie")
                val _columnIndexOfDrmLicense = y7.d_2.k(_stmt, "drmLicense")
                val _columnIndexOfDrmScheme = y7.d_2.k(_stmt, "drmScheme")
                val _columnIndexOfId = y7.d_2.k(_stmt, "id")
                while (_stmt.Y()) {
                    // Every column except link is nullable and is checked with isNull before N is
                    // called.
                    val name: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        name = null
                    } else {
                        name = _stmt.N(_columnIndexOfName)
                    }
                    val groupTitle: String?
                    if (_stmt.isNull(_columnIndexOfGroupTitle)) groupTitle = null else groupTitle = _stmt.N(_columnIndexOfGroupTitle)
                    val logo: String?
                    if (_stmt.isNull(_columnIndexOfLogo)) logo = null else logo = _stmt.N(_columnIndexOfLogo)
                    val link: String
                    // link is read without an isNull check, unlike the other text columns.
                    link = _stmt.N(_columnIndexOfLink)
                    val userAgent: String?
                    if (_stmt.isNull(_columnIndexOfUserAgent)) userAgent = null else userAgent = _stmt.N(_columnIndexOfUserAgent)
                    val referrer: String?
                    if (_stmt.isNull(_columnIndexOfReferrer)) referrer = null else referrer = _stmt.N(_columnIndexOfReferrer)
                    val origin: String?
                    if (_stmt.isNull(_columnIndexOfOrigin)) origin = null else origin = _stmt.N(_columnIndexOfOrigin)
                    val cookie: String?
                    if (_stmt.isNull(_columnIndexOfCookie)) cookie = null else cookie = _stmt.N(_columnIndexOfCookie)
                    val drmLicense: String?
                    if (_stmt.isNull(_columnIndexOfDrmLicense)) drmLicense = null else drmLicense = _stmt.N(_columnIndexOfDrmLicense)
                    val drmScheme: String?
                    if (_stmt.isNull(_columnIndexOfDrmScheme)) {
                        drmScheme = null
                    } else {
                        drmScheme = _stmt.N(_columnIndexOfDrmScheme)
                    }
                    val id: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        id = null
                    } else {
                        id = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    _result.add(PlaylistItem(name = name, groupTitle = groupTitle, logo = logo, link = link, userAgent = userAgent, referrer = referrer, origin = origin, cookie = cookie, drmLicense = drmLicense, drmScheme = drmScheme, id = id))
                }
            } finally {
                _stmt.close()
            }
            _result
        }

        10 -> {
            // Steps one level down a wrapper chain: it returns baseContext for a ContextWrapper
            // such as an Activity, and null for any other Context.
            val context = o as Context
            if (context is ContextWrapper) context.baseContext else null
        }

        16 -> {
            val view = o as View
            val parent = view.parent
            // The root view's parent is the view root rather than a View, so walking up stops with
            // null there.
            if (parent is View) parent else null
        }

        19 -> {
            val extras = o as o1.c_2
            // The NavViewModel receives whatever androidx.lifecycle.a1.c derives from the creation
            // extras.
            val handle = androidx.lifecycle.a1.c(extras)
            NavViewModel(handle)
        }

        14 -> {
            val destination = o as k4.v_2
            destination.z
        }

        15 -> {
            val destination = o as k4.v_2
            // Only a k4.w_2 destination gives a result; any other destination yields null.
            if (destination is k4.w_2) {
                destination.h(destination.D.a_2)
            } else {
                null
            }
        }

        25 -> {
            val statement = o as f5.c_2
            statement.Y()
        }

        17 -> {
            val view = o as View
            // The tag may hold the object directly or through a WeakReference. A cleared reference
            // gives null, just as a missing tag does.
            val tag = view.getTag(R.id.nav_controller_view_tag)
            if (tag is WeakReference<*>) {
                tag.get() as k4.y_2?
            } else if (tag is k4.y_2) {
                tag
            } else {
                null
            }
        }

        20 -> {
            val destination = o as k4.v_2
            val parent = destination.z
            // Keeps the parent only when its D.a_2 equals this destination's y.a_2; a missing
            // parent or any mismatch gives null.
            if (parent == null || parent.D.a_2 != destination.y.a_2) null else parent
        }

        // True only for a null argument.
        27 -> o == null

        28 -> {
            val char = o as Char
            char == '-'
        }

        9 -> {
            val context = o as Context
            if (context is ContextWrapper) context.baseContext else null
        }

        11 -> {
            val extras = o as o1.c_2
            // A new k4.n_2 is created on each call; the extras are cast but not read.
            k4.n_2()
        }

        6 -> {
            val scope: w7.a = o as w7.c_2
            // Sets a fixed desktop-browser User-Agent and an accept-anything header on scope.d,
            // then tags it with q7.a.REQUEST_THEN_READ under the q7.a class key.
            scope.d.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; rv:78.0) Gecko/20100101 Firefox/78.0")
            val builder = scope.d
            builder.header("accept", "*/*")
            builder.tag(q7.a::class.java, q7.a.REQUEST_THEN_READ)
            Unit
        }

        // Mode 7 shares mode 5's branch.
        7,

        5 -> {
            val scope: w7.a = o as w7.c_2
            // FORCE_NETWORK makes OkHttp skip the cache and require a network response.
            val cacheControl = CacheControl.FORCE_NETWORK
            scope.d.cacheControl(cacheControl)
            Unit
        }

        22 -> {
            val destination = o as k4.v_2
            destination.y.a_2
        }

        23 -> {
            val builder = o as mf.a
            // Registers five entries in the order shown; each pairs a name with pf.n_2 wrapping
            // c.c0_2 called on its own index.
            mf.a.a(builder, "JsonPrimitive", pf.n_2(c.c0_2(16)))
            mf.a.a(builder, "JsonNull", pf.n_2(c.c0_2(17)))
            mf.a.a(builder, "JsonLiteral", pf.n_2(c.c0_2(18)))
            mf.a.a(builder, "JsonObject", pf.n_2(c.c0_2(19)))
            mf.a.a(builder, "JsonArray", pf.n_2(c.c0_2(20)))
            Unit
        }

        24 -> {
            val entry = o as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as pf.k_2
            // Produces the key, written through qf.q_2.a, followed by ':' and the value's
            // toString, as one string per map entry.
            val builder = StringBuilder()
            qf.q_2.a(builder, key)
            builder.append(':').append(value).toString()
        }

        12 -> {
            val context = o as Context
            val wrapper = if (context is ContextWrapper) context else null
            // Gives the same result as modes 9 and 10 through a nullable cast: baseContext for a
            // ContextWrapper, null otherwise.
            wrapper?.baseContext
        }

        18 -> {
            val extras = o as o1.c_2
            NavHostSupport.NavControllerHolder()
        }

        21 -> {
            val destination = o as k4.v_2
            val parent = destination.z
            if (parent == null || parent.D.a_2 != destination.y.a_2) null else parent
        }

        26 -> {
            val statement = o as f5.c_2
            // Collects column 0 of each row as an Int until Y() returns false. No rows gives an
            // empty list, and values beyond Int range keep only their low 32 bits.
            buildList {
                while (statement.Y()) {
                    add(statement.getLong(0).toInt())
                }
            }
        }

        13 -> {
            val context = o as Context
            // Returns the argument only when it is itself an Activity; a wrapper around an
            // Activity yields null.
            if (context is Activity) context else null
        }

        1 -> {
            // UI_MODE_NIGHT_MASK keeps only the night bits. A uiMode of 0x21 masks to 0x20, which
            // equals UI_MODE_NIGHT_YES, so the result is true; 0x11 masks to 0x10 and gives false.
            val resources = o as Resources
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        4 -> {
            val module = o as MappingRegistry
            // Every binding uses the same root qualifier from jg.b_2.e.
            val rootQualifier = jg.b_2.e
            // Bindings with Scope.Singleton are wrapped by dg.d_2 and bindings with Scope.Factory
            // by dg.a. Four types are singletons (MyDB, pf.c_2, AppState, SharedPreferences), and
            // the other nine use Scope.Factory.
            module.addMapping(dg.d_2(Binding(rootQualifier, MyDB::class, ConfigStore(0), Scope.Singleton)))
            module.addMapping(dg.a(Binding(rootQualifier, ConfigRepository::class, ConfigStore(1), Scope.Factory)))
            module.addMapping(dg.a(Binding(rootQualifier, RemoteRepository::class, ConfigStore(2), Scope.Factory)))
            module.addMapping(dg.a(Binding(rootQualifier, LocalRepository::class, ConfigStore(3), Scope.Factory)))
            module.addMapping(dg.d_2(Binding(rootQualifier, pf.c_2::class, ConfigStore(4), Scope.Singleton)))
            module.addMapping(dg.d_2(Binding(rootQualifier, AppState::class, ConfigStore(5), Scope.Singleton)))
            module.addMapping(dg.d_2(Binding(rootQualifier, SharedPreferences::class, ConfigStore(6), Scope.Singleton)))
            // The six view models get DefinitionFactory instances indexed 0 to 5, separate from
            // the ConfigStore indices 0 to 6 above.
            module.addMapping(dg.a(Binding(rootQualifier, ChannelViewModel::class, DefinitionFactory(0), Scope.Factory)))
            module.addMapping(dg.a(Binding(rootQualifier, BannerViewModel::class, DefinitionFactory(1), Scope.Factory)))
            module.addMapping(dg.a(Binding(rootQualifier, PlaylistsViewModel::class, DefinitionFactory(2), Scope.Factory)))
            module.addMapping(dg.a(Binding(rootQualifier, RemoteConfigViewModel::class, DefinitionFactory(3), Scope.Factory)))
            module.addMapping(dg.a(Binding(rootQualifier, ProductViewModel::class, DefinitionFactory(4), Scope.Factory)))
            module.addMapping(dg.a(Binding(rootQualifier, FavoritesViewModel::class, DefinitionFactory(5), Scope.Factory)))
            Unit
        }

        0 -> {
            val type = o as ve.d_2
            // Delegates to ViewModelFactory.viewModelFactory for the given type.
            ViewModelFactory.viewModelFactory(type)
        }

        else -> {
            // Matches mode 28 and is true only for '-'. Any unlisted mode ends here, and a
            // non-Char argument throws ClassCastException.
            val char = o as Char
            char == '-'
        }
    }
}
