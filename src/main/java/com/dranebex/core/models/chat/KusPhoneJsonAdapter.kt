/*
 * Converts KusPhone to and from a JSON object with one required key, phone, which is read and
 * written through a String adapter from Moshi; other keys are skipped on reading.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KusPhoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KusPhone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  override fun toString(): String {
    // Capacity 30 matches the text exactly: 21 characters of prefix, 8 for the class name and 1
    // for the closing parenthesis.
    val sb = StringBuilder(30)
    sb.append("GeneratedJsonAdapter(").append("KusPhone").append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): KusPhone {
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phone = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("phone", "phone", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing phone key throws a missing-property error here, apart from the null check above,
    // so an absent key and an explicit null give different messages.
    return KusPhone(
        phone ?: throw Util.missingProperty("phone", "phone", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: KusPhone?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.endObject()
  }
}
