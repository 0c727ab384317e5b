package app.catalog

import app.models.StreamUrl

class IndexedLoadLambda(
    private val owner: ChannelViewModel
) : suspend (List<StreamUrl>, Int) -> StreamUrl {

    override suspend fun invoke(items: List<StreamUrl>, index: Int): StreamUrl {
        // An index outside the list falls back to the first stream.
        val stream = if (index in items.indices) items[index] else items.first()
        return ChannelViewModel.loadWithWebView(owner, stream)
    }
}
