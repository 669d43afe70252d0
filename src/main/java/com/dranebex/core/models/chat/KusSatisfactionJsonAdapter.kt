package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for KusSatisfaction. Each question object carries its template type in "type"
 * ("text", "radio" or "checkbox") and is read and written by that template's own adapter; id and
 * questions are required, response may be absent or null.
 */
class KusSatisfactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusSatisfaction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "questions", "response")

    /**
     * Index order matches KusCsatQuestionTemplateType's constants: 0 text, 1 radio, 2 checkbox.
     */
    private val typeOptions: JsonReader.Options =
            JsonReader.Options.of(*KusCsatQuestionTemplateType.values().map { it.value }.toTypedArray())

    private val typeNameOptions: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val kusCsatTextTemplateAdapter: JsonAdapter<KusCsatTextTemplate> =
            moshi.adapter(KusCsatTextTemplate::class.java)

    private val kusCsatRadioTemplateAdapter: JsonAdapter<KusCsatRadioTemplate> =
            moshi.adapter(KusCsatRadioTemplate::class.java)

    private val kusCsatCheckboxTemplateAdapter: JsonAdapter<KusCsatCheckboxTemplate> =
            moshi.adapter(KusCsatCheckboxTemplate::class.java)

    private val nullableKusCsatResponseAdapter: JsonAdapter<KusCsatResponse?> =
            moshi.adapter(KusCsatResponse::class.java, emptySet(), "response")

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("KusSatisfaction").append(')') }

    override fun fromJson(reader: JsonReader): KusSatisfaction {
        var id: String? = null
        var questions: List<KusCsatQuestionTemplate>? = null
        var response: KusCsatResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
            1 -> {
              val list = ArrayList<KusCsatQuestionTemplate>()
              reader.beginArray()
              while (reader.hasNext()) {
                list.add(readQuestion(reader))
              }
              reader.endArray()
              questions = list
            }
            2 -> response = nullableKusCsatResponseAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return KusSatisfaction(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            questions = questions ?: throw Util.missingProperty("questions", "questions", reader),
            response = response
        )
    }

    /**
     * Finds "type" on a peeked copy of the question object, then reads the object itself with the
     * adapter of that template type.
     */
    private fun readQuestion(reader: JsonReader): KusCsatQuestionTemplate {
        val peeked = reader.peekJson()
        var typeIndex = -1
        peeked.use {
          it.beginObject()
          while (it.hasNext()) {
            if (it.selectName(typeNameOptions) == 0) {
              typeIndex = it.selectString(typeOptions)
              if (typeIndex == -1) {
                throw JsonDataException("Expected one of [text, radio, checkbox] for key 'type' " +
                    "but found '${it.nextString()}' at ${it.path}")
              }
              break
            }
            it.skipName()
            it.skipValue()
          }
        }
        return when (typeIndex) {
          0 -> kusCsatTextTemplateAdapter.fromJson(reader)!!
          1 -> kusCsatRadioTemplateAdapter.fromJson(reader)!!
          2 -> kusCsatCheckboxTemplateAdapter.fromJson(reader)!!
          else -> throw Util.missingProperty("type", "type", reader)
        }
    }

    /**
     * Each question is written by its template's adapter with "type" set to its template type, so
     * it reads back as the same template class.
     */
    override fun toJson(writer: JsonWriter, value: KusSatisfaction?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("questions")
      writer.beginArray()
      value.questions.forEach {
        when (it) {
          is KusCsatTextTemplate ->
              kusCsatTextTemplateAdapter.toJson(writer, it.copy(type = it.templateType))
          is KusCsatRadioTemplate ->
              kusCsatRadioTemplateAdapter.toJson(writer, it.copy(type = it.templateType))
          is KusCsatCheckboxTemplate ->
              kusCsatCheckboxTemplateAdapter.toJson(writer, it.copy(type = it.templateType))
        }
      }
      writer.endArray()
      writer.name("response")
      nullableKusCsatResponseAdapter.toJson(writer, value.response)
      writer.endObject()
    }
}
