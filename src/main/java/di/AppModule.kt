/*
 * Declares the app's object graph for Koin. The Room database, the shared preferences, the JSON
 * parser and the other services exist once. Repositories and trackers are made fresh on every
 * request. The six view models are built by ViewModelFactory and cast to their types.
 */
package di

import android.content.Context
import androidx.room.Room
import app.ads.AdManager
import app.ads.ViewModelFactory
import app.catalog.BannerViewModel
import app.catalog.ChannelViewModel
import app.catalog.FavoritesViewModel
import app.catalog.PlaylistsViewModel
import app.catalog.ProductViewModel
import app.catalog.RemoteConfigViewModel
import app.data.ConfigRepository
import app.data.ConfigStore
import app.data.LocalRepository
import app.dispatch.DispatcherProvider
import app.factories.AppState
import app.remote.RemoteRepository
import app.tracking.EventTracker
import com.zalvalix.app.db.MyDB
import com.zalvalix.app.helpers.EventReminder
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The app's Koin module: the database, repositories and app-wide singletons, with the view models of ViewModelFactory. */
val appModule = module {
    // One database instance serves the whole app and is stored in the file my_db.
    single { Room.databaseBuilder(androidContext(), MyDB::class.java, "my_db").build() }
    // A factory entry gives every get() a new instance; only single entries are shared.
    factory { ConfigRepository(get()) }
    factory { RemoteRepository() }
    factory { LocalRepository() }
    factory { EventTracker(get()) }
    factory { ConfigStore(get()) }
    single { Json { ignoreUnknownKeys = true } }
    single { AppState() }
    // This is the app's settings file, and the tests read the same instance through Koin.
    single { androidContext().getSharedPreferences("settings", Context.MODE_PRIVATE) }
    single { DispatcherProvider() }
    single { AdManager(androidContext(), get(), get()) }
    single { EventReminder(androidContext(), get(), get()) }
    // Each cast must match the type that ViewModelFactory builds for that number, or resolving the
    // view model fails with a ClassCastException.
    viewModel { ViewModelFactory(5)(this, it) as ChannelViewModel }
    viewModel { ViewModelFactory(2)(this, it) as BannerViewModel }
    viewModel { ViewModelFactory(4)(this, it) as PlaylistsViewModel }
    viewModel { ViewModelFactory(0)(this, it) as RemoteConfigViewModel }
    viewModel { ViewModelFactory(1)(this, it) as ProductViewModel }
    viewModel { ViewModelFactory(3)(this, it) as FavoritesViewModel }
}
