/*
 * Holds a checkbox question template with an id, prompt, required flag, optional type and a string
 * list, readable from JSON by Moshi and passable between Android components in a Parcel.
 * writeToParcel and CREATOR must handle the same fields in the same order.
 */
package com.dranebex.core.models.chat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusCsatCheckboxTemplate(
    override val id: String,
    val prompt: String,
    val isRequired: Boolean,
    val type: String?,
    val enumeration: List<String>
) : KusCsatQuestionTemplate(KusCsatQuestionTemplateType.CHECKBOX.value), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(prompt)
        // The flag travels as 1 or 0 and is read back with != 0.
        parcel.writeInt(if (isRequired) 1 else 0)
        parcel.writeString(type)
        parcel.writeStringList(enumeration)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KusCsatCheckboxTemplate> {
        override fun createFromParcel(parcel: Parcel): KusCsatCheckboxTemplate {
            return KusCsatCheckboxTemplate(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<KusCsatCheckboxTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
