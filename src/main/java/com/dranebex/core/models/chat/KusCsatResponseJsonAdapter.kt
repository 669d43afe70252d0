/*
 * Converts KusCsatResponse to and from JSON with Moshi. Each field goes through a sub-adapter that
 * is fetched once in the constructor. Reading collects the four fields and a bitmask of the keys
 * that appeared. It then calls the class's synthetic defaults constructor, so any absent key takes
 * its declared default. Writing always emits all four keys.
 */
package com.dranebex.core.models.chat

import com.dranebex.core.adapters.moshi.KusOptionalDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//Generated Adapter
class KusCsatResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusCsatResponse>() {
    /**
     * selectName returns the index of a name in this list, and the when in fromJson branches on
     * those indexes, so the order here must match those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "answers", "rating",
            "scheduledFor")

    private val nullableKusCsatStatusAdapter: JsonAdapter<KusCsatStatus?> =
            moshi.adapter(KusCsatStatus::class.java, emptySet(), "status")

    private val nullableListOfKusCsatAnswerAdapter: JsonAdapter<List<KusCsatAnswer>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, KusCsatAnswer::class.java),
            emptySet(), "answers")

    /**
     * The boxed Int type lets the adapter read and write null, not just primitives.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "rating")

    /**
     * The qualifier on this field is what getFieldJsonQualifierAnnotations reads, so Moshi hands
     * back the KusOptionalDate adapter (ISO-8601 string to epoch ms) instead of the plain Long one.
     */
    @field:KusOptionalDate
    private val nullableLongAtKusOptionalDateAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, Types.getFieldJsonQualifierAnnotations(javaClass,
            "nullableLongAtKusOptionalDateAdapter"), "scheduledFor")

    /**
     * The reflective constructor is looked up on the first fromJson and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<KusCsatResponse>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("KusCsatResponse").append(')') }

    override fun fromJson(reader: JsonReader): KusCsatResponse {
        var status: KusCsatStatus? = null
        var answers: List<KusCsatAnswer>? = null
        var rating: Int? = null
        var scheduledFor: Long? = null
        // Every parameter has a default: bits 0-3 are status, answers, rating and scheduledFor, and
        // a bit still set when the object ends keeps that default (scheduledFor's is 0L).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // When selectName returns -1 it leaves the name unconsumed, so skipName must run
              // before skipValue.
              reader.skipValue()
            }
            0 -> {
              status = this.nullableKusCsatStatusAdapter.fromJson(reader)
              // Clearing bit 0 turns -1 into -2 and marks status as present, so the constructor
              // uses the value read here, even if it is null. With all four keys present, mask0
              // ends as -16.
              mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
              answers = this.nullableListOfKusCsatAnswerAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
              rating = this.nullableIntAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
              // An explicit null is kept as null; only an absent key takes the 0L default.
              scheduledFor = this.nullableLongAtKusOptionalDateAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffff7.toInt()
            }
          }
        }
        // endObject consumes the closing brace so the reader is positioned after this object for
        // whoever called it.
        reader.endObject()
        // The synthetic constructor takes the four values in declared order, the mask as a
        // primitive int, and a marker passed as null. Example: if only rating appears, mask0 is
        // -5, and bits 0, 1 and 3 stay set, so status, answers and scheduledFor take their
        // defaults.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
            KusCsatResponse::class.java.getDeclaredConstructor(KusCsatStatus::class.java,
            MutableList::class.java, Int::class.javaObjectType, Long::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
              }
        return localConstructor.newInstance(
            status,
            answers,
            rating,
            scheduledFor,
            mask0,
            null
        )
    }

    /**
     * Only a non-null value is accepted. Every key is written even when its field is null, and
     * scheduledFor goes out through the date adapter as an ISO-8601 string.
     */
    override fun toJson(writer: JsonWriter, value: KusCsatResponse?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("status")
      this.nullableKusCsatStatusAdapter.toJson(writer, value.status)
      writer.name("answers")
      this.nullableListOfKusCsatAnswerAdapter.toJson(writer, value.answers)
      writer.name("rating")
      this.nullableIntAdapter.toJson(writer, value.rating)
      writer.name("scheduledFor")
      this.nullableLongAtKusOptionalDateAdapter.toJson(writer, value.scheduledFor)
      writer.endObject()
    }

}
