/*
 * Holds a selected path and a display name; it is read from and written to JSON through its Moshi
 * adapter and passed between Android components as a Parcelable.
 */
package com.dranebex.core.models.chat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusMllSelection(
  val fullPath: String = "",
  val displayName: String = ""
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The write order must match the read order in createFromParcel, which rebuilds the object
    // from two strings and throws if either one is null.
    with(parcel) {
      writeString(this@KusMllSelection.fullPath)
      writeString(this@KusMllSelection.displayName)
    }
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<KusMllSelection> {
    override fun createFromParcel(parcel: Parcel): KusMllSelection =
      KusMllSelection(
        parcel.readString()!!,
        parcel.readString()!!
      )

    override fun newArray(size: Int): Array<KusMllSelection?> = arrayOfNulls(size)
  }
}
