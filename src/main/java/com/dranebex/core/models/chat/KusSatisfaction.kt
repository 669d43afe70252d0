/*
 * A conversation's satisfaction survey that Android can parcel, holding mixed question templates
 * and an optional response. Writing and reading must follow the same steps in the same order: id,
 * count, then for each question its type tag and body, then a presence flag and the response.
 */
package com.dranebex.core.models.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * A satisfaction survey of a conversation: its questions and the response given so far, if any.
 */
data class KusSatisfaction(
    val id: String,
    val questions: List<KusCsatQuestionTemplate>,
    val response: KusCsatResponse?
) : Parcelable {

    /**
     * Each question is written as its template type value followed by the template itself, so
     * createFromParcel can pick the matching creator. response has a presence flag, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The count sizes the list and tells the reader how many tagged entries follow. For
        // example, two questions write 2, then "text" with its fields, then "radio" with its
        // fields.
        parcel.writeInt(questions.size)
        questions.forEach {
            parcel.writeString(it.templateType)
            (it as Parcelable).writeToParcel(parcel, 0)
        }
        if (response != null) {
            parcel.writeInt(1)
            response.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KusSatisfaction> {
        override fun createFromParcel(parcel: Parcel): KusSatisfaction {
            return KusSatisfaction(
                id = parcel.readString()!!,
                questions = parcel.readInt().let { size ->
                    ArrayList<KusCsatQuestionTemplate>(size).apply {
                        repeat(size) {
                            add(
                                when (parcel.readString()) {
                                    KusCsatQuestionTemplateType.TEXT.value ->
                                        KusCsatTextTemplate.CREATOR.createFromParcel(parcel)
                                    KusCsatQuestionTemplateType.RADIO.value ->
                                        KusCsatRadioTemplate.CREATOR.createFromParcel(parcel)
                                    else -> KusCsatCheckboxTemplate.CREATOR.createFromParcel(parcel)
                                }
                            )
                        }
                    }
                },
                response = if (parcel.readInt() != 0) {
                    KusCsatResponse.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<KusSatisfaction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KusSatisfaction> = Creator()
    }
}
