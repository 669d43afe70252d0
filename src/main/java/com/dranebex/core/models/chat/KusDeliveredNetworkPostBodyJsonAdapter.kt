/*
 * Converts KusDeliveredNetworkPostBody to and from a JSON object with the single key delivered.
 * fromJson reads that key if it is present, refuses a JSON null, and records in a mask whether the
 * key was seen. It then builds the object through the Kotlin synthetic defaults constructor, which
 * is looked up by reflection on first use and cached, so a missing key gives the class's declared
 * default. toJson always writes the key.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KusDeliveredNetworkPostBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusDeliveredNetworkPostBody>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("delivered")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "delivered")

    @Volatile
    private var constructorRef: Constructor<KusDeliveredNetworkPostBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(KusDeliveredNetworkPostBody)"

    override fun fromJson(reader: JsonReader): KusDeliveredNetworkPostBody {
        // The false here only fills the primitive slot. When the key is missing, mask stays -1 and
        // the constructor uses the declared default instead.
        var delivered: Boolean? = false
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    delivered = booleanAdapter.fromJson(reader)
                    // A JSON null throws here instead of falling back to the default.
                    if (delivered == null) throw Util.unexpectedNull("delivered", "delivered", reader)
                    // 0xfffffffe as Int is ~1, clearing bit 0 so the parsed value replaces the
                    // default.
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<KusDeliveredNetworkPostBody>? = constructorRef
        return if (localConstructor == null) {
            // Boolean and Int are looked up as primitive types because the synthetic constructor
            // declares them that way.
            val newConstructor = KusDeliveredNetworkPostBody::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = newConstructor
            newConstructor
        } else {
            localConstructor
        }.newInstance(
            delivered,
            mask,
            null // DefaultConstructorMarker
        )
    }

    override fun toJson(writer: JsonWriter, value: KusDeliveredNetworkPostBody?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("delivered")
        booleanAdapter.toJson(writer, value.delivered)
        writer.endObject()
    }
}
