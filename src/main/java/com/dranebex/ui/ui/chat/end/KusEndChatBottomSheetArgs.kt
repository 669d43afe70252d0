/*
 * Converts the end-chat sheet's conversation id to and from a Bundle under the key
 * "conversationId". fromBundle throws IllegalArgumentException when the key is missing or holds
 * null.
 */
package com.dranebex.ui.ui.chat.end

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class KusEndChatBottomSheetArgs(
  val conversationId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("conversationId", this.conversationId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): KusEndChatBottomSheetArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(KusEndChatBottomSheetArgs::class.java.classLoader)
      val __conversationId : String?
      if (bundle.containsKey("conversationId")) {
        __conversationId = bundle.getString("conversationId")
        if (__conversationId == null) {
          // A present key with a null value is rejected, because the id is non-null.
          throw IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
      }
      return KusEndChatBottomSheetArgs(__conversationId)
    }
  }
}
