/*
 * Holds one radio-style survey question: its prompt, whether it is required, an optional type and
 * the list of choice values. It also implements Parcelable by hand, writing the fields in
 * constructor order and reading them back in the same order.
 */
package com.dranebex.core.models.chat

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusCsatRadioTemplate(
  override val id: String,
  val prompt: String,
  val isRequired: Boolean,
  val type: String?,
  val enumeration: List<String>
) : KusCsatQuestionTemplate(KusCsatQuestionTemplateType.RADIO.value), Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(prompt)
    // The boolean is stored as 1 or 0 and read back as true for any nonzero int.
    parcel.writeInt(if (isRequired) 1 else 0)
    parcel.writeString(type)
    parcel.writeStringList(enumeration)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<KusCsatRadioTemplate> {
    override fun createFromParcel(parcel: Parcel): KusCsatRadioTemplate {
      // The reads must follow the write order exactly; the !! checks assume id, prompt and
      // enumeration were written non-null, and only type may come back null.
      return KusCsatRadioTemplate(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.createStringArrayList()!!
      )
    }

    override fun newArray(size: Int): Array<KusCsatRadioTemplate?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<KusCsatRadioTemplate> = Creator()
  }
}
