/*
 * Converts KusEmail to and from a JSON object that holds one required string under the key email.
 * fromJson skips any other keys, throws on a null value or a missing key, and then constructs
 * KusEmail. toJson writes the one key back.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KusEmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusEmail>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(KusEmail)"

    override fun fromJson(reader: JsonReader): KusEmail {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    // A null value is caught here while reading, and a missing key is caught after
                    // the loop, so {} throws a missing-property error.
                    if (email == null) throw Util.unexpectedNull("email", "email", reader)
                }
                -1 -> {
                    // Unknown keys and their values are skipped, so {"email":"x","extra":1} still
                    // parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (email == null) throw Util.missingProperty("email", "email", reader)
        return KusEmail(email)
    }

    override fun toJson(writer: JsonWriter, value: KusEmail?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
