/*
 * Lenient JSON decoder for network answers.
 */
package com.pipi.wallpaper.networkv2

import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import unnamed.ResponseParser

/** Converts answers of com.drake.net requests into `@Serializable` types with kotlinx.serialization. */
class SerializationConverter : ResponseParser() {
    /**
     * Unknown keys are skipped. With coerceInputValues, a null for a non-null field or an unknown
     * enum value takes the field's default.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    @Suppress("UNCHECKED_CAST")
    override fun <R> parseData(s: String, succeed: Type): R? = json.decodeFromString(serializer(succeed), s) as R?
}
