/*
 * Converts KusCsatCheckboxTemplate to and from JSON objects keyed id, prompt, isRequired, type and
 * enumeration, with per-type adapters taken from the Moshi instance passed in. fromJson collects
 * each recognised key into a nullable local, then checks the required ones once the object closes
 * and calls the primary constructor directly. Because no default mask is tracked, every field
 * except type must be present. toJson writes the same keys in the same order.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

//Generated Adapter
class KusCsatCheckboxTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusCsatCheckboxTemplate>() {
    /**
     * selectName returns an index into this list, which the when branches in fromJson match as 0
     * to 4; reordering the names requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", 
            "prompt", "isRequired", "type", "enumeration")

    /**
     * Shared by id and prompt, both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isRequired")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "enumeration")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("KusCsatCheckboxTemplate").append(')')
            }

    override fun fromJson(reader: JsonReader): KusCsatCheckboxTemplate {
        var id: String? = null
        var prompt: String? = null
        var isRequired: Boolean? = null
        var type: String? = null
        var enumeration: List<String>? = null
        reader.beginObject()
        // Keys may come in any order; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                  "id", reader)
            }
            1 -> {
              prompt = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt",
                  "prompt", reader)
            }
            2 -> {
              // An explicit null throws unexpectedNull at once, naming the reader's current JSON
              // path.
              isRequired = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired",
                  "isRequired", reader)
            }
            3 -> {
              // type is nullable, so an absent key and an explicit null both leave it null.
              type = this.nullableStringAdapter.fromJson(reader)
            }
            4 -> {
              enumeration = this.listOfStringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("enumeration", "enumeration", reader)
            }
          }
        }
        // Required keys are checked only after the object closes, so a missing one is reported at
        // the path past the object.
        reader.endObject()
        // Example: {"id":"a","prompt":"p","enumeration":[]} passes the id and prompt checks and
        // then fails with missingProperty for isRequired, since the Boolean has no default.
        return KusCsatCheckboxTemplate(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
          isRequired = isRequired ?: throw Util.missingProperty("isRequired", "isRequired",
              reader),
          type = type,
          enumeration = enumeration ?: throw Util.missingProperty("enumeration", "enumeration",
              reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: KusCsatCheckboxTemplate?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      this.stringAdapter.toJson(writer, value.id)
      writer.name("prompt")
      this.stringAdapter.toJson(writer, value.prompt)
      writer.name("isRequired")
      // isRequired is always written, as a JSON boolean.
      this.booleanAdapter.toJson(writer, value.isRequired)
      writer.name("type")
      // A null type goes to the writer, which omits or writes it per its serializeNulls setting.
      this.nullableStringAdapter.toJson(writer, value.type)
      writer.name("enumeration")
      this.listOfStringAdapter.toJson(writer, value.enumeration)
      writer.endObject()
    }

}
