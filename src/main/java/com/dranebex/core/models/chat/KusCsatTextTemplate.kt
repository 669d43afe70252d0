/*
 * A free-text satisfaction question that Moshi reads with a generated adapter and that Android
 * parcels field by field. Its template type is fixed to the text value, and KusSatisfaction writes
 * that value just before it so the matching creator reads it back.
 */
package com.dranebex.core.models.chat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusCsatTextTemplate(
    override val id: String,
    val prompt: String,
    val isRequired: Boolean,
    val type: String?
) : KusCsatQuestionTemplate(KusCsatQuestionTemplateType.TEXT.value), Parcelable {

    /**
     * The write order is id, prompt, isRequired, type, and createFromParcel reads in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(prompt)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0. The reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isRequired) 1 else 0)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KusCsatTextTemplate> {
        override fun createFromParcel(parcel: Parcel): KusCsatTextTemplate {
            return KusCsatTextTemplate(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<KusCsatTextTemplate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<KusCsatTextTemplate> = Creator()
    }
}
