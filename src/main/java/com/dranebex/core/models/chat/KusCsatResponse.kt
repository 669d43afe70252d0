/*
 * Holds the state of a satisfaction survey response: its status, its answers, its rating and its
 * scheduled time, all of them optional. Parcelable is implemented by hand: each field is written
 * as a presence flag followed by its value, and Creator reads the same sequence back.
 */
package com.dranebex.core.models.chat

import android.os.Parcel
import android.os.Parcelable

import com.dranebex.core.adapters.moshi.KusOptionalDate
import com.squareup.moshi.JsonClass

/**
 * scheduledFor defaults to 0L, while every other field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class KusCsatResponse(
  var status: KusCsatStatus? = null,
  val answers: List<KusCsatAnswer>? = null,
  var rating: Int? = null,
  @KusOptionalDate
  val scheduledFor: Long? = 0L
) : Parcelable {

  /**
   * Each field is written as an int flag, 1 if present and 0 if null, followed by the value only
   * when present. For example, status null and rating 5 write 0, then the answers flag, then 1, 5.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (status != null) {
      1
    } else {
      0
    })
    // The enum is stored by its name, so renaming a KusCsatStatus constant breaks reading parcels
    // already written.
    status?.let {
      parcel.writeString(it.name)
    }
    if (answers != null) {
      parcel.writeInt(1)
      // The count comes before the entries so Creator can size the list and read exactly that many
      // answers.
      parcel.writeInt(answers.size)
      answers.forEach {
        it.writeToParcel(parcel, 0)
      }
    } else {
      parcel.writeInt(0)
    }
    parcel.writeInt(if (rating != null) {
      1
    } else {
      0
    })
    rating?.let {
      parcel.writeInt(it)
    }
    parcel.writeInt(if (scheduledFor != null) {
      1
    } else {
      0
    })
    scheduledFor?.let {
      parcel.writeLong(it)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<KusCsatResponse> {
    override fun createFromParcel(parcel: Parcel): KusCsatResponse {
      return KusCsatResponse(
          status = if (parcel.readInt() != 0) {
            // valueOf throws if the stored name no longer matches a KusCsatStatus constant.
            KusCsatStatus.valueOf(parcel.readString()!!)
          } else {
            null
          },
          answers = if (parcel.readInt() != 0) {
            // The count is read first and then used both as the list capacity and as the loop
            // bound.
            parcel.readInt().let { size ->
              ArrayList<KusCsatAnswer>(size).apply {
                repeat(size) {
                  add(KusCsatAnswer.CREATOR.createFromParcel(parcel))
                }
              }
            }
          } else {
            null
          },
          rating = if (parcel.readInt() != 0) {
            parcel.readInt()
          } else {
            null
          },
          scheduledFor = if (parcel.readInt() != 0) {
            parcel.readLong()
          } else {
            null
          }
      )
    }

    override fun newArray(size: Int): Array<KusCsatResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<KusCsatResponse> = Creator()
  }
}
