/*
 * Converts KusMessageTemplateMeta to and from a JSON object whose single key, template, is handled
 * by the KusMessageTemplate adapter obtained from Moshi. There is no bitmask or reflection: the
 * object is built directly once the template has been read, and unknown keys are skipped.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KusMessageTemplateMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KusMessageTemplateMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("template")

  private val kusMessageTemplateAdapter: JsonAdapter<KusMessageTemplate> =
      moshi.adapter(KusMessageTemplate::class.java, emptySet(), "template")

  override fun toString(): String {
    val sb = StringBuilder(44)
    sb.append("GeneratedJsonAdapter(").append("KusMessageTemplateMeta").append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): KusMessageTemplateMeta {
    var template: KusMessageTemplate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for template fails here at once, while an absent key fails later at
          // construction; each raises a JsonDataException that names the JSON path.
          template = kusMessageTemplateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("template", "template", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return KusMessageTemplateMeta(
        template ?: throw Util.missingProperty("template", "template", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: KusMessageTemplateMeta?) {
    // Null values are rejected here, so callers that may pass null must wrap the adapter with
    // nullSafe(), which handles null before this method runs.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("template")
    kusMessageTemplateAdapter.toJson(writer, value.template)
    writer.endObject()
  }
}
