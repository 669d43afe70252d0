/*
 * Converts the article screen's arguments to and from a Bundle. articleId must be present and
 * non-null. knowledgeBaseId must be present as a key but may hold null. toBundle always writes
 * both keys, so a bundle it built always passes fromBundle.
 */
package com.dranebex.ui.ui.kb.articles

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class KusArticleFragmentArgs(
  val articleId: String,
  val knowledgeBaseId: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("articleId", this.articleId)
    result.putString("knowledgeBaseId", this.knowledgeBaseId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): KusArticleFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(KusArticleFragmentArgs::class.java.classLoader)
      val __articleId : String?
      if (bundle.containsKey("articleId")) {
        __articleId = bundle.getString("articleId")
        if (__articleId == null) {
          throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
      }
      // knowledgeBaseId is nullable: a present key holding null is accepted.
      val __knowledgeBaseId : String?
      if (bundle.containsKey("knowledgeBaseId")) {
        __knowledgeBaseId = bundle.getString("knowledgeBaseId")
      } else {
        // The key is still required; only its value may be null.
        throw IllegalArgumentException("Required argument \"knowledgeBaseId\" is missing and does not have an android:defaultValue")
      }
      return KusArticleFragmentArgs(__articleId, __knowledgeBaseId)
    }
  }
}
