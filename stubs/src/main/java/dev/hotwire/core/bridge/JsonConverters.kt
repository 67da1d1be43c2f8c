// Stand-in for Hotwire Native (dev.hotwire:core, not served): how bridge message data is decoded and encoded.
package dev.hotwire.core.bridge

import android.util.Log
import dev.hotwire.core.config.Hotwire
import kotlinx.serialization.json.Json

abstract class BridgeComponentJsonConverter {
    companion object {
        const val NO_CONVERTER =
            "A Hotwire.config.jsonConverter must be set to encode or decode json"

        inline fun <reified T : Any> toObject(jsonData: String): T? =
            when (val converter = Hotwire.config.jsonConverter) {
                is KotlinXJsonConverter -> converter.toObject<T>(jsonData)
                is BridgeComponentJsonTypeConverter -> converter.toObject(jsonData, T::class.java)
                else -> throw IllegalStateException(NO_CONVERTER)
            }

        inline fun <reified T : Any> toJson(data: T): String =
            when (val converter = Hotwire.config.jsonConverter) {
                is KotlinXJsonConverter -> converter.toJson(data)
                is BridgeComponentJsonTypeConverter -> converter.toJson(data, T::class.java)
                else -> throw IllegalStateException(NO_CONVERTER)
            }
    }
}

abstract class BridgeComponentJsonTypeConverter : BridgeComponentJsonConverter() {
    abstract fun <T> toObject(jsonData: String, type: Class<T>): T?
    abstract fun <T> toJson(data: T, type: Class<T>): String
}

class KotlinXJsonConverter : BridgeComponentJsonConverter() {
    val json = Json { ignoreUnknownKeys = true }

    inline fun <reified T> toObject(jsonData: String): T? = try {
        json.decodeFromString<T>(jsonData)
    } catch (e: Exception) {
        logException(e)
        null
    }

    inline fun <reified T> toJson(data: T): String = json.encodeToString(data)

    fun logException(e: Exception) {
        Log.e("KotlinXJsonConverter", "JSON conversion failed", e)
    }
}
