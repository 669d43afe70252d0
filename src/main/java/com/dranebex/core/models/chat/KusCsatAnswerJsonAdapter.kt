/*
 * Converts KusCsatAnswer to and from a JSON object keyed id, prompt, answer and selections, using
 * per-type adapters taken from the Moshi instance passed in. fromJson collects each recognised key
 * into a local and records in a bit mask which optional keys appeared. It then builds the object
 * through a cached reflective constructor, so absent optional fields keep their Kotlin defaults.
 * toJson writes the four keys in table order.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//Generated Adapter
class KusCsatAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusCsatAnswer>() {
    /**
     * selectName returns a position in this list, which the when branches in fromJson match as 0
     * to 3, so reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", 
            "prompt", "answer", "selections")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "answer")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "selections")

    @Volatile
    private var constructorRef: Constructor<KusCsatAnswer>? = null


    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("KusCsatAnswer").append(')') }

    override fun fromJson(reader: JsonReader): KusCsatAnswer {
        var id: String? = null
        var prompt: String? = null
        var answer: String? = null
        var selections: List<String>? = null
        // Every bit starts set, meaning "use the default"; a key that appears clears its
        // parameter's bit, e.g. answer at parameter position 2 clears value 4, giving -5, and
        // selections as well gives -13.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            -1 -> {
              // Unknown keys are consumed together with their values so the loop can go on.
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              // An explicit JSON null for a required string fails here at once, whereas an absent
              // key fails only after the whole object is read.
              id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                  "id", reader)
            }
            1 -> {
              prompt = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt",
                  "prompt", reader)
            }
            2 -> {
              // An explicit null still clears the bit, so null is passed rather than the default.
              answer = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
              selections = this.nullableListOfStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffff7.toInt()
            }
          }
        }
        reader.endObject()
        // The constructor is found by its JVM signature, with the Int mask and the
        // DefaultConstructorMarker parameter after the four fields, and cached in constructorRef.
        @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          KusCsatAnswer::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
      // Arguments follow that signature: the four fields, the mask, then null for the marker.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
          answer,
          selections,
          mask0,
          null
      )
    }

    override fun toJson(writer: JsonWriter, value: KusCsatAnswer?) {
      if (value == null) {
        // Nullable values need the adapter wrapped with nullSafe, which handles null before
        // reaching here.
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      this.stringAdapter.toJson(writer, value.id)
      writer.name("prompt")
      this.stringAdapter.toJson(writer, value.prompt)
      writer.name("answer")
      // A null answer or selections is handed to the writer, which omits or writes the pair per
      // its serializeNulls setting.
      this.nullableStringAdapter.toJson(writer, value.answer)
      writer.name("selections")
      this.nullableListOfStringAdapter.toJson(writer, value.selections)
      writer.endObject()
    }

}
