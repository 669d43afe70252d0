/*
 * Holds the one required survey argument for the bottom sheet and converts it to and from a Bundle
 * under the key "csat". toBundle and fromBundle must use the same key, and fromBundle rejects a
 * missing or null value.
 */
package com.dranebex.ui.ui.chat.csat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dranebex.core.models.chat.KusSatisfaction
import java.io.Serializable

internal data class KusCsatResponseBottomSheetArgs(
  val csat: KusSatisfaction
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the declared class, not the instance. Parcelable wins when both
    // interfaces apply, Serializable is the fallback, and any other type throws.
    if (Parcelable::class.java.isAssignableFrom(KusSatisfaction::class.java)) {
      result.putParcelable("csat", csat as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(KusSatisfaction::class.java)) {
      result.putSerializable("csat", csat as Serializable)
    } else {
      throw UnsupportedOperationException(
        KusSatisfaction::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum."
      )
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): KusCsatResponseBottomSheetArgs {
      // Setting the class loader lets the bundle rebuild the stored KusSatisfaction from this
      // module's classes.
      bundle.setClassLoader(KusCsatResponseBottomSheetArgs::class.java.classLoader)
      val __csat : KusSatisfaction?
      if (bundle.containsKey("csat")) {
        if (Parcelable::class.java.isAssignableFrom(KusSatisfaction::class.java) ||
            Serializable::class.java.isAssignableFrom(KusSatisfaction::class.java)) {
          // The cast is to a nullable type so a stored null reaches the explicit check below
          // rather than failing the cast.
          __csat = bundle.get("csat") as KusSatisfaction?
        } else {
          throw UnsupportedOperationException(
            KusSatisfaction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum."
          )
        }
        if (__csat == null) {
          throw IllegalArgumentException("Argument \"csat\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so an absent key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"csat\" is missing and does not have an android:defaultValue")
      }
      return KusCsatResponseBottomSheetArgs(__csat)
    }
  }
}
