// Stand-in for the com.drake.net HTTP library (not served by the registry): only the members this app calls.
package com.drake.net.convert

import com.drake.net.NetConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KType

/** Decodes bodies with kotlinx.serialization; a String result is the raw body. */
class SerializationConverter(
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    },
) : NetConverter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: KType, body: String): R? {
        if (succeed.classifier == String::class) return body as R
        return json.decodeFromString(json.serializersModule.serializer(succeed), body) as R
    }
}
