/*
 * Converts KusCsatRadioTemplate values to and from JSON objects keyed "id", "prompt",
 * "isRequired", "type" and "enumeration". fromJson gathers the values into local nullable
 * variables in whatever order the keys arrive. It then builds the object after the closing brace
 * and rejects any required key that is absent. "type" is the only field that may be null or
 * missing. toJson writes all five keys in a fixed order, each through the adapter that matches its
 * Kotlin type.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class KusCsatRadioTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<KusCsatRadioTemplate>() {
  /**
   * selectName returns the index of a name in this list, and the when branches are numbered to
   * match, so the two must change together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "prompt", "isRequired", "type", "enumeration")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Uses the primitive boolean type for the "isRequired" field.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isRequired")

  /**
   * Built for the same String type as stringAdapter but declared nullable, so that a JSON null for
   * "type" is accepted instead of rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Decodes a JSON array of strings, for example ["1","2","3"], into List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "enumeration")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("KusCsatRadioTemplate").append(')') }

  override fun fromJson(reader: JsonReader): KusCsatRadioTemplate {
    var id: String? = null
    var prompt: String? = null
    var isRequired: Boolean? = null
    var type: String? = null
    var enumeration: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            prompt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt", "prompt",
                reader)
        }
        2 -> {
            isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired",
                "isRequired", reader)
        }
        // Unlike the other fields, "type" has no null check, so both an explicit null and an
        // absent key leave type null.
        3 -> type = nullableStringAdapter.fromJson(reader)
        4 -> {
            // A null list fails here; an empty array [] is accepted as an empty list.
            enumeration = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "enumeration", "enumeration", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each of id, prompt, isRequired and enumeration throws missingProperty if its key never
    // appeared, while type passes through as read.
    return KusCsatRadioTemplate(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
        isRequired = isRequired ?: throw Util.missingProperty("isRequired", "isRequired", reader),
        type = type,
        enumeration = enumeration ?: throw Util.missingProperty("enumeration", "enumeration",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: KusCsatRadioTemplate?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("prompt")
    stringAdapter.toJson(writer, value.prompt)
    writer.name("isRequired")
    booleanAdapter.toJson(writer, value.isRequired)
    writer.name("type")
    // type may be null here, and the nullable adapter passes that null on to the writer.
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("enumeration")
    listOfStringAdapter.toJson(writer, value.enumeration)
    writer.endObject()
  }
}
