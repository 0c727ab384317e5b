/*
 * Checks storage and dependency wiring through Koin. The first test stores a favourite channel, a
 * favourite playlist item and a playlist through their view models. It then restarts Koin with
 * appModule and reads all three back through FavoritesViewModel and PlaylistsViewModel.
 * storedCount observes both LiveData values and adds up their sizes. The second test resolves
 * every type that callers take from appModule, and passes a SavedStateHandle to each view model.
 */
package com.zalvalix.app.db

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.catalog.BannerViewModel
import app.catalog.ChannelViewModel
import app.catalog.FavoritesViewModel
import app.catalog.PlaylistsViewModel
import app.catalog.ProductViewModel
import app.catalog.ReloadCoroutine
import app.catalog.RemoteConfigViewModel
import app.data.ConfigRepository
import app.data.ConfigStore
import app.data.LocalRepository
import app.dispatch.DispatcherProvider
import app.factories.AppState
import app.models.Channel
import app.models.M3UPlaylist
import app.models.PlaylistItem
import app.remote.RemoteRepository
import app.tracking.EventTracker
import com.zalvalix.app.AppTest
import com.zalvalix.app.helpers.EventReminder
import com.zalvalix.app.waitUntil
import di.appModule
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment

class StorageTest : AppTest() {
    /**
     * The container is looked up on every use, so after stopKoin and startKoin this returns the
     * new one.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun favouritesPlaylistsAndItemsAreStoredAndSurviveARestart() {
        val channel = Channel(101, "Sports One", "img", "sports-one", listOf("hls", "dash"))
        val item = PlaylistItem(name = "News", groupTitle = "News", link = "http://host/news.m3u8", referrer = "http://ref/")
        koin.get<ProductViewModel> { parametersOf(SavedStateHandle()) }.toggleFavorite(channel)
        koin.get<BannerViewModel> { parametersOf(SavedStateHandle()) }.addFavorite(item)
        val playlists = koin.get<PlaylistsViewModel>()
        // ReloadCoroutine runs in the view model's scope, which stores the playlist as the third
        // entry.
        playlists.viewModelScope.launch(block = ReloadCoroutine(playlists, M3UPlaylist(null, "World", "http://host/world.m3u"), 1))
        assertTrue(storedCount() == 3)
        stopKoin()
        // The restart uses the same application context and modules, so only data that was stored
        // is still there.
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModule) }
        assertTrue(storedCount() == 3)
        val favorites = koin.get<FavoritesViewModel>().state
        val saved = koin.get<PlaylistsViewModel>().playlists
        // LiveData computes nothing without an active observer, so empty observers are attached
        // before waiting.
        favorites.observeForever { }
        saved.observeForever { }
        waitUntil { favorites.value != null && saved.value != null }
        // Favourites come back with the item first and the channel second.
        val (first, second) = favorites.value as List<*>
        // The item is stored with id 1 and is otherwise unchanged; the playlist also comes back
        // with id 1.
        assertEquals(item.copy(id = 1), first)
        assertEquals(listOf("hls", "dash"), (second as Channel).formats)
        assertEquals(M3UPlaylist(1, "World", "http://host/world.m3u"), saved.value!!.single())
    }

    /** The favourites and the playlists, as their screens' view models read them. */
    private fun storedCount(): Int {
        // Observers are attached here too, so that both values load.
        val favorites = koin.get<FavoritesViewModel>().state.apply { observeForever { } }
        val saved = koin.get<PlaylistsViewModel>().playlists.apply { observeForever { } }
        // The wait's result is ignored. The sum is computed again and returned, so the caller's
        // comparison with 3 is what fails.
        waitUntil { ((favorites.value as List<*>?)?.size ?: 0) + (saved.value?.size ?: 0) == 3 }
        return ((favorites.value as List<*>?)?.size ?: 0) + (saved.value?.size ?: 0)
    }

    @Test
    fun appModuleResolvesWhatItsCallersGet() {
        // koin.get throws for any class without a definition, so one loop covers every type.
        listOf(
            MyDB::class, ConfigRepository::class, RemoteRepository::class, LocalRepository::class, EventTracker::class,
            ConfigStore::class, Json::class, AppState::class, SharedPreferences::class, DispatcherProvider::class,
            AdManager::class, EventReminder::class
        ).forEach { koin.get<Any>(it) }
        // title and path are the arguments the view models are given here.
        val args = SavedStateHandle(mapOf("title" to "Sports", "path" to "http://host/world.m3u"))
        listOf(
            ChannelViewModel::class, BannerViewModel::class, PlaylistsViewModel::class, RemoteConfigViewModel::class,
            ProductViewModel::class, FavoritesViewModel::class
        ).forEach { koin.get<Any>(it) { parametersOf(args) } }
    }
}
