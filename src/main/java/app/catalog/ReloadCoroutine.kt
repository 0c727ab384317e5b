package app.catalog

import app.data.ConfigStoreBlock
import androidx.room.withTransaction
import app.models.M3UPlaylist
import kotlinx.coroutines.CoroutineScope

/** Runs a store operation for [entry] inside a write transaction; [variant] selects the operation. */
class ReloadCoroutine(
    private val viewModel: PlaylistsViewModel,
    private val entry: M3UPlaylist,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Variant 0 runs the block in mode 0; every other value, not just 1, falls through to mode 1.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repo = viewModel.repository
        val database = repo.database
        when (variant) {
            // Only the block's mode differs.
            0 -> database.withTransaction(ConfigStoreBlock(repo, entry, 0))
            else -> database.withTransaction(ConfigStoreBlock(repo, entry, 1))
        }
    }
}
