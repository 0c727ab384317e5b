/*
 * Holds bindings keyed by type name and qualifier; registries compare equal only through their
 * generated uniqueId.
 */
package mapping.registry

import dg.Binding
import y7.TraceUtils

class MappingRegistry {
    val uniqueId = TraceUtils.generateId()
    val pendingNames: LinkedHashSet<Any> = LinkedHashSet<Any>()
    val mappings = LinkedHashMap<String, Binding>()
    val seenKeys: LinkedHashSet<Any> = LinkedHashSet<Any>()
    val entries = ArrayList<Any>()

    fun addMapping(binding: Binding) {
        val key = binding.key
        // The key looks like fullName::qualifier; adding a binding with the same key replaces the
        // earlier one.
        val name = mg.TypeNames.fullName(key.type) + "::" + key.qualifier
        mappings[name] = binding
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is MappingRegistry -> false
        else -> {
            uniqueId == other.uniqueId
        }
    }

    /**
     * Hash follows equals by using uniqueId alone, so the registry's contents never affect it.
     */
    override fun hashCode() = uniqueId.hashCode()
}
