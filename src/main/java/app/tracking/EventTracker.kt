package app.tracking

import com.zalvalix.app.db.MyDB

/** Favourite playlist items (the playlistFav table). */
class EventTracker(@JvmField val database: MyDB)
