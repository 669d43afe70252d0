package com.dranebex.core.models.chat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * One answer of a satisfaction response: [answer] for a text or radio question, [selections] for
 * a checkbox question.
 */
@JsonClass(generateAdapter = true)
data class KusCsatAnswer(
    val id: String,
    val prompt: String,
    val answer: String? = null,
    val selections: List<String>? = null
) : Parcelable {

    /**
     * Written in the order id, prompt, answer, selections; createFromParcel reads the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(prompt)
        parcel.writeString(answer)
        // A null list is written with a -1 length, and createStringArrayList reads it back as
        // null.
        parcel.writeStringList(selections)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KusCsatAnswer> {
        override fun createFromParcel(parcel: Parcel): KusCsatAnswer {
            // Only id and prompt are non-null. answer and selections come back null where null was
            // written.
            return KusCsatAnswer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<KusCsatAnswer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KusCsatAnswer> = Creator()
    }
}
