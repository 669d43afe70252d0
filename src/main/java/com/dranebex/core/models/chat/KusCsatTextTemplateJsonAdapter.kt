/*
 * Converts KusCsatTextTemplate to and from a JSON object with the keys id, prompt, isRequired and
 * type. fromJson reads the keys in any order into local variables and skips unknown keys. It then
 * requires id, prompt and isRequired before calling the constructor, while type may be absent or
 * null. toJson writes all four keys in a fixed order through the same cached adapters.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KusCsatTextTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusCsatTextTemplate>() {

    /**
     * The key order here fixes the indices matched in fromJson: id is 0, prompt 1, isRequired 2
     * and type 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "prompt", "isRequired", "type")

    /**
     * This one adapter is used for both id and prompt.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRequired")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(KusCsatTextTemplate)"

    override fun fromJson(reader: JsonReader): KusCsatTextTemplate {
        var id: String? = null
        var prompt: String? = null
        var isRequired: Boolean? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while a key that never appears is
                    // caught after the loop instead.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    prompt = stringAdapter.fromJson(reader)
                    if (prompt == null) throw Util.unexpectedNull("prompt", "prompt", reader)
                }

                2 -> {
                    isRequired = booleanAdapter.fromJson(reader)
                    if (isRequired == null) throw Util.unexpectedNull(
                        "isRequired",
                        "isRequired",
                        reader
                    )
                }

                3 -> {
                    // There is no null check because type is nullable, so a JSON null and a
                    // missing key both leave it null.
                    type = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required key missing from the object gives a missing-property error; for
        // {"prompt":"p","isRequired":true} this line throws for id.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (prompt == null) throw Util.missingProperty("prompt", "prompt", reader)
        if (isRequired == null) throw Util.missingProperty("isRequired", "isRequired", reader)

        return KusCsatTextTemplate(id, prompt, isRequired, type)
    }

    override fun toJson(writer: JsonWriter, value: KusCsatTextTemplate?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("prompt")
        stringAdapter.toJson(writer, value.prompt)
        writer.name("isRequired")
        booleanAdapter.toJson(writer, value.isRequired)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
