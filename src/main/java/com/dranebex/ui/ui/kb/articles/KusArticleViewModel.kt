/*
 * Loads one article from the knowledge-base provider in viewModelScope and keeps the raw result in
 * a private LiveData. An article stream and an error flag are both derived from that one result.
 * It also builds the article's web address from the loaded article.
 */
package com.dranebex.ui.ui.kb.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.ui.model.KusUIKbArticle
import com.dranebex.ui.model.asUIModel

import java.util.Locale

import kotlinx.coroutines.launch

internal class KusArticleViewModel(
    private val kbProvider: KusKbProvider,
    private val knowledgeBaseId: String?
) : ViewModel() {

    private val _article = MutableLiveData<KusResult<KusKbArticle>>()

    /**
     * Success becomes the UI model; every other state, errors included, becomes Loading, leaving
     * error reporting to loadingError.
     */
    val article: LiveData<KusResult<KusUIKbArticle>> = _article.map {
        when (it) {
            is KusResult.Success -> KusResult.Success(it.data.asUIModel())
            else -> KusResult.Loading
        }
    }

    val loadingError = _article.map { it is KusResult.Error }

    /**
     * Built from the current article value; with base B, lang "en", slug "reset" and hash "abc" it
     * gives "B/en/reset-abc".
     */
    internal fun articleUrl() =
        "${DranebexCore.kbBaseUrl()}/${article.value?.dataOrNull?.lang}/" +
            "${article.value?.dataOrNull?.slug}-${article.value?.dataOrNull?.hash}"

    fun openArticleById(id: String) {
        viewModelScope.launch {
            // postValue hands the result to observers on the main thread; if calls overlap, the
            // last value posted is the one shown.
            _article.postValue(
                kbProvider.getArticleById(
                    id = id,
                    locale = Locale.getDefault(),
                    knowledgeBaseId = knowledgeBaseId
                )
            )
        }
    }
}
