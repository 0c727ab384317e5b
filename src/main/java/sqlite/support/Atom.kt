/*
 * Abstract base for items that carry a numeric type and a mutable flags word, with subclasses
 * reading and writing headers and payload ranges through a Visitor. The no-argument constructor
 * sets type 3 and leaves flags at 0; for type 2, toString shows flags as a four-character code.
 * Static helpers delete a database file and render that code.
 */
package sqlite.support

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import h5.Visitor
import java.io.File
import java.io.IOException

abstract class Atom {
    val type: Int
    var flags = 0
    constructor() {
        type = 3
    }
    constructor(flags: Int, type: Int) {
        this.type = type
        this.flags = flags
    }
    open fun visit(helper: Visitor) {}
    abstract val headerSize: Int
    abstract val payloadSize: Int
    @Throws(IOException::class)
    abstract fun readHeader(helper: Visitor)
    @Throws(IOException::class)
    abstract fun readPayloadRange(helper: Visitor, start: Int, end: Int)
    @Throws(IOException::class)
    abstract fun writeHeader(helper: Visitor)
    @Throws(IOException::class)
    abstract fun writePayloadRange(helper: Visitor, start: Int, end: Int)
    abstract val dataSize: Int
    abstract val childCount: Int
    open fun addFlags(atomFlags: Int) { flags = atomFlags or flags }
    /**
     * True only if every bit of atomFlags is set: with flags 6, hasFlags(2) is true, hasFlags(3)
     * is false, and hasFlags(0) is always true.
     */
    open fun hasFlags(atomFlags: Int) = flags and atomFlags == atomFlags

    abstract val bodySize: Int
    open override fun toString() : String {
        return when (type) {
            2 -> fourCcToString(flags)
            else -> super.toString()
        }
    }
    companion object {
        @JvmStatic
        fun deleteDatabaseFile(fileName: String) {
            // In-memory names and names that are blank after trimming spaces and control
            // characters are skipped; a failed delete is logged, not thrown.
            if (fileName.equals(":memory:", ignoreCase = true)) {
                return
            }
            val trim = fileName.trim { it <= ' ' }
            if (trim.isEmpty()) {
                return
            }
            Log.w("SupportSQLite", "deleting the database file: $fileName")
            try {
                SQLiteDatabase.deleteDatabase(File(fileName))
            } catch (e: Exception) {
                Log.w("SupportSQLite", "delete failed: ", e)
            }
        }

        @JvmStatic
        fun fourCcToString(four_cc: Int): String = buildString(4) {
            append((four_cc ushr 24 and 0xFF).toChar())
            append((four_cc ushr 16 and 0xFF).toChar())
            append((four_cc ushr 8  and 0xFF).toChar())
            append((four_cc         and 0xFF).toChar())
        }
    }
}
