package context.internal

/**
 * Fold step over context elements. Kind 0 counts [ThreadLocalElement]s, kind 1 finds the first one,
 * and any other kind updates each one's thread context and records it in an [ElementCollector].
 */
class ContextFold : pe.p_2<Any?, Any?, Any?> {
    /**
     * Kind 0 returns 0 when there are none, the element itself when there is exactly one, or a
     * count of at least 2. The caller can then use a single element without a second pass.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val element = p2 as fe.f_2
            if (element is ThreadLocalElement<*>) {
                // A non-Int accumulator is the single element found so far, so it counts as 1.
                // Starting from 0, the first match returns the element, the second returns 2 and
                // the third returns 3.
                val count = p1 as? Int ?: 1
                if (count == 0) element else count + 1
            } else p1
        }
        1 -> {
            val current = p1 as ThreadLocalElement<*>?
            val element = p2 as fe.f_2
            // Once an element is held, later ones are ignored, so the first match in fold order
            // wins.
            current ?: (element as? ThreadLocalElement<*>)
        }
        else -> {
            val collector = p1 as ElementCollector
            val element = p2 as fe.f_2
            if (element is ThreadLocalElement<*>) {
                // values and elements are parallel arrays filled at the same index. The index must
                // stay below their size, so the arrays must be sized from a kind 0 count.
                collector.values[collector.index] = element.updateThreadContext(collector.context)
                collector.elements[collector.index] = element
                collector.index++
            }
            collector
        }
    }
    
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    companion object {
        @JvmField
        val COUNT_FOLD = ContextFold(0)
        @JvmField
        val FIND_FIRST = ContextFold(1)
        @JvmField
        val COLLECT = ContextFold(2)
    }
}
