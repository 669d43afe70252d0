/*
 * Converts KusMessageAction to and from JSON objects with the keys displayText, value and
 * valueType, all read and written through one shared String adapter. fromJson fills locals and
 * records in a bitmask whether valueType appeared, then builds the object through a reflected
 * constructor that is cached after first use. toJson writes all three keys in a fixed order.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KusMessageActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KusMessageAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("displayText", "value",
      "valueType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayText")

  @Volatile
  private var constructorRef: Constructor<KusMessageAction>? = null

  override fun toString(): String {
    val sb = StringBuilder(38)
    sb.append("GeneratedJsonAdapter(").append("KusMessageAction").append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): KusMessageAction {
    var displayText: String? = null
    var value_: String? = null
    var valueType: String? = null
    // Bitmask for the default-argument constructor, where a set bit means use that parameter's
    // default. Starting at -1 sets every bit; reading valueType clears bit 2 (0xfffffffb is every
    // bit but 4), so the parsed value is used instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          displayText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("displayText", "displayText", reader)
        }
        1 -> {
          value_ = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("value_", "value", reader)
        }
        2 -> {
          valueType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("valueType", "valueType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<KusMessageAction> = this.constructorRef ?:
        KusMessageAction::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // displayText and value must be present. valueType may still be null here, but only when bit 2
    // is set, and then the constructor uses its default. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        displayText ?: throw Util.missingProperty("displayText", "displayText", reader),
        value_ ?: throw Util.missingProperty("value_", "value", reader),
        valueType,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: KusMessageAction?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayText")
    stringAdapter.toJson(writer, value.displayText)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("valueType")
    stringAdapter.toJson(writer, value.valueType)
    writer.endObject()
  }
}
