/*
 * Converts KusCsatQuestion values to and from JSON objects with the three string keys "id", "type"
 * and "prompt", using Moshi's streaming reader and writer. fromJson stores each field in a local
 * nullable variable as its key arrives, in any order, and builds the object only after the closing
 * brace. A key given with a JSON null fails at once, while a key that never appears fails after
 * the loop. toJson writes the keys in a fixed order through the one shared string adapter.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KusCsatQuestionJsonAdapter(moshi: Moshi) : JsonAdapter<KusCsatQuestion>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches below
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "prompt")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("KusCsatQuestion").append(')') }

  override fun fromJson(reader: JsonReader): KusCsatQuestion {
    var id: String? = null
    var type: String? = null
    var prompt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null fails immediately; a value that repeats a key overwrites the
            // earlier one.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
        }
        2 -> {
            prompt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt",
                "prompt", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed whole, including nested objects, so extra server fields do
          // not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every key is required: for example {"id":"a","type":"b"} fails here on the missing "prompt".
    return KusCsatQuestion(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: KusCsatQuestion?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("prompt")
    stringAdapter.toJson(writer, value.prompt)
    writer.endObject()
  }
}
