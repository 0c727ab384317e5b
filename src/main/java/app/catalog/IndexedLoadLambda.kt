package app.catalog

import app.models.StreamUrl

class IndexedLoadLambda(
    private val owner: ChannelViewModel
) : suspend (List<StreamUrl>, Int) -> StreamUrl {

    override suspend fun invoke(items: List<StreamUrl>, index: Int): StreamUrl {
        // An index outside the list falls back to ce.j_2.M on the whole list.
        val stream = if (index in items.indices) items[index] else ce.j_2.M(items) as StreamUrl
        return ChannelViewModel.loadWithWebView(owner, stream)
    }
}
