/*
 * Builds view models for Koin. Each instance is fixed to one type code, and invoke resolves that
 * view model's dependencies from the given scope and constructs it. The parameters holder is never
 * read, so every dependency must already be registered in the scope.
 */
package app.ads

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import app.catalog.BannerViewModel
import app.catalog.ChannelViewModel
import app.catalog.FavoritesViewModel
import app.catalog.PlaylistsViewModel
import app.catalog.ProductViewModel
import app.catalog.RemoteConfigViewModel
import app.data.ConfigRepository
import app.data.ConfigStore
import app.dispatch.DispatcherProvider
import app.tracking.EventTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ViewModelFactory(val type: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Codes 0 to 4 map to specific view models. Any other value, such as 5 or -1, falls
        // through to ChannelViewModel instead of failing.
        return when (type) {

            0 -> RemoteConfigViewModel(
                scope.get<SharedPreferences>(),
                scope.get<Application>(),
                scope.get<SavedStateHandle>()
            )

            1 -> ProductViewModel(scope.get<SavedStateHandle>(), scope.get<ConfigRepository>())

            2 -> BannerViewModel(
                scope.get<SavedStateHandle>(),
                scope.get<DispatcherProvider>(),
                scope.get<EventTracker>()
            )
            3 -> FavoritesViewModel(scope.get<ConfigRepository>(), scope.get<EventTracker>())
            4 -> PlaylistsViewModel(scope.get<ConfigStore>())

            else -> ChannelViewModel(scope.get<SavedStateHandle>(), scope.get<Application>())
        }
    }
}
