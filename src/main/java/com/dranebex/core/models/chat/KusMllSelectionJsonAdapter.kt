/*
 * Converts KusMllSelection to and from JSON with the keys fullPath and displayName, both read
 * through one String adapter. Both properties default to empty strings, so neither key is
 * required. fromJson records which keys appeared in a bitmask and passes it to the reflected
 * default-argument constructor, which is cached after first use.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KusMllSelectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KusMllSelection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fullPath", "displayName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fullPath")

  @Volatile
  private var constructorRef: Constructor<KusMllSelection>? = null

  override fun toString(): String {
    val sb = StringBuilder(37)
    sb.append("GeneratedJsonAdapter(").append("KusMllSelection").append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): KusMllSelection {
    var fullPath: String? = null
    var displayName: String? = null
    // Bit 0 stands for fullPath and bit 1 for displayName; a bit left set makes the constructor
    // use that property's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fullPath = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fullPath", "fullPath", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          displayName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("displayName", "displayName", reader)
          // Example: JSON holding only displayName clears bit 1 and leaves mask0 at 0xfffffffd.
          // Bit 0 is still set, so fullPath becomes an empty string.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<KusMllSelection> = this.constructorRef ?:
        KusMllSelection::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // fullPath or displayName can still be null here, but only when its mask bit is set, and the
    // constructor then ignores the null.
    return localConstructor.newInstance(
        fullPath,
        displayName,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: KusMllSelection?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullPath")
    stringAdapter.toJson(writer, value.fullPath)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.endObject()
  }
}
