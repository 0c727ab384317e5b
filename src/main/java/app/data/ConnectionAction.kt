package app.data

import app.models.Channel

/**
 * Runs one of the DAO's adapters for [channel] on the connection passed to [invoke].
 */
class ConnectionAction(val dao: FavoritesDaoImpl, val channel: Channel, val action: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val connection = arg as f5.a
        // Only action 0 inserts; every other value deletes.
        when (action) {
            0 -> dao.insertAdapter.s(connection, channel)
            else -> dao.deleteAdapter.k(connection, channel)
        }
        return Unit
    }
}
