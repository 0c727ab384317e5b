package app.buffer

import bufferio.Buffer
import bufferio.Options
import bufferio.Segment

/**
 * Lowercase digits, indexed by a 4-bit value from 0 to 15.
 */
@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray()

/**
 * Returns true if the bytes in [segment] starting at [pos], continuing into the
 * following segments, are equal to `bytes[1 until bytesLimit]`.
 */
fun rangeEquals(
    segment: Segment,
    pos: Int,
    bytes: ByteArray,
    bytesLimit: Int
): Boolean {
    var mSegmentPos = pos
    var mSegment = segment
    var mSegmentLimit = mSegment.limit
    var mSegmentData = mSegment.data
    // Index 0 of bytes is never compared here.
    var mBytesOffset = 1
    while (mBytesOffset < bytesLimit) {
        if (mSegmentPos == mSegmentLimit) {
            // Crossing a segment limit moves on to the next segment. The segments must hold
            // bytesLimit - 1 bytes from pos, or the !! throws.
            mSegment = mSegment.next!!
            mSegmentData = mSegment.data
            mSegmentPos = mSegment.pos
            mSegmentLimit = mSegment.limit
        }

        if (mSegmentData[mSegmentPos] != bytes[mBytesOffset]) return false

        mSegmentPos++
        mBytesOffset++
    }

    return true
}

/**
 * Reads the line ending at [newline] as UTF-8 and consumes the line break,
 * dropping a preceding carriage return.
 */
fun readUtf8Line(buffer: Buffer, newline: Long): String {
    if (newline > 0L) {
        val index = newline - 1L
        // 13 is a carriage return. For "ab\r\n" with newline 3, byte 2 is CR, so "ab" is read and
        // skip(2) drops CR and LF. With newline 0 the line is empty and only the LF is skipped.
        if (buffer.byteAt(index) == 13.toByte()) {
            val line = buffer.readString(index, Charsets.UTF_8)
            buffer.skip(2L)
            return line
        }
    }
    val line = buffer.readString(newline, Charsets.UTF_8)
    buffer.skip(1L)
    return line
}

/**
 * Walks the trie of [options] over the bytes of [buffer] and returns the index of the
 * matched option, -1 if none matches, or -2 when [selectTruncated] is set and the
 * buffer ran out before a decision could be made.
 */
fun selectPrefix(buffer: Buffer, options: Options, selectTruncated: Boolean): Int {
    val head = buffer.head
    if (head != null) {
        var data = head.data
        var pos = head.pos
        var limit = head.limit
        val trie = options.trie
        var segment: Segment? = head
        var trieIndex = 0
        var prefixIndex = -1
        outer@ while (true) {
            // Each node begins with a pair: the node type, then the option index ending here, or
            // -1 when none ends here.
            val scanOrSelect = trie[trieIndex]
            val possiblePrefixIndex = trie[trieIndex + 1]
            trieIndex += 2
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex
            }
            if (segment == null) {
                break
            }
            var nextPos = 0
            var nextStep = 0
            if (scanOrSelect < 0) {
                // Scan node: a run of bytes that must all match
                val trieLimit = scanOrSelect * -1 + trieIndex
                while (true) {
                    nextPos = pos + 1
                    val byte = data[pos].toInt() and 0xff
                    val nextTrieIndex = trieIndex + 1
                    if (byte != trie[trieIndex]) {
                        return prefixIndex
                    }
                    val scanComplete = nextTrieIndex == trieLimit
                    if (nextPos == limit) {
                        segment = segment!!.next!!
                        nextPos = segment.pos
                        data = segment.data
                        limit = segment.limit
                        // Returning to head means the circular segment list is used up. Running
                        // out in the middle of a scan is a truncated match.
                        if (segment === head) {
                            if (!scanComplete) {
                                break@outer
                            }
                            segment = null
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTrieIndex]
                        break
                    }
                    pos = nextPos
                    trieIndex = nextTrieIndex
                }
            } else {
                // Select node: pick the branch for the current byte
                nextPos = pos + 1
                val byte = data[pos].toInt() and 0xff
                // A select node with k entries holds k bytes followed by k steps. Step i sits k
                // places after byte i.
                val selectLimit = trieIndex + scanOrSelect
                while (true) {
                    if (trieIndex == selectLimit) {
                        return prefixIndex
                    }
                    if (byte == trie[trieIndex]) {
                        nextStep = trie[trieIndex + scanOrSelect]
                        if (nextPos == limit) {
                            segment = segment!!.next!!
                            nextPos = segment.pos
                            data = segment.data
                            limit = segment.limit
                            if (segment === head) {
                                segment = null
                            }
                        }
                        break
                    }
                    trieIndex++
                }
            }
            // A step of zero or more is the matched option index. A negative step is the negated
            // trie position of the next node.
            if (nextStep >= 0) {
                return nextStep
            }
            trieIndex = -nextStep
            pos = nextPos
        }
        // The loop is left only when the buffer runs out before a decision.
        if (selectTruncated) {
            return -2
        }
        return prefixIndex
    }
    // An empty buffer matches nothing, or counts as truncated.
    if (!selectTruncated) {
        return -1
    }
    return -2
}
